package app.pickable.android.features.signup.views;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.pickable.android.R;
import app.pickable.android.ViewIds;
import app.pickable.android.core.libs.ui.BaseActivity;
import app.pickable.android.core.libs.ui.Transitions;
import app.pickable.android.features.signup.di.SignupComponent;
import app.pickable.android.features.signup.viewmodels.SignupAgeViewModel;
import app.pickable.android.shared.libs.rx.schedulers.UiSchedulers;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.Pair;

import java.util.HashMap;

@Metadata(d1 = {"\0B\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0013\u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\u0016H\u0002J\u0016\u0010\u0017\u001a\u0010\u0012\u0004\u0012\u00020\u0019\u0012\u0004\u0012\u00020\u0019\u0018\u00010\u0018H\u0014J\u0012\u0010\u001a\u001a\u00020\u00142\b\u0010\u001b\u001a\u0004\u0018\u00010\u001cH\u0014R\u001b\u0010\u0003\u001a\u00020\u00048BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006R\u001b\u0010\t\u001a\u00020\n8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\r\u0010\b\u001a\u0004\b\u000b\u0010\fR\u001b\u0010\u000e\u001a\u00020\u000f8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0012\u0010\b\u001a\u0004\b\u0010\u0010\u0011\u00a8\u0006\u001d"}, d2 = {"Lapp/pickable/android/features/signup/views/SignupAgeActivity;", "Lapp/pickable/android/core/libs/ui/BaseActivity;", "()V", "component", "Lapp/pickable/android/features/signup/di/SignupComponent;", "getComponent", "()Lapp/pickable/android/features/signup/di/SignupComponent;", "component$delegate", "Lkotlin/Lazy;", "viewModel", "Lapp/pickable/android/features/signup/viewmodels/SignupAgeViewModel;", "getViewModel", "()Lapp/pickable/android/features/signup/viewmodels/SignupAgeViewModel;", "viewModel$delegate", "viewModelFactory", "Lapp/pickable/android/features/signup/viewmodels/SignupAgeViewModel$Factory;", "getViewModelFactory", "()Lapp/pickable/android/features/signup/viewmodels/SignupAgeViewModel$Factory;", "viewModelFactory$delegate", "enableAgeSaveButton", "", "enable", "", "exitTransition", "Lkotlin/Pair;", "", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "app_release"})
public final class SignupAgeActivity extends BaseActivity {
    private final Lazy componentLazy = LazyKt.lazy(new SignupAgeComponentProvider(this));
    private final Lazy viewModelFactoryLazy = LazyKt.lazy(new SignupAgeViewModelFactoryProvider(this));
    private final Lazy viewModelLazy = LazyKt.lazy(new SignupAgeViewModelProvider(this));
    private HashMap _$_findViewCache;
    
    public static final void accessBack(SignupAgeActivity activity) {
        activity.back();
    }
    
    public static final SignupComponent accessComponent(SignupAgeActivity activity) {
        return activity.getComponent();
    }
    
    public static final AndroidLifecycleScopeProvider accessScopeProvider(SignupAgeActivity activity) {
        return activity.scopeProvider();
    }
    
    public static final SignupAgeViewModel accessViewModel(SignupAgeActivity activity) {
        return activity.getViewModel();
    }
    
    public static final SignupAgeViewModel.Factory accessViewModelFactory(SignupAgeActivity activity) {
        return activity.getViewModelFactory();
    }
    
    public static final void accessEnableAgeSaveButton(SignupAgeActivity activity, boolean enable) {
        activity.enableAgeSaveButton(enable);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_age);
        getViewModel().intent(getIntent());
        
        Observable back = getViewModel().getOutputs().back().compose(UiSchedulers.observeForUI());
        ((ObservableSubscribeProxy) back.as(AutoDispose.autoDisposable(scopeProvider())))
                .subscribe(new SignupAgeBackConsumer(this));
        
        Observable enableButton = getViewModel().getOutputs().enableAgeSaveButton().compose(UiSchedulers.observeForUI());
        ObservableSubscribeProxy enableButtonProxy =
                (ObservableSubscribeProxy) enableButton.as(AutoDispose.autoDisposable(scopeProvider()));
        SignupAgeEnableButtonFunction enableButtonFunction = new SignupAgeEnableButtonFunction(this);
        enableButtonProxy.subscribe(new SignupAgeFunctionConsumer(enableButtonFunction));
        
        Observable nextNavigation = getViewModel().getOutputs().nextNavigation()
                .compose(UiSchedulers.observeForUI())
                .map(new SignupAgeNextIntentMapper(this));
        ((ObservableSubscribeProxy) nextNavigation.as(AutoDispose.autoDisposable(scopeProvider())))
                .subscribe(new SignupAgeNextConsumer(this));
        
        Observable userError = getViewModel().getErrors().updateUserError().compose(UiSchedulers.observeForUI());
        ((ObservableSubscribeProxy) userError.as(AutoDispose.autoDisposable(scopeProvider())))
                .subscribe(new SignupAgeUserErrorConsumer(this));
        
        Observable networkError = getViewModel().getErrors().updateUserNetworkError().compose(UiSchedulers.observeForUI());
        ((ObservableSubscribeProxy) networkError.as(AutoDispose.autoDisposable(scopeProvider())))
                .subscribe(new SignupAgeNetworkErrorConsumer(this));
        
        ((FrameLayout) _$_findCachedViewById(ViewIds.ageBackFrameLayout)).setOnClickListener(new SignupAgeBackClickListener(this));
        ((Button) _$_findCachedViewById(ViewIds.ageButton)).setOnClickListener(new SignupAgeButtonClickListener(this));
        ((EditText) _$_findCachedViewById(ViewIds.ageEditText)).addTextChangedListener(new SignupAgeTextWatcher(this));
    }
    
    @Override
    protected Pair<Integer, Integer> exitTransition() {
        return Transitions.slideTransition();
    }
    
    private final void enableAgeSaveButton(boolean enable) {
        Button button = (Button) _$_findCachedViewById(ViewIds.ageButton);
        button.setEnabled(enable);
    }
    
    private final SignupComponent getComponent() {
        return (SignupComponent) componentLazy.getValue();
    }
    
    private final SignupAgeViewModel.Factory getViewModelFactory() {
        return (SignupAgeViewModel.Factory) viewModelFactoryLazy.getValue();
    }
    
    private final SignupAgeViewModel getViewModel() {
        return (SignupAgeViewModel) viewModelLazy.getValue();
    }
    
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
    
    public SignupAgeActivity() {
        super();
    }
}
