/*
 * Runs the signup phone-number screen by binding its views to a SignupPhoneViewModel. onCreate
 * hands the launching intent to the view model, subscribes to its output and error streams through
 * AutoDispose scoped to getProvider(), reports outputsSubscribed, attaches view listeners, then
 * builds and connects a Google API client for the Credentials API and reports
 * googleApiClientInitialized. Phone hints picked through Google return in onActivityResult, which
 * forwards every result to the view model. The component, factory and view model are created
 * lazily on first access, and views are fetched through a per-activity id cache.
 */
package app.pickable.android.features.signup.views;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.pickable.android.R;
import app.pickable.android.ViewIds;
import app.pickable.android.common.lib.ActivityResult;
import app.pickable.android.common.lib.rx.transformers.UiSchedulers;
import app.pickable.android.core.libs.ui.BaseActivity;
import app.pickable.android.core.libs.ui.Transitions;
import app.pickable.android.features.signup.di.SignupComponent;
import app.pickable.android.features.signup.viewmodels.SignupPhoneViewModel;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.i18n.phonenumbers.Phonenumber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.Observable;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

public final class SignupPhoneActivity extends BaseActivity {
    /**
     * Set in onCreate by initGoogleApiClient and disconnected and cleared in onDestroy, so it is
     * null before onCreate and after onDestroy; requestPhoneHint reads it.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Holds the last value passed to enableSendButton, changed together with the send button's
     * enabled state.
     */
    private boolean mKeyboardActionGoEnable;

    /**
     * Each kotlin Lazy computes its value on the first getValue call and returns that same
     * instance on later calls.
     */
    private final Lazy componentDelegate = LazyKt.lazy(new Ea(this));
    private final Lazy viewModelFactoryDelegate = LazyKt.lazy(new Va(this));
    private final Lazy viewModelDelegate = LazyKt.lazy(new Ua(this));

    private SignupComponent getComponent() {
        Lazy delegate = this.componentDelegate;
        return (SignupComponent) delegate.getValue();
    }

    private SignupPhoneViewModel.Factory getViewModelFactory() {
        Lazy delegate = this.viewModelFactoryDelegate;
        return (SignupPhoneViewModel.Factory) delegate.getValue();
    }

    private SignupPhoneViewModel getViewModel() {
        Lazy delegate = this.viewModelDelegate;
        return (SignupPhoneViewModel) delegate.getValue();
    }

    @Override
    protected Pair<Integer, Integer> exitTransition() {
        return Transitions.exitTransition();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are forwarded whatever their request code, including the hint picker started
        // with request code 5, so the view model decides which ones it handles.
        getViewModel().activityResult(ActivityResult.Companion.create(requestCode, resultCode, intent));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_phone);
        // The launching intent reaches the view model before any output stream is subscribed.
        getViewModel().intent(getIntent());
        // Each stream is composed with UiSchedulers.observeForUI before view code sees it, and
        // AutoDispose disposes the subscription when the scope from getProvider() ends.
        Observable backClick = getViewModel().getOutputs().back().compose(UiSchedulers.observeForUI());
        Object autoDisposable = backClick.as(AutoDispose.autoDisposable(getProvider()));
        ((ObservableSubscribeProxy) autoDisposable).subscribe(new Ka(this));
        Observable showPhone = getViewModel().getOutputs().showPhoneHint().compose(UiSchedulers.observeForUI());
        Object autoDisposable2 = showPhone.as(AutoDispose.autoDisposable(getProvider()));
        ((ObservableSubscribeProxy) autoDisposable2).subscribe(new La(this));
        Observable phoneRetrieve = getViewModel().getOutputs().phoneRetrieved().compose(UiSchedulers.observeForUI());
        Object autoDisposable3 = phoneRetrieve.as(AutoDispose.autoDisposable(getProvider()));
        ObservableSubscribeProxy retrieveSubscriber = (ObservableSubscribeProxy) autoDisposable3;
        Ma retrieveCallback = new Ma(this);
        // These three subscriptions wrap their callback objects in Ta rather than subscribing them
        // directly.
        retrieveSubscriber.subscribe(new Ta(retrieveCallback));
        Observable samplePhone = getViewModel().getOutputs().examplePhoneNumber().compose(UiSchedulers.observeForUI());
        Object autoDisposable4 = samplePhone.as(AutoDispose.autoDisposable(getProvider()));
        ObservableSubscribeProxy exampleSubscriber = (ObservableSubscribeProxy) autoDisposable4;
        Na exampleCallback = new Na(this);
        exampleSubscriber.subscribe(new Ta(exampleCallback));
        Observable enablePhone = getViewModel().getOutputs().enableSendButton().compose(UiSchedulers.observeForUI());
        Object autoDisposable5 = enablePhone.as(AutoDispose.autoDisposable(getProvider()));
        ObservableSubscribeProxy enableSubscriber = (ObservableSubscribeProxy) autoDisposable5;
        Oa enableCallback = new Oa(this);
        enableSubscriber.subscribe(new Ta(enableCallback));
        // Unlike the other streams, nextNavigation is mapped with Pa and is not composed with
        // observeForUI.
        Observable nextPage = getViewModel().getOutputs().nextNavigation().map(new Pa(this));
        Object autoDisposable6 = nextPage.as(AutoDispose.autoDisposable(getProvider()));
        ((ObservableSubscribeProxy) autoDisposable6).subscribe(new Qa(this));
        Observable successValidate = getViewModel().getErrors().submitValidationError().compose(UiSchedulers.observeForUI());
        Object autoDisposable7 = successValidate.as(AutoDispose.autoDisposable(getProvider()));
        ((ObservableSubscribeProxy) autoDisposable7).subscribe(new Ra(this));
        Observable failureValidate = getViewModel().getErrors().submitValidationFailure().compose(UiSchedulers.observeForUI());
        Object autoDisposable8 = failureValidate.as(AutoDispose.autoDisposable(getProvider()));
        ((ObservableSubscribeProxy) autoDisposable8).subscribe(new Sa(this));
        // Sent only after all eight subscriptions exist, so the view model hears of it once every
        // output stream already has a subscriber.
        getViewModel().getInputs().outputsSubscribed();
        initViewsEventListener();
        // The client is built and connect() is called before googleApiClientInitialized is
        // reported; GoogleApiClient.connect() returns before the connection completes.
        initGoogleApiClient();
        getViewModel().getInputs().googleApiClientInitialized();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips teardown when no client was built; clearing the field afterwards
        // stops the destroyed activity from holding the client.
        GoogleApiClient googleApiClient = this.googleApiClient;
        if (googleApiClient != null) {
            if (googleApiClient == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            googleApiClient.disconnect();
            this.googleApiClient = null;
        }
    }

    private final void initGoogleApiClient() {
        // The client is configured with only the Credentials API, which requestPhoneHint needs for
        // the hint picker.
        this.googleApiClient = new GoogleApiClient.Builder(this).addApi(Auth.CREDENTIALS_API).build();
        GoogleApiClient client = this.googleApiClient;
        if (client == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        client.connect();
    }

    // Opens the Google phone number hint picker; the result arrives in onActivityResult.
    private final void requestPhoneHint() throws IntentSender.SendIntentException {
        // setPhoneNumberIdentifierSupported(true) makes the picker offer phone numbers; the sender
        // starts with request code 5, no fill-in intent and zero flags.
        HintRequest hintRequest = new HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build();
        PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(this.googleApiClient, hintRequest);
        startIntentSenderForResult(intent.getIntentSender(), 5, null, 0, 0, 0);
    }

    @SuppressLint("SetTextI18n")
    private final void examplePhoneNumber(Phonenumber.PhoneNumber phoneNumber) {
        // For country code 44 and national number 7911123456, the view model and the country field
        // both get "+44", while the number field only shows "7911123456" as a hint and its text
        // stays empty.
        getViewModel().getInputs().countryCode("+" + phoneNumber.getCountryCode());
        ((EditText) findCachedViewById(ViewIds.countryCodeEditText)).setText("+" + phoneNumber.getCountryCode());
        EditText editText = (EditText) findCachedViewById(ViewIds.phoneNumberEditText);
        editText.setHint(String.valueOf(phoneNumber.getNationalNumber()));
    }

    private final void enableSendButton(boolean enable) {
        // Keeps the field and the button's enabled state in step.
        this.mKeyboardActionGoEnable = enable;
        Button button = (Button) findCachedViewById(ViewIds.phoneSendButton);
        button.setEnabled(enable);
    }

    /**
     * The send button and back frame get click listeners, both fields get text watchers, and the
     * number field also gets an editor-action listener.
     */
    private final void initViewsEventListener() {
        ((FrameLayout) findCachedViewById(ViewIds.phoneBackFrameLayout)).setOnClickListener(new Fa(this));
        ((Button) findCachedViewById(ViewIds.phoneSendButton)).setOnClickListener(new Ga(this));
        ((EditText) findCachedViewById(ViewIds.countryCodeEditText)).addTextChangedListener(new Ha(this));
        ((EditText) findCachedViewById(ViewIds.phoneNumberEditText)).addTextChangedListener(new Ia(this));
        ((EditText) findCachedViewById(ViewIds.phoneNumberEditText)).setOnEditorActionListener(new Ja(this));
    }

    /**
     * The pair's first value is the country code and its second the national number; unlike
     * examplePhoneNumber, both become real field text and both go to the view model.
     */
    private final void phoneRetrieveFromGoogle(Pair<String, String> ccNationalNumber) {
        String countryCode = ccNationalNumber.getFirst();
        String nationalNumber = ccNationalNumber.getSecond();
        getViewModel().getInputs().countryCode(countryCode);
        getViewModel().getInputs().phoneNumber(nationalNumber);
        ((EditText) findCachedViewById(ViewIds.countryCodeEditText)).setText(countryCode);
        ((EditText) findCachedViewById(ViewIds.phoneNumberEditText)).setText(nationalNumber);
    }

    /**
     * Created on the first findCachedViewById call and keyed by boxed view id.
     */
    private HashMap _$_findViewCache;

    // Looks up a view by id once and caches it for later calls.
    public View findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // A null lookup counts as a miss, so an id that findViewById cannot resolve is looked up
        // again on every call.
        View findViewById = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (findViewById == null) {
            findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        }
        return findViewById;
    }
}
