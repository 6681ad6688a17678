package app.pickable.android.features.subscription.views;

import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import app.pickable.android.R;
import app.pickable.android.ViewIds;
import app.pickable.android.common.utils.images.ImageLoader;
import app.pickable.android.common.utils.rx.transformers.UiSchedulers;
import app.pickable.android.core.libs.ui.BaseActivity;
import app.pickable.android.core.libs.ui.Transitions;
import app.pickable.android.features.signup.views.PrivacyClickableSpan;
import app.pickable.android.features.signup.views.TermsClickableSpan;
import app.pickable.android.features.subscription.di.SubscriptionComponent;
import app.pickable.android.features.subscription.viewmodels.SubscriptionTrialViewModel;
import app.pickable.android.features.subscription.viewmodels.inputs.SubscriptionTrialInputs;

import com.android.billingclient.api.SkuDetails;
import com.revenuecat.purchases.Purchases;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

import kotlin.LazyKt;
import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@kotlin.Metadata(d1 = "\0j\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J \u0010\u0015\u001a\u00020\u00162\u0006\u0010\u0017\u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u001a2\u0006\u0010\u001b\u001a\u00020\u001cH\u0002J \u0010\u001d\u001a\u00020\u00162\u0006\u0010\u0017\u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u001a2\u0006\u0010\u001b\u001a\u00020\u001cH\u0002J\u0010\u0010\u001e\u001a\u00020\u00162\u0006\u0010\u001f\u001a\u00020 H\u0002J\u0010\u0010!\u001a\u00020\u00162\u0006\u0010\u001f\u001a\u00020 H\u0002J\u0010\u0010\"\u001a\u00020\u00162\u0006\u0010#\u001a\u00020\u001aH\u0002J\u0010\u0010$\u001a\u00020\u00162\u0006\u0010\u001f\u001a\u00020 H\u0002J\u0016\u0010%\u001a\u0010\u0012\u0004\u0012\u00020\u001a\u0012\u0004\u0012\u00020\u001a\u0018\u00010&H\u0014J\b\u0010'\u001a\u00020(H\u0002J\u001a\u0010)\u001a\u00020\u00162\u0006\u0010*\u001a\u00020(2\b\b\u0001\u0010+\u001a\u00020\u001aH\u0002J\u0010\u0010,\u001a\u00020\u00162\u0006\u0010-\u001a\u00020.H\u0002J\u0012\u0010/\u001a\u00020\u00162\b\u00100\u001a\u0004\u0018\u000101H\u0014J\u0010\u00102\u001a\u00020\u00162\u0006\u00103\u001a\u00020 H\u0002R\u001b\u0010\u0003\u001a\u00020\u00048BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006R\u000e\u0010\t\u001a\u00020\nX\u0082\u0004\u00a2\u0006\u0002\n\0R\u001b\u0010\u000b\u001a\u00020\f8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u000f\u0010\b\u001a\u0004\b\r\u0010\u000eR\u001b\u0010\u0010\u001a\u00020\u00118BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0014\u0010\b\u001a\u0004\b\u0012\u0010\u0013\u00a8\u00064", d2 = {"Lapp/pickable/android/features/subscription/views/SubscriptionTrialActivity;", "Lapp/pickable/android/core/libs/ui/BaseActivity;", "()V", "component", "Lapp/pickable/android/features/subscription/di/SubscriptionComponent;", "getComponent", "()Lapp/pickable/android/features/subscription/di/SubscriptionComponent;", "component$delegate", "Lkotlin/Lazy;", "mPurchases", "Lcom/revenuecat/purchases/Purchases;", "viewModel", "Lapp/pickable/android/features/subscription/viewmodels/SubscriptionTrialViewModel;", "getViewModel", "()Lapp/pickable/android/features/subscription/viewmodels/SubscriptionTrialViewModel;", "viewModel$delegate", "viewModelFactory", "Lapp/pickable/android/features/subscription/viewmodels/SubscriptionTrialViewModel$Factory;", "getViewModelFactory", "()Lapp/pickable/android/features/subscription/viewmodels/SubscriptionTrialViewModel$Factory;", "viewModelFactory$delegate", "addPrivacyClickableText", "", "ssb", "Landroid/text/SpannableStringBuilder;", "startPos", "", "clickableText", "", "addTermsClickableText", "displayPicture", "enable", "", "displayTerms", "displayTrialPeriodTitle", "duration", "enableSubscriptionTrialButton", "exitTransition", "Lkotlin/Pair;", "getCustomTabsIntent", "Landroidx/browser/customtabs/CustomTabsIntent;", "launchCustomTabsIntent", "customTabsIntent", "url", "makePurchase", "skuDetails", "Lcom/android/billingclient/api/SkuDetails;", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "showLoadingView", "display", "app_release"})
public final class SubscriptionTrialActivity extends BaseActivity {
    private final kotlin.Lazy componentDelegate = LazyKt.lazy(new ComponentLazyInitializer(this));
    private final kotlin.Lazy viewModelFactoryDelegate = LazyKt.lazy(new ViewModelFactoryLazyInitializer(this));
    private final kotlin.Lazy viewModelDelegate = LazyKt.lazy(new ViewModelLazyInitializer(this));
    private final Purchases mPurchases = Purchases.Companion.getSharedInstance();
    private java.util.HashMap _$_findViewCache;

    // Accessors used by the listener classes of this package.
    public static final void accessBack(SubscriptionTrialActivity activity) {
        activity.back();
    }

    public static final void accessDisplayTerms(SubscriptionTrialActivity activity, boolean enable) {
        activity.displayTerms(enable);
    }

    public static final void accessEnableSubscriptionTrialButton(SubscriptionTrialActivity activity, boolean enable) {
        activity.enableSubscriptionTrialButton(enable);
    }

    public static final AndroidLifecycleScopeProvider accessGetScopeProvider(SubscriptionTrialActivity activity) {
        return activity.getScopeProvider();
    }

    public static final SubscriptionTrialViewModel accessGetViewModel(SubscriptionTrialActivity activity) {
        return activity.getViewModel();
    }

    public static final SubscriptionTrialViewModel.Factory accessGetViewModelFactory(SubscriptionTrialActivity activity) {
        return activity.getViewModelFactory();
    }

    public static final void accessDisplayPicture(SubscriptionTrialActivity activity, boolean enable) {
        activity.displayPicture(enable);
    }

    public static final SubscriptionComponent accessGetComponent(SubscriptionTrialActivity activity) {
        return activity.getComponent();
    }

    public static final CustomTabsIntent accessGetCustomTabsIntent(SubscriptionTrialActivity activity) {
        return activity.getCustomTabsIntent();
    }

    public static final void accessShowLoadingView(SubscriptionTrialActivity activity, boolean display) {
        activity.showLoadingView(display);
    }

    public static final void accessDisplayTrialPeriodTitle(SubscriptionTrialActivity activity, int duration) {
        activity.displayTrialPeriodTitle(duration);
    }

    public static final void accessLaunchCustomTabsIntent(SubscriptionTrialActivity activity, CustomTabsIntent customTabsIntent, int url) {
        activity.launchCustomTabsIntent(customTabsIntent, url);
    }

    public static final void accessMakePurchase(SubscriptionTrialActivity activity, SkuDetails skuDetails) {
        activity.makePurchase(skuDetails);
    }

    private final SubscriptionComponent getComponent() {
        kotlin.Lazy componentDelegate = this.componentDelegate;
        return (SubscriptionComponent) componentDelegate.getValue();
    }

    private final SubscriptionTrialViewModel.Factory getViewModelFactory() {
        kotlin.Lazy viewModelFactoryDelegate = this.viewModelFactoryDelegate;
        return (SubscriptionTrialViewModel.Factory) viewModelFactoryDelegate.getValue();
    }

    private final SubscriptionTrialViewModel getViewModel() {
        kotlin.Lazy viewModelDelegate = this.viewModelDelegate;
        return (SubscriptionTrialViewModel) viewModelDelegate.getValue();
    }

    @java.lang.Override()
    protected void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_trial);
        getViewModel().intent(getIntent());
        Observable backObservable = getViewModel().getOutputs().back().compose(UiSchedulers.observeForUI());
        Object backProxy = backObservable.as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy) backProxy).subscribe(new BackObserver(this));
        Observable closeObservable = getViewModel().getOutputs().close().compose(UiSchedulers.observeForUI());
        Object closeProxy = closeObservable.as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy) closeProxy).subscribe(new CloseObserver(this));
        Observable trialPeriodObservable = getViewModel().getOutputs().trialPeriod().compose(UiSchedulers.observeForUI());
        Object trialPeriodProxy = trialPeriodObservable.as(AutoDispose.autoDisposable(getScopeProvider()));
        ObservableSubscribeProxy trialPeriodSubscriber = (ObservableSubscribeProxy) trialPeriodProxy;
        DisplayTrialPeriodTitleFunction displayTrialPeriodTitleFunction = new DisplayTrialPeriodTitleFunction(this);
        trialPeriodSubscriber.subscribe(new FunctionConsumer(displayTrialPeriodTitleFunction));
        Observable termsObservable = getViewModel().getOutputs().displayTerms().compose(UiSchedulers.observeForUI());
        Object termsProxy = termsObservable.as(AutoDispose.autoDisposable(getScopeProvider()));
        ObservableSubscribeProxy termsSubscriber = (ObservableSubscribeProxy) termsProxy;
        DisplayTermsFunction displayTermsFunction = new DisplayTermsFunction(this);
        termsSubscriber.subscribe(new FunctionConsumer(displayTermsFunction));
        Observable itemToPurchaseObservable = getViewModel().getOutputs().itemToPurchase().compose(UiSchedulers.observeForUI());
        Object itemToPurchaseProxy = itemToPurchaseObservable.as(AutoDispose.autoDisposable(getScopeProvider()));
        ObservableSubscribeProxy itemToPurchaseSubscriber = (ObservableSubscribeProxy) itemToPurchaseProxy;
        MakePurchaseFunction makePurchaseFunction = new MakePurchaseFunction(this);
        itemToPurchaseSubscriber.subscribe(new FunctionConsumer(makePurchaseFunction));
        Observable nextNavigationObservable = getViewModel().getOutputs().nextNavigation().compose(UiSchedulers.observeForUI()).map(new NextNavigationIntentMapper(this));
        Object nextNavigationProxy = nextNavigationObservable.as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy) nextNavigationProxy).subscribe(new NextNavigationObserver(this));
        Observable showTermsObservable = getViewModel().getOutputs().showTerms().compose(UiSchedulers.observeForUI()).map(new TermsCustomTabsIntentMapper(this));
        Object showTermsProxy = showTermsObservable.as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy) showTermsProxy).subscribe(new TermsCustomTabsLauncher(this));
        Observable showPrivacyObservable = getViewModel().getOutputs().showPrivacy().compose(UiSchedulers.observeForUI()).map(new PrivacyCustomTabsIntentMapper(this));
        Object showPrivacyProxy = showPrivacyObservable.as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy) showPrivacyProxy).subscribe(new PrivacyCustomTabsLauncher(this));
        Observable pictureObservable = getViewModel().getOutputs().displayPicture().compose(UiSchedulers.observeForUI());
        Object pictureProxy = pictureObservable.as(AutoDispose.autoDisposable(getScopeProvider()));
        ObservableSubscribeProxy pictureSubscriber = (ObservableSubscribeProxy) pictureProxy;
        DisplayPictureFunction displayPictureFunction = new DisplayPictureFunction(this);
        pictureSubscriber.subscribe(new FunctionConsumer(displayPictureFunction));
        Observable chatRequestPreviewObservable = getViewModel().getOutputs().chatRequestPreview().compose(UiSchedulers.observeForUI());
        Object chatRequestPreviewProxy = chatRequestPreviewObservable.as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy) chatRequestPreviewProxy).subscribe(new ChatRequestPreviewObserver(this));
        Observable showLoadingObservable = getViewModel().getOutputs().showLoading().compose(UiSchedulers.observeForUI());
        Object showLoadingProxy = showLoadingObservable.as(AutoDispose.autoDisposable(getScopeProvider()));
        ObservableSubscribeProxy showLoadingSubscriber = (ObservableSubscribeProxy) showLoadingProxy;
        ShowLoadingViewFunction showLoadingViewFunction = new ShowLoadingViewFunction(this);
        showLoadingSubscriber.subscribe(new FunctionConsumer(showLoadingViewFunction));
        Observable enableButtonObservable = getViewModel().getOutputs().enableSubscriptionButton().compose(UiSchedulers.observeForUI());
        Object enableButtonProxy = enableButtonObservable.as(AutoDispose.autoDisposable(getScopeProvider()));
        ObservableSubscribeProxy enableButtonSubscriber = (ObservableSubscribeProxy) enableButtonProxy;
        EnableSubscriptionTrialButtonFunction enableButtonFunction = new EnableSubscriptionTrialButtonFunction(this);
        enableButtonSubscriber.subscribe(new FunctionConsumer(enableButtonFunction));
        Observable fetchChatRequestErrorObservable = getViewModel().getErrors().fetchChatRequestError().compose(UiSchedulers.observeForUI());
        Object fetchChatRequestErrorProxy = fetchChatRequestErrorObservable.as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy) fetchChatRequestErrorProxy).subscribe(new FetchChatRequestErrorObserver(this));
        Observable fetchChatRequestNetworkErrorObservable = getViewModel().getErrors().fetchChatRequestNetworkError().compose(UiSchedulers.observeForUI());
        Object fetchChatRequestNetworkErrorProxy = fetchChatRequestNetworkErrorObservable.as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy) fetchChatRequestNetworkErrorProxy).subscribe(new FetchChatRequestNetworkErrorObserver(this));
        Observable validSubscriptionErrorObservable = getViewModel().getErrors().validSubscriptionError().compose(UiSchedulers.observeForUI());
        Object validSubscriptionErrorProxy = validSubscriptionErrorObservable.as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy) validSubscriptionErrorProxy).subscribe(new ValidSubscriptionErrorObserver(this));
        Observable validSubscriptionNetworkErrorObservable = getViewModel().getErrors().validSubscriptionNetworkError().compose(UiSchedulers.observeForUI());
        Object validSubscriptionNetworkErrorProxy = validSubscriptionNetworkErrorObservable.as(AutoDispose.autoDisposable(getScopeProvider()));
        ((ObservableSubscribeProxy) validSubscriptionNetworkErrorProxy).subscribe(new ValidSubscriptionNetworkErrorObserver(this));
        mPurchases.a(new PurchasesCallback(this));
        if (Build.VERSION.SDK_INT >= 23) {
            ((NestedScrollView) _$_findCachedViewById(ViewIds.subscriptionTrialNestedScrollView))
                    .setOnScrollChangeListener(new TrialScrollChangeListener(this));
        }
        getViewModel().getInputs().fetchChatRequest();
        getViewModel().getInputs().fetchSubscriptionDetails();
        ((Button) _$_findCachedViewById(ViewIds.subscribeTrialButton)).setOnClickListener(new SubscribeClickListener(this));
        ((TextView) _$_findCachedViewById(ViewIds.refuseSubscriptionTrialTextView)).setOnClickListener(new RefuseClickListener(this));
        ((FrameLayout) _$_findCachedViewById(ViewIds.subscriptionTrialBackFrameLayout)).setOnClickListener(new BackClickListener(this));
    }

    private final void addTermsClickableText(android.text.SpannableStringBuilder ssb, int startPos, java.lang.String clickableText) {
        ssb.append(clickableText);
        String url = getString(R.string.settings_terms_url);
        int color = ContextCompat.getColor(this, R.color.brightGray);
        SubscriptionTrialInputs inputs = getViewModel().getInputs();
        ssb.setSpan(new TermsClickableSpan(url, color, inputs), startPos, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private final void addPrivacyClickableText(android.text.SpannableStringBuilder ssb, int startPos, java.lang.String clickableText) {
        ssb.append(clickableText);
        String url = getString(R.string.settings_privacy_url);
        int color = ContextCompat.getColor(this, R.color.brightGray);
        SubscriptionTrialInputs inputs = getViewModel().getInputs();
        ssb.setSpan(new PrivacyClickableSpan(url, color, inputs), startPos, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private final void launchCustomTabsIntent(CustomTabsIntent customTabsIntent, int url) {
        customTabsIntent.launchUrl(this, Uri.parse(getString(url)));
    }

    private final CustomTabsIntent getCustomTabsIntent() {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        CustomTabsIntent customTabsIntent = builder.build();
        return customTabsIntent;
    }

    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    protected kotlin.Pair<java.lang.Integer, java.lang.Integer> exitTransition() {
        return Transitions.exitTransition();
    }

    private final void displayPicture(boolean enable) {
        if (enable) {
            FrameLayout cardView = (CardView) _$_findCachedViewById(ViewIds.chatRequestPreviewCardView);
            cardView.setVisibility(View.VISIBLE);
            TextView previewTextView = (TextView) _$_findCachedViewById(ViewIds.chatRequestPreviewTextView);
            previewTextView.setVisibility(View.VISIBLE);
            ImageView placeholderImageView = (ImageView) _$_findCachedViewById(ViewIds.placeholderSubscriptionTrialImageView);
            placeholderImageView.setVisibility(View.GONE);
        } else {
            FrameLayout cardView = (CardView) _$_findCachedViewById(ViewIds.chatRequestPreviewCardView);
            cardView.setVisibility(View.GONE);
            TextView previewTextView = (TextView) _$_findCachedViewById(ViewIds.chatRequestPreviewTextView);
            previewTextView.setVisibility(View.GONE);
            ImageView placeholderImageView = (ImageView) _$_findCachedViewById(ViewIds.placeholderSubscriptionTrialImageView);
            placeholderImageView.setVisibility(View.VISIBLE);
        }
    }

    private final void displayTrialPeriodTitle(int duration) {
        if (duration > 1) {
            TextView titleTextView = (TextView) _$_findCachedViewById(ViewIds.subscriptionTrialTitleTextView);
            String format = getString(R.string.paywall_trial_sub_plural_title);
            Object[] args = {duration};
            String title = String.format(format, Arrays.copyOf(args, args.length));
            titleTextView.setText(title);
        } else {
            TextView titleTextView = (TextView) _$_findCachedViewById(ViewIds.subscriptionTrialTitleTextView);
            String format = getString(R.string.paywall_trial_sub_title);
            Object[] args = {duration};
            String title = String.format(format, Arrays.copyOf(args, args.length));
            titleTextView.setText(title);
        }
        if (duration == 3) {
            ImageView placeholderImageView = (ImageView) _$_findCachedViewById(ViewIds.placeholderSubscriptionTrialImageView);
            ImageLoader.load(placeholderImageView, R.mipmap.banner_trial_subscription_3d);
        } else if (duration == 7) {
            ImageView placeholderImageView = (ImageView) _$_findCachedViewById(ViewIds.placeholderSubscriptionTrialImageView);
            ImageLoader.load(placeholderImageView, R.mipmap.banner_trial_subscription_7d);
        }
    }

    private final void displayTerms(boolean enable) {
        TextView termsTextView = (TextView) _$_findCachedViewById(ViewIds.subscriptionTrialTermsTextView);
        termsTextView.setVisibility(enable ? View.VISIBLE : View.GONE);
        String terms = getString(R.string.paywall_trial_sub_terms_android);
        // The text holds two "%s" placeholders: the terms link, then the privacy link.
        List parts = StringsKt.split(terms, new String[]{"%s"}, false, 0);
        SpannableStringBuilder ssb = new SpannableStringBuilder((CharSequence) parts.get(0));
        int termsStart = ssb.length();
        String termsText = getString(R.string.signup_landing_terms);
        addTermsClickableText(ssb, termsStart, termsText);
        ssb.append((CharSequence) parts.get(1));
        int privacyStart = ssb.length();
        String privacyText = getString(R.string.signup_landing_privacy);
        addPrivacyClickableText(ssb, privacyStart, privacyText);
        TextView linkTextView = (TextView) _$_findCachedViewById(ViewIds.subscriptionTrialTermsTextView);
        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());
        TextView contentTextView = (TextView) _$_findCachedViewById(ViewIds.subscriptionTrialTermsTextView);
        contentTextView.setText(ssb);
    }

    private final void showLoadingView(boolean display) {
        if (display) {
            Button button = (Button) _$_findCachedViewById(ViewIds.subscribeTrialButton);
            button.setText("");
            ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(ViewIds.subscriptionTrialProgressBar);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            ((Button) _$_findCachedViewById(ViewIds.subscribeTrialButton))
                    .setText(R.string.paywall_trial_sub_accept_button);
            ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(ViewIds.subscriptionTrialProgressBar);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private final void enableSubscriptionTrialButton(boolean enable) {
        Button button = (Button) _$_findCachedViewById(ViewIds.subscribeTrialButton);
        button.setEnabled(enable);
    }

    private final void makePurchase(SkuDetails skuDetails) {
        mPurchases.makePurchase(this, skuDetails, getViewModel().getInputs());
    }

    public View _$_findCachedViewById(int viewId) {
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
