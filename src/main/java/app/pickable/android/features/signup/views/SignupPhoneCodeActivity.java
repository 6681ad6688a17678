package app.pickable.android.features.signup.views;

import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.pickable.android.R;
import app.pickable.android.core.libs.rx.utils.Transformers;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;

import kotlin.LazyKt;
import kotlin.Metadata;

@Metadata(d1 = {"\0c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0006*\u0001\f\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0018\u001a\u00020\u00192\u0006\u0010\u001a\u001a\u00020\u001bH\u0002J\u0010\u0010\u001c\u001a\u00020\u00192\u0006\u0010\u001a\u001a\u00020\u001bH\u0002J\u0016\u0010\u001d\u001a\u0010\u0012\u0004\u0012\u00020\u001f\u0012\u0004\u0012\u00020\u001f\u0018\u00010\u001eH\u0014J\u0010\u0010 \u001a\u00020\u00192\u0006\u0010!\u001a\u00020\"H\u0002J\u0010\u0010#\u001a\u00020\u00192\u0006\u0010$\u001a\u00020%H\u0002J\b\u0010&\u001a\u00020\u0019H\u0002J\b\u0010'\u001a\u00020\u0019H\u0002J\u0012\u0010(\u001a\u00020\u00192\b\u0010)\u001a\u0004\u0018\u00010*H\u0014J\b\u0010+\u001a\u00020\u0019H\u0014J\b\u0010,\u001a\u00020\u0019H\u0002J\b\u0010-\u001a\u00020\u0019H\u0002J\u0010\u0010.\u001a\u00020\u00192\u0006\u0010/\u001a\u00020\"H\u0002R\u001b\u0010\u0003\u001a\u00020\u00048BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006R\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u000b\u001a\u00020\fX\u0082\u0004\u00a2\u0006\u0004\n\u0002\u0010\rR\u001b\u0010\u000e\u001a\u00020\u000f8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0012\u0010\b\u001a\u0004\b\u0010\u0010\u0011R\u001b\u0010\u0013\u001a\u00020\u00148BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0017\u0010\b\u001a\u0004\b\u0015\u0010\u0016\u00a8\u00060"}, d2 = {"Lapp/pickable/android/features/signup/views/SignupPhoneCodeActivity;", "Lapp/pickable/android/core/libs/ui/BaseActivity;", "()V", "component", "Lapp/pickable/android/features/signup/di/SignupComponent;", "getComponent", "()Lapp/pickable/android/features/signup/di/SignupComponent;", "component$delegate", "Lkotlin/Lazy;", "mCountDownTimer", "Landroid/os/CountDownTimer;", "mSMSRetrieverBroadcastReceiver", "app/pickable/android/features/signup/views/SignupPhoneCodeActivity$mSMSRetrieverBroadcastReceiver$1", "Lapp/pickable/android/features/signup/views/SignupPhoneCodeActivity$mSMSRetrieverBroadcastReceiver$1;", "viewModel", "Lapp/pickable/android/features/signup/viewmodels/SignupPhoneCodeViewModel;", "getViewModel", "()Lapp/pickable/android/features/signup/viewmodels/SignupPhoneCodeViewModel;", "viewModel$delegate", "viewModelFactory", "Lapp/pickable/android/features/signup/viewmodels/SignupPhoneCodeViewModel$Factory;", "getViewModelFactory", "()Lapp/pickable/android/features/signup/viewmodels/SignupPhoneCodeViewModel$Factory;", "viewModelFactory$delegate", "enableResendCodeButton", "", "enable", "", "enableSendButton", "exitTransition", "Lkotlin/Pair;", "", "initPhoneText", "phone", "", "initSDKTiers", "userMe", "Lapp/pickable/android/core/models/UserMe;", "initSMSRetriever", "initViewsListeners", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onDestroy", "startCountDown", "stopCountDown", "updateCodeEditText", "code", "app_release"})
public final class SignupPhoneCodeActivity extends app.pickable.android.core.libs.ui.BaseActivity {
    private final kotlin.Lazy component$delegate = LazyKt.lazy(new SignupPhoneCodeComponentProvider(this));
    private final kotlin.Lazy viewModelFactory$delegate = LazyKt.lazy(new SignupPhoneCodeViewModelFactoryProvider(this));
    private final kotlin.Lazy viewModel$delegate = LazyKt.lazy(new SignupPhoneCodeViewModelProvider(this));
    private android.os.CountDownTimer mCountDownTimer;
    private final SMSRetrieverBroadcastReceiver mSMSRetrieverBroadcastReceiver = new SMSRetrieverBroadcastReceiver(this);
    private java.util.HashMap _$_findViewCache;

    // Accessors used by the listeners and callbacks of this screen.
    public static final void access$goBack(SignupPhoneCodeActivity activity) {
        activity.goBack();
    }

    public static final void access$enableSendButton(SignupPhoneCodeActivity activity, boolean enable) {
        activity.enableSendButton(enable);
    }

    public static final AndroidLifecycleScopeProvider access$scopeProvider(SignupPhoneCodeActivity activity) {
        return activity.scopeProvider();
    }

    public static final app.pickable.android.features.signup.viewmodels.SignupPhoneCodeViewModel access$getViewModel$p(SignupPhoneCodeActivity activity) {
        return activity.getViewModel();
    }

    public static final app.pickable.android.features.signup.viewmodels.SignupPhoneCodeViewModel.Factory access$getViewModelFactory$p(SignupPhoneCodeActivity activity) {
        return activity.getViewModelFactory();
    }

    public static final void access$startCountDown(SignupPhoneCodeActivity activity) {
        activity.startCountDown();
    }

    public static final void access$enableResendCodeButton(SignupPhoneCodeActivity activity, boolean enable) {
        activity.enableResendCodeButton(enable);
    }

    public static final app.pickable.android.features.signup.di.SignupComponent access$getComponent$p(SignupPhoneCodeActivity activity) {
        return activity.getComponent();
    }

    public static final void access$initPhoneText(SignupPhoneCodeActivity activity, String phone) {
        activity.initPhoneText(phone);
    }

    public static final void access$updateCodeEditText(SignupPhoneCodeActivity activity, String code) {
        activity.updateCodeEditText(code);
    }

    public static final void access$initSDKTiers(SignupPhoneCodeActivity activity, app.pickable.android.core.models.UserMe userMe) {
        activity.initSDKTiers(userMe);
    }
    
    private final void initSMSRetriever() {
        Task task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(SMSStartSuccessListener.INSTANCE);
        task.addOnFailureListener(SMSStartFailureListener.INSTANCE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        registerReceiver(mSMSRetrieverBroadcastReceiver, filter);
    }
    
    private final void initViewsListeners() {
        ((FrameLayout) _$_findCachedViewById(R.id.phoneCodeBackFrameLayout)).setOnClickListener(new PhoneCodeBackClickListener(this));
        ((Button) _$_findCachedViewById(R.id.phoneCodeSendButton)).setOnClickListener(new PhoneCodeSendClickListener(this));
        ((TextView) _$_findCachedViewById(R.id.resendCodeTextView)).setOnClickListener(new ResendCodeClickListener(this));
        ((EditText) _$_findCachedViewById(R.id.phoneCodeEditText)).addTextChangedListener(new PhoneCodeTextWatcher(this));
    }
    
    private final void startCountDown() {
        stopCountDown();
        mCountDownTimer = new ResendCodeCountDownTimer(this, 60000L, 1000L);
        mCountDownTimer.start();
    }
    
    private final void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
    
    @java.lang.Override()
    protected void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_phone_code);
        getViewModel().intent(getIntent());

        getViewModel().getOutputs().back()
                .compose(Transformers.observeForUI())
                .as(AutoDispose.autoDisposable(scopeProvider()))
                .subscribe(new BackConsumer(this));
        getViewModel().getOutputs().phone()
                .compose(Transformers.observeForUI())
                .as(AutoDispose.autoDisposable(scopeProvider()))
                .subscribe(new KotlinFunctionConsumer(new InitPhoneTextFunction(this)));
        getViewModel().getOutputs().enableSendButton()
                .compose(Transformers.observeForUI())
                .as(AutoDispose.autoDisposable(scopeProvider()))
                .subscribe(new KotlinFunctionConsumer(new EnableSendButtonFunction(this)));
        getViewModel().getOutputs().updateCodeEditText()
                .compose(Transformers.observeForUI())
                .as(AutoDispose.autoDisposable(scopeProvider()))
                .subscribe(new KotlinFunctionConsumer(new UpdateCodeEditTextFunction(this)));
        getViewModel().getOutputs().nextNavigation()
                .compose(Transformers.observeForUI())
                .map(new NextNavigationIntentMapper(this))
                .as(AutoDispose.autoDisposable(scopeProvider()))
                .subscribe(new NextNavigationConsumer(this));
        getViewModel().getOutputs().enableResendCodeButton()
                .compose(Transformers.observeForUI())
                .as(AutoDispose.autoDisposable(scopeProvider()))
                .subscribe(new KotlinFunctionConsumer(new EnableResendCodeButtonFunction(this)));
        getViewModel().getOutputs().startResendCountDown()
                .compose(Transformers.observeForUI())
                .as(AutoDispose.autoDisposable(scopeProvider()))
                .subscribe(new StartResendCountDownConsumer(this));
        getViewModel().getOutputs().initSDKTiers()
                .compose(Transformers.observeForUI())
                .as(AutoDispose.autoDisposable(scopeProvider()))
                .subscribe(new KotlinFunctionConsumer(new InitSDKTiersFunction(this)));

        getViewModel().getErrors().submitVerificationCodeError()
                .compose(Transformers.observeForUI())
                .as(AutoDispose.autoDisposable(scopeProvider()))
                .subscribe(new SubmitVerificationCodeErrorConsumer(this));
        getViewModel().getErrors().submitVerificationCodeFailure()
                .compose(Transformers.observeForUI())
                .as(AutoDispose.autoDisposable(scopeProvider()))
                .subscribe(new SubmitVerificationCodeFailureConsumer(this));
        getViewModel().getErrors().createUserError()
                .compose(Transformers.observeForUI())
                .as(AutoDispose.autoDisposable(scopeProvider()))
                .subscribe(new CreateUserErrorConsumer(this));
        getViewModel().getErrors().createUserFailure()
                .compose(Transformers.observeForUI())
                .as(AutoDispose.autoDisposable(scopeProvider()))
                .subscribe(new CreateUserFailureConsumer(this));

        getViewModel().getInputs().viewCreated();
        initViewsListeners();
        initSMSRetriever();
        startCountDown();
    }
    
    @java.lang.Override()
    protected void onDestroy() {
        super.onDestroy();
        stopCountDown();
        unregisterReceiver(mSMSRetrieverBroadcastReceiver);
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    protected kotlin.Pair<java.lang.Integer, java.lang.Integer> exitTransition() {
        return app.pickable.android.core.libs.ui.ActivityTransitions.exitTransition();
    }
    
    private final void initPhoneText(java.lang.String phone) {
        TextView phoneCodeTitleTextView = (TextView) _$_findCachedViewById(R.id.phoneCodeTitleTextView);
        String title = String.format(getString(R.string.signup_verification_phone_title), phone);
        phoneCodeTitleTextView.setText(title);
    }
    
    private final void enableSendButton(boolean enable) {
        Button phoneCodeSendButton = (Button) _$_findCachedViewById(R.id.phoneCodeSendButton);
        phoneCodeSendButton.setEnabled(enable);
    }
    
    private final void enableResendCodeButton(boolean enable) {
        if (enable) {
            ((TextView) _$_findCachedViewById(R.id.resendCodeTextView)).setAlpha(1.0F);
            ((TextView) _$_findCachedViewById(R.id.resendCodeTextView)).setClickable(true);
            ((TextView) _$_findCachedViewById(R.id.resendCodeTextView)).setFocusable(true);
        } else {
            ((TextView) _$_findCachedViewById(R.id.resendCodeTextView)).setAlpha(0.3F);
            ((TextView) _$_findCachedViewById(R.id.resendCodeTextView)).setClickable(false);
            ((TextView) _$_findCachedViewById(R.id.resendCodeTextView)).setFocusable(false);
        }
    }
    
    private final void updateCodeEditText(java.lang.String code) {
        ((EditText) _$_findCachedViewById(R.id.phoneCodeEditText)).setText(code);
    }
    
    private final void initSDKTiers(app.pickable.android.core.models.UserMe userMe) {
        String trackedUserId = userMe.getId();
        if (trackedUserId == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        app.pickable.android.core.libs.UserIdTracker.INSTANCE.setUserId(trackedUserId);
        String sdkUserId = userMe.getId();
        if (sdkUserId == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        d.h.a.K.c_2.a(d.h.a.K.e, this, "YOUR_SDK_API_KEY", sdkUserId, false, null, 24, null);
        d.h.a.K.e.e().a(false);
        d.h.a.K.e.e().a(new SDKTiersListener(this));
    }
    
    private final app.pickable.android.features.signup.di.SignupComponent getComponent() {
        return (app.pickable.android.features.signup.di.SignupComponent) component$delegate.getValue();
    }
    
    private final app.pickable.android.features.signup.viewmodels.SignupPhoneCodeViewModel getViewModel() {
        return (app.pickable.android.features.signup.viewmodels.SignupPhoneCodeViewModel) viewModel$delegate.getValue();
    }
    
    private final app.pickable.android.features.signup.viewmodels.SignupPhoneCodeViewModel.Factory getViewModelFactory() {
        return (app.pickable.android.features.signup.viewmodels.SignupPhoneCodeViewModel.Factory) viewModelFactory$delegate.getValue();
    }
    
    public android.view.View _$_findCachedViewById(int viewId) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            _$_findViewCache.put(viewId, view);
        }
        return view;
    }
}
