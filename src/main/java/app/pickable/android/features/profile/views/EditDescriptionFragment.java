package app.pickable.android.features.profile.views;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import app.pickable.android.R;
import app.pickable.android.core.libs.rx.transformers.TransformersKt;
import app.pickable.android.features.profile.di.DaggerUserProfileComponent;
import app.pickable.android.features.profile.viewmodels.EditDescriptionViewModel;

import com.uber.autodispose.AutoDispose;

import java.util.HashMap;

import kotlin.LazyKt;
import kotlin.Metadata;

@Metadata(d1 = "\0R\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0005\u0018\0 %2\u00020\u0001:\u0002%&B\u0005\u00a2\u0006\u0002\u0010\u0002J&\u0010\u0015\u001a\u0004\u0018\u00010\u00162\u0006\u0010\u0017\u001a\u00020\u00182\b\u0010\u0019\u001a\u0004\u0018\u00010\u001a2\b\u0010\u001b\u001a\u0004\u0018\u00010\u001cH\u0016J\u001a\u0010\u001d\u001a\u00020\u001e2\u0006\u0010\u001f\u001a\u00020\u00162\b\u0010\u001b\u001a\u0004\u0018\u00010\u001cH\u0016J\u0010\u0010 \u001a\u00020\u001e2\u0006\u0010!\u001a\u00020\"H\u0002J\u000e\u0010#\u001a\u00020\u001e2\u0006\u0010$\u001a\u00020\nR\u001b\u0010\u0003\u001a\u00020\u00048BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006R\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001b\u0010\u000b\u001a\u00020\f8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u000f\u0010\b\u001a\u0004\b\r\u0010\u000eR\u001b\u0010\u0010\u001a\u00020\u00118BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0014\u0010\b\u001a\u0004\b\u0012\u0010\u0013\u00a8\u0006'", d2 = {"Lapp/pickable/android/features/profile/views/EditDescriptionFragment;", "Lapp/pickable/android/core/libs/ui/BaseFragment;", "()V", "component", "Lapp/pickable/android/features/profile/di/UserProfileComponent;", "getComponent", "()Lapp/pickable/android/features/profile/di/UserProfileComponent;", "component$delegate", "Lkotlin/Lazy;", "mDelegate", "Lapp/pickable/android/features/profile/views/EditDescriptionFragment$Delegate;", "viewModel", "Lapp/pickable/android/features/profile/viewmodels/EditDescriptionViewModel;", "getViewModel", "()Lapp/pickable/android/features/profile/viewmodels/EditDescriptionViewModel;", "viewModel$delegate", "viewModelFactory", "Lapp/pickable/android/features/profile/viewmodels/EditDescriptionViewModel$Factory;", "getViewModelFactory", "()Lapp/pickable/android/features/profile/viewmodels/EditDescriptionViewModel$Factory;", "viewModelFactory$delegate", "onCreateView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "savedInstanceState", "Landroid/os/Bundle;", "onViewCreated", "", "view", "previousDescription", "description", "", "setDelegate", "delegate", "Companion", "Delegate", "app_release"})
public final class EditDescriptionFragment extends app.pickable.android.core.libs.ui.BaseFragment {
    private final kotlin.Lazy componentLazy = LazyKt.lazy(() -> DaggerUserProfileComponent.create());
    private final kotlin.Lazy viewModelFactoryLazy = LazyKt.lazy(() -> getComponent().editDescriptionViewModelFactory());
    private final kotlin.Lazy viewModelLazy = LazyKt.lazy(() -> ViewModelProviders.of(this, getViewModelFactory()).get(EditDescriptionViewModel.class));
    private app.pickable.android.features.profile.views.EditDescriptionFragment.Delegate mDelegate;
    private java.util.HashMap _$_findViewCache;
    public static final app.pickable.android.features.profile.views.EditDescriptionFragment.Companion Companion = new Companion();
    
    public EditDescriptionFragment() {
        super();
    }
    
    @org.jetbrains.annotations.Nullable()
    @java.lang.Override()
    public android.view.View onCreateView(@org.jetbrains.annotations.NotNull()
    android.view.LayoutInflater inflater, @org.jetbrains.annotations.Nullable()
    android.view.ViewGroup container, @org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_edit_description, container, false);
    }
    
    @java.lang.Override()
    public void onViewCreated(@org.jetbrains.annotations.NotNull()
    android.view.View view, @org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getViewModel().arguments(getArguments());
        getViewModel().getOutputs().previousDescription()
                .compose(TransformersKt.observeForUI())
                .as(AutoDispose.autoDisposable(getScopeProvider()))
                .subscribe(this::setDescription);
        getViewModel().getOutputs().userDescriptionUpdated()
                .compose(TransformersKt.observeForUI())
                .as(AutoDispose.autoDisposable(getScopeProvider()))
                .subscribe(updated -> {
                    if (mDelegate != null) {
                        mDelegate.onDescriptionSaved();
                    }
                });
        getViewModel().getOutputs().skip()
                .compose(TransformersKt.observeForUI())
                .as(AutoDispose.autoDisposable(getScopeProvider()))
                .subscribe(skipped -> {
                    if (mDelegate != null) {
                        mDelegate.onDescriptionSaved();
                    }
                });
        getViewModel().getErrors().updateUserDescriptionError()
                .compose(TransformersKt.observeForUI())
                .as(AutoDispose.autoDisposable(getScopeProvider()))
                .subscribe(message -> Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show());
        getViewModel().getErrors().updateUserDescriptionUnexpectedError()
                .compose(TransformersKt.observeForUI())
                .as(AutoDispose.autoDisposable(getScopeProvider()))
                .subscribe(message -> Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show());
        getViewModel().getInputs().description("");
        getViewModel().getInputs().viewCreated();
        _$_findCachedViewById(R.id.saveUserDescriptionButton).setOnClickListener(clickedView -> getViewModel().getInputs().saveClicked());
        _$_findCachedViewById(R.id.editDescriptionSkipTextView).setOnClickListener(clickedView -> getViewModel().getInputs().skipClicked());
        ((EditText) _$_findCachedViewById(R.id.editDescriptionEditText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                getViewModel().getInputs().description(editable.toString());
            }
        });
    }
    
    public final void setDelegate(@org.jetbrains.annotations.NotNull()
    app.pickable.android.features.profile.views.EditDescriptionFragment.Delegate delegate) {
        mDelegate = delegate;
    }
    
    // Shows the given description with the cursor at its end and passes it on to the view model.
    private final void setDescription(java.lang.String description) {
        ((EditText) _$_findCachedViewById(R.id.editDescriptionEditText)).setText(description);
        EditText editText = (EditText) _$_findCachedViewById(R.id.editDescriptionEditText);
        if (editText.getText().length() > 0) {
            EditText selectionEditText = (EditText) _$_findCachedViewById(R.id.editDescriptionEditText);
            selectionEditText.setSelection(((EditText) _$_findCachedViewById(R.id.editDescriptionEditText)).getText().length());
        }
        getViewModel().getInputs().description(description);
    }
    
    private final app.pickable.android.features.profile.di.UserProfileComponent getComponent() {
        return (app.pickable.android.features.profile.di.UserProfileComponent) componentLazy.getValue();
    }
    
    private final app.pickable.android.features.profile.viewmodels.EditDescriptionViewModel.Factory getViewModelFactory() {
        return (app.pickable.android.features.profile.viewmodels.EditDescriptionViewModel.Factory) viewModelFactoryLazy.getValue();
    }
    
    private final app.pickable.android.features.profile.viewmodels.EditDescriptionViewModel getViewModel() {
        return (app.pickable.android.features.profile.viewmodels.EditDescriptionViewModel) viewModelLazy.getValue();
    }
    
    @java.lang.Override()
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
    
    // Looks a view up by id in the fragment's view and caches it.
    public android.view.View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        android.view.View view = (android.view.View) _$_findViewCache.get(i);
        if (view == null) {
            android.view.View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }
    
    @java.lang.Override()
    public void _$_clearFindViewByIdCache() {
        java.util.HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }
    
    public static abstract interface Delegate {
        
        public abstract void onDescriptionSaved();
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        @org.jetbrains.annotations.NotNull()
        public final app.pickable.android.features.profile.views.EditDescriptionFragment newInstance(@org.jetbrains.annotations.NotNull()
        app.pickable.android.core.navigation.NavigationState navigationState) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_NAVIGATION_STATE", navigationState);
            EditDescriptionFragment fragment = new EditDescriptionFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
