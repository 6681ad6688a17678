package app.pickable.android.features.chat.views;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pickable.android.R;
import app.pickable.android.ViewIds;
import app.pickable.android.commons.ui.CountDown;
import app.pickable.android.commons.ui.RateUsDialog;
import app.pickable.android.core.libs.rx.transformers.UiSchedulers;
import app.pickable.android.core.libs.ui.BaseActivity;
import app.pickable.android.core.libs.ui.RecyclerAdapter;
import app.pickable.android.core.libs.ui.RecyclerViewPaginator;
import app.pickable.android.core.libs.ui.Transitions;
import app.pickable.android.core.models.UserMe;
import app.pickable.android.core.models.enums.Gender;
import app.pickable.android.core.models.enums.GenderUtils;
import app.pickable.android.features.chat.di.ChatComponent;
import app.pickable.android.features.chat.viewmodels.ChannelsViewModel;
import app.pickable.android.features.chat.viewmodels.inputs.ChannelsViewModelInputs;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

@Metadata(d1 = "\0v\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\0\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0019\u001a\u00020\u001a2\u0006\u0010\u001b\u001a\u00020\u001cH\u0002J\u0010\u0010\u001d\u001a\u00020\u001a2\u0006\u0010\u001e\u001a\u00020\u001cH\u0002J\u0010\u0010\u001f\u001a\u00020\u001a2\u0006\u0010 \u001a\u00020!H\u0002J\u0016\u0010\"\u001a\u0010\u0012\u0004\u0012\u00020$\u0012\u0004\u0012\u00020$\u0018\u00010#H\u0014J\u0010\u0010%\u001a\u00020\u001a2\u0006\u0010&\u001a\u00020'H\u0002J\b\u0010(\u001a\u00020\u001aH\u0002J\u0010\u0010)\u001a\u00020\u001a2\u0006\u0010*\u001a\u00020+H\u0002J\u0012\u0010,\u001a\u00020\u001a2\b\u0010-\u001a\u0004\u0018\u00010.H\u0014J\b\u0010/\u001a\u00020\u001aH\u0014J\b\u00100\u001a\u00020\u001aH\u0014J\u0018\u00101\u001a\u00020\u001a2\u0006\u00102\u001a\u00020$2\u0006\u00103\u001a\u000204H\u0002J\u0018\u00105\u001a\u00020\u001a2\u0006\u00102\u001a\u00020$2\u0006\u00103\u001a\u000204H\u0002R\u001b\u0010\u0003\u001a\u00020\u00048BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006R\u000e\u0010\t\u001a\u00020\nX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\fX\u0082.\u00a2\u0006\u0002\n\0R\u0010\u0010\r\u001a\u0004\u0018\u00010\u000eX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001b\u0010\u000f\u001a\u00020\u00108BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0013\u0010\b\u001a\u0004\b\u0011\u0010\u0012R\u001b\u0010\u0014\u001a\u00020\u00158BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0018\u0010\b\u001a\u0004\b\u0016\u0010\u0017\u00a8\u00066", d2 = {"Lapp/pickable/android/features/chat/views/ChannelsActivity;", "Lapp/pickable/android/core/libs/ui/BaseActivity;", "()V", "component", "Lapp/pickable/android/features/chat/di/ChatComponent;", "getComponent", "()Lapp/pickable/android/features/chat/di/ChatComponent;", "component$delegate", "Lkotlin/Lazy;", "mChannelsAdapter", "Lapp/pickable/android/features/chat/views/ChannelsAdapter;", "mCountDown", "Lapp/pickable/android/commons/ui/CountDown;", "mRecyclerViewPaginator", "Lapp/pickable/android/core/libs/ui/RecyclerViewPaginator;", "viewModel", "Lapp/pickable/android/features/chat/viewmodels/ChannelsViewModel;", "getViewModel", "()Lapp/pickable/android/features/chat/viewmodels/ChannelsViewModel;", "viewModel$delegate", "viewModelFactory", "Lapp/pickable/android/features/chat/viewmodels/ChannelsViewModel$Factory;", "getViewModelFactory", "()Lapp/pickable/android/features/chat/viewmodels/ChannelsViewModel$Factory;", "viewModelFactory$delegate", "displayEmptyViews", "", "show", "", "displayNotificationsDisable", "enable", "displayRateUsDialog", "gender", "Lapp/pickable/android/core/models/enums/Gender;", "exitTransition", "Lkotlin/Pair;", "", "initGenderBasedViews", "userMe", "Lapp/pickable/android/core/models/UserMe;", "initViews", "nextFreeChatRequestsTime", "time", "", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onDestroy", "onResume", "safeRemoveItem", "position", "item", "", "updateItem", "app_release"})
public final class ChannelsActivity extends BaseActivity {
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChannelsActivity.class), "component", "getComponent()Lapp/pickable/android/features/chat/di/ChatComponent;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChannelsActivity.class), "viewModelFactory", "getViewModelFactory()Lapp/pickable/android/features/chat/viewmodels/ChannelsViewModel$Factory;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChannelsActivity.class), "viewModel", "getViewModel()Lapp/pickable/android/features/chat/viewmodels/ChannelsViewModel;"))};
    private RecyclerViewPaginator recyclerViewPaginator;
    private ChannelsAdapter mChannelsAdapter;
    private CountDown mCountDown;
    private HashMap viewCache;
    private final Lazy componentLazy = LazyKt.lazy(new d_2(this));
    private final Lazy viewModelFactoryLazy = LazyKt.lazy(new J(this));
    private final Lazy viewModelLazy = LazyKt.lazy(new I(this));

    // Accessors used by the listener classes of this package.
    public static final void access$back(ChannelsActivity activity) {
        activity.back();
    }

    public static final void access$displayNotificationsDisable(ChannelsActivity activity, boolean enable) {
        activity.displayNotificationsDisable(enable);
    }

    public static final ChannelsAdapter access$getMChannelsAdapter$p(ChannelsActivity activity) {
        ChannelsAdapter adapter = activity.mChannelsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mChannelsAdapter");
            throw null;
        }
        return adapter;
    }

    public static final AndroidLifecycleScopeProvider access$scopeProvider(ChannelsActivity activity) {
        return activity.scopeProvider();
    }

    public static final ChannelsViewModel access$getViewModel$p(ChannelsActivity activity) {
        return activity.getViewModel();
    }

    public static final ChannelsViewModel.Factory access$getViewModelFactory$p(ChannelsActivity activity) {
        return activity.getViewModelFactory();
    }

    public static final void access$displayEmptyViews(ChannelsActivity activity, boolean show) {
        activity.displayEmptyViews(show);
    }

    public static final ChatComponent access$getComponent$p(ChannelsActivity activity) {
        return activity.getComponent();
    }

    public static final void access$displayRateUsDialog(ChannelsActivity activity, Gender gender) {
        activity.displayRateUsDialog(gender);
    }

    public static final void access$safeRemoveItem(ChannelsActivity activity, int position, Object item) {
        activity.safeRemoveItem(position, item);
    }

    public static final void access$initGenderBasedViews(ChannelsActivity activity, UserMe userMe) {
        activity.initGenderBasedViews(userMe);
    }

    public static final void access$nextFreeChatRequestsTime(ChannelsActivity activity, String time) {
        activity.nextFreeChatRequestsTime(time);
    }

    public static final void access$updateItem(ChannelsActivity activity, int position, Object item) {
        activity.updateItem(position, item);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_channels);
        getViewModel().intent(getIntent());
        initViews();
        Observable backObservable = getViewModel().getOutputs().back().compose(UiSchedulers.observeForUI());
        Intrinsics.checkExpressionValueIsNotNull(backObservable, "viewModel.outputs.back()\u2026 .compose(observeForUI())");
        Object backScoped = backObservable.as(AutoDispose.autoDisposable(scopeProvider()));
        Intrinsics.checkExpressionValueIsNotNull(backScoped, "this.`as`(AutoDispose.autoDisposable(provider))");
        ((ObservableSubscribeProxy) backScoped).subscribe(new t(this));
        Observable initGenderBasedObservable = getViewModel().getOutputs().initGenderBasedViews().compose(UiSchedulers.observeForUI());
        Intrinsics.checkExpressionValueIsNotNull(initGenderBasedObservable, "viewModel.outputs.initGe\u2026 .compose(observeForUI())");
        Object initGenderBasedScoped = initGenderBasedObservable.as(AutoDispose.autoDisposable(scopeProvider()));
        Intrinsics.checkExpressionValueIsNotNull(initGenderBasedScoped, "this.`as`(AutoDispose.autoDisposable(provider))");
        ObservableSubscribeProxy initGenderBasedObserver = (ObservableSubscribeProxy) initGenderBasedScoped;
        y initGenderBasedAction = new y(this);
        initGenderBasedObserver.subscribe(new H(initGenderBasedAction));
        Observable displayEmptyObservable = getViewModel().getOutputs().displayEmptyViews().compose(UiSchedulers.observeForUI());
        Intrinsics.checkExpressionValueIsNotNull(displayEmptyObservable, "viewModel.outputs.displa\u2026 .compose(observeForUI())");
        Object displayEmptyScoped = displayEmptyObservable.as(AutoDispose.autoDisposable(scopeProvider()));
        Intrinsics.checkExpressionValueIsNotNull(displayEmptyScoped, "this.`as`(AutoDispose.autoDisposable(provider))");
        ObservableSubscribeProxy displayEmptyObserver = (ObservableSubscribeProxy) displayEmptyScoped;
        z displayEmptyAction = new z(this);
        displayEmptyObserver.subscribe(new H(displayEmptyAction));
        Observable launchNotificationSettingsObservable = getViewModel().getOutputs().launchNotificationsSettings().compose(UiSchedulers.observeForUI()).map(new A(this));
        Intrinsics.checkExpressionValueIsNotNull(launchNotificationSettingsObservable, "viewModel.outputs.launch\u2026onsSettingsIntent(this) }");
        Object launchNotificationSettingsScoped = launchNotificationSettingsObservable.as(AutoDispose.autoDisposable(scopeProvider()));
        Intrinsics.checkExpressionValueIsNotNull(launchNotificationSettingsScoped, "this.`as`(AutoDispose.autoDisposable(provider))");
        ((ObservableSubscribeProxy) launchNotificationSettingsScoped).subscribe(new B(this));
        Observable displayNotificationsDisableObservable = getViewModel().getOutputs().displayNotificationsDisable().compose(UiSchedulers.observeForUI());
        Intrinsics.checkExpressionValueIsNotNull(displayNotificationsDisableObservable, "viewModel.outputs.displa\u2026 .compose(observeForUI())");
        Object displayNotificationsDisableScoped = displayNotificationsDisableObservable.as(AutoDispose.autoDisposable(scopeProvider()));
        Intrinsics.checkExpressionValueIsNotNull(displayNotificationsDisableScoped, "this.`as`(AutoDispose.autoDisposable(provider))");
        ObservableSubscribeProxy displayNotificationsDisableObserver = (ObservableSubscribeProxy) displayNotificationsDisableScoped;
        C displayNotificationsDisableAction = new C(this);
        displayNotificationsDisableObserver.subscribe(new H(displayNotificationsDisableAction));
        Observable launchGooglePlayObservable = getViewModel().getOutputs().launchGooglePlay().compose(UiSchedulers.observeForUI()).map(new D(this));
        Intrinsics.checkExpressionValueIsNotNull(launchGooglePlayObservable, "viewModel.outputs.launch\u2026dGooglePlayIntent(this) }");
        Object launchGooglePlayScoped = launchGooglePlayObservable.as(AutoDispose.autoDisposable(scopeProvider()));
        Intrinsics.checkExpressionValueIsNotNull(launchGooglePlayScoped, "this.`as`(AutoDispose.autoDisposable(provider))");
        ((ObservableSubscribeProxy) launchGooglePlayScoped).subscribe(new E(this));
        Observable displayRateUsObservable = getViewModel().getOutputs().displayRateUsDialog().compose(UiSchedulers.observeForUI());
        Intrinsics.checkExpressionValueIsNotNull(displayRateUsObservable, "viewModel.outputs.displa\u2026 .compose(observeForUI())");
        Object displayRateUsScoped = displayRateUsObservable.as(AutoDispose.autoDisposable(scopeProvider()));
        Intrinsics.checkExpressionValueIsNotNull(displayRateUsScoped, "this.`as`(AutoDispose.autoDisposable(provider))");
        ObservableSubscribeProxy displayRateUsObserver = (ObservableSubscribeProxy) displayRateUsScoped;
        F displayRateUsAction = new F(this);
        displayRateUsObserver.subscribe(new H(displayRateUsAction));
        Observable itemsObservable = getViewModel().getOutputs().items().compose(UiSchedulers.observeForUI());
        Intrinsics.checkExpressionValueIsNotNull(itemsObservable, "viewModel.outputs.items(\u2026 .compose(observeForUI())");
        Object itemsScoped = itemsObservable.as(AutoDispose.autoDisposable(scopeProvider()));
        Intrinsics.checkExpressionValueIsNotNull(itemsScoped, "this.`as`(AutoDispose.autoDisposable(provider))");
        ObservableSubscribeProxy itemsObserver = (ObservableSubscribeProxy) itemsScoped;
        ChannelsAdapter adapter = this.mChannelsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mChannelsAdapter");
            throw null;
        }
        j_2 itemsAction = new j_2(adapter);
        itemsObserver.subscribe(new H(itemsAction));
        Observable updateItemObservable = getViewModel().getOutputs().updateItem().compose(UiSchedulers.observeForUI());
        Intrinsics.checkExpressionValueIsNotNull(updateItemObservable, "viewModel.outputs.update\u2026 .compose(observeForUI())");
        Object updateItemScoped = updateItemObservable.as(AutoDispose.autoDisposable(scopeProvider()));
        Intrinsics.checkExpressionValueIsNotNull(updateItemScoped, "this.`as`(AutoDispose.autoDisposable(provider))");
        ((ObservableSubscribeProxy) updateItemScoped).subscribe(new k_2(this));
        Observable removeItemObservable = getViewModel().getOutputs().removeItem().compose(UiSchedulers.observeForUI());
        Intrinsics.checkExpressionValueIsNotNull(removeItemObservable, "viewModel.outputs.remove\u2026 .compose(observeForUI())");
        Object removeItemScoped = removeItemObservable.as(AutoDispose.autoDisposable(scopeProvider()));
        Intrinsics.checkExpressionValueIsNotNull(removeItemScoped, "this.`as`(AutoDispose.autoDisposable(provider))");
        ((ObservableSubscribeProxy) removeItemScoped).subscribe(new l_2(this));
        Observable nextNavigationObservable = getViewModel().getOutputs().nextNavigation().compose(UiSchedulers.observeForUI()).map(new m_2(this));
        Intrinsics.checkExpressionValueIsNotNull(nextNavigationObservable, "viewModel.outputs.nextNa\u2026      }\n                }");
        Object nextNavigationScoped = nextNavigationObservable.as(AutoDispose.autoDisposable(scopeProvider()));
        Intrinsics.checkExpressionValueIsNotNull(nextNavigationScoped, "this.`as`(AutoDispose.autoDisposable(provider))");
        ((ObservableSubscribeProxy) nextNavigationScoped).subscribe(new n_2(this));
        Observable nextFreeChatRequestsObservable = getViewModel().getOutputs().nextFreeChatRequestsTime().compose(UiSchedulers.observeForUI());
        Intrinsics.checkExpressionValueIsNotNull(nextFreeChatRequestsObservable, "viewModel.outputs.nextFr\u2026 .compose(observeForUI())");
        Object nextFreeChatRequestsScoped = nextFreeChatRequestsObservable.as(AutoDispose.autoDisposable(scopeProvider()));
        Intrinsics.checkExpressionValueIsNotNull(nextFreeChatRequestsScoped, "this.`as`(AutoDispose.autoDisposable(provider))");
        ObservableSubscribeProxy nextFreeChatRequestsObserver = (ObservableSubscribeProxy) nextFreeChatRequestsScoped;
        o_2 nextFreeChatRequestsAction = new o_2(this);
        nextFreeChatRequestsObserver.subscribe(new H(nextFreeChatRequestsAction));
        Observable hideNavigationObservable = getViewModel().getOutputs().hideNextFreeChatRequests().compose(UiSchedulers.observeForUI());
        Intrinsics.checkExpressionValueIsNotNull(hideNavigationObservable, "viewModel.outputs.hideNe\u2026 .compose(observeForUI())");
        Object hideNavigationScoped = hideNavigationObservable.as(AutoDispose.autoDisposable(scopeProvider()));
        Intrinsics.checkExpressionValueIsNotNull(hideNavigationScoped, "this.`as`(AutoDispose.autoDisposable(provider))");
        ((ObservableSubscribeProxy) hideNavigationScoped).subscribe(new p(this));
        Observable nextNavigationDialogObservable = getViewModel().getOutputs().nextNavigationIntent().compose(UiSchedulers.observeForUI()).map(new q(this));
        Intrinsics.checkExpressionValueIsNotNull(nextNavigationDialogObservable, "viewModel.outputs.nextNa\u2026Builder.build(this, it) }");
        Object nextNavigationDialogScoped = nextNavigationDialogObservable.as(AutoDispose.autoDisposable(scopeProvider()));
        Intrinsics.checkExpressionValueIsNotNull(nextNavigationDialogScoped, "this.`as`(AutoDispose.autoDisposable(provider))");
        ((ObservableSubscribeProxy) nextNavigationDialogScoped).subscribe(new r(this));
        Observable fetchChannelsErrorObservable = getViewModel().getErrors().fetchChannelsError().compose(UiSchedulers.observeForUI());
        Intrinsics.checkExpressionValueIsNotNull(fetchChannelsErrorObservable, "viewModel.errors.fetchCh\u2026 .compose(observeForUI())");
        Object fetchChannelsErrorScoped = fetchChannelsErrorObservable.as(AutoDispose.autoDisposable(scopeProvider()));
        Intrinsics.checkExpressionValueIsNotNull(fetchChannelsErrorScoped, "this.`as`(AutoDispose.autoDisposable(provider))");
        ((ObservableSubscribeProxy) fetchChannelsErrorScoped).subscribe(new s(this));
        Observable fetchChannelsFailureObservable = getViewModel().getErrors().fetchChannelsFailure().compose(UiSchedulers.observeForUI());
        Intrinsics.checkExpressionValueIsNotNull(fetchChannelsFailureObservable, "viewModel.errors.fetchCh\u2026 .compose(observeForUI())");
        Object fetchChannelsFailureScoped = fetchChannelsFailureObservable.as(AutoDispose.autoDisposable(scopeProvider()));
        Intrinsics.checkExpressionValueIsNotNull(fetchChannelsFailureScoped, "this.`as`(AutoDispose.autoDisposable(provider))");
        ((ObservableSubscribeProxy) fetchChannelsFailureScoped).subscribe(new u(this));
        Observable fetchNetworkErrorObservable = getViewModel().getErrors().fetchNextPageError().compose(UiSchedulers.observeForUI());
        Intrinsics.checkExpressionValueIsNotNull(fetchNetworkErrorObservable, "viewModel.errors.fetchNe\u2026 .compose(observeForUI())");
        Object fetchNetworkErrorScoped = fetchNetworkErrorObservable.as(AutoDispose.autoDisposable(scopeProvider()));
        Intrinsics.checkExpressionValueIsNotNull(fetchNetworkErrorScoped, "this.`as`(AutoDispose.autoDisposable(provider))");
        ((ObservableSubscribeProxy) fetchNetworkErrorScoped).subscribe(new v(this));
        Observable fetchNetworkFailureObservable = getViewModel().getErrors().fetchNextPageFailure().compose(UiSchedulers.observeForUI());
        Intrinsics.checkExpressionValueIsNotNull(fetchNetworkFailureObservable, "viewModel.errors.fetchNe\u2026 .compose(observeForUI())");
        Object fetchNetworkFailureScoped = fetchNetworkFailureObservable.as(AutoDispose.autoDisposable(scopeProvider()));
        Intrinsics.checkExpressionValueIsNotNull(fetchNetworkFailureScoped, "this.`as`(AutoDispose.autoDisposable(provider))");
        ((ObservableSubscribeProxy) fetchNetworkFailureScoped).subscribe(new w(this));
        RecyclerView view = (RecyclerView) findCachedViewById(ViewIds.channelsRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(view, "channelsRecyclerView");
        x paginatorListener = new x(this);
        recyclerViewPaginator = new RecyclerViewPaginator(view, paginatorListener);
        getViewModel().getInputs().fetchUserMe();
        getViewModel().getInputs().fetchChannels();
        getViewModel().getInputs().fetchNextFreeChatRequests();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CountDown countDown = this.mCountDown;
        if (countDown == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCountDown");
            throw null;
        }
        countDown.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getViewModel().getInputs().refreshChannels();
        getViewModel().getInputs().refreshUserMe();
        getViewModel().getInputs().refreshNextFreeChatRequests();
        getViewModel().getInputs().notificationsEnabled(NotificationManagerCompat.from(this).areNotificationsEnabled());
    }

    @Override
    protected Pair<Integer, Integer> exitTransition() {
        return Transitions.exitTransition();
    }

    private final void initViews() {
        RecyclerView $this$apply = (RecyclerView) findCachedViewById(ViewIds.channelsRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull($this$apply, "channelsRecyclerView");
        Context context = $this$apply.getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        RecyclerView $this$apply2 = (RecyclerView) findCachedViewById(ViewIds.channelsRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull($this$apply2, "channelsRecyclerView");
        $this$apply2.setLayoutManager(linearLayoutManager);
        RecyclerView $this$apply3 = (RecyclerView) findCachedViewById(ViewIds.channelsRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull($this$apply3, "channelsRecyclerView");
        $this$apply3.setItemAnimator(new DefaultItemAnimator());
        ChannelsViewModelInputs adapterInputs = getViewModel().getInputs();
        this.mChannelsAdapter = new ChannelsAdapter(adapterInputs);
        RecyclerView $this$apply4 = (RecyclerView) findCachedViewById(ViewIds.channelsRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull($this$apply4, "channelsRecyclerView");
        ChannelsAdapter channelsAdapter = this.mChannelsAdapter;
        if (channelsAdapter != null) {
            $this$apply4.setAdapter(channelsAdapter);
            ((FrameLayout) findCachedViewById(ViewIds.channelsBackFrameLayout)).setOnClickListener(new e_2(this));
            ((Button) findCachedViewById(ViewIds.noChannelsButton)).setOnClickListener(new f_2(this));
            ((LinearLayout) findCachedViewById(ViewIds.notificationOffLinearLayout)).setOnClickListener(new g_2(this));
            if (Build.VERSION.SDK_INT >= 23) {
                ((RecyclerView) findCachedViewById(ViewIds.channelsRecyclerView)).setOnScrollChangeListener(new h_2(this));
            }
            String string = getString(R.string.chat_all_subscription_unlimited_chat_request_part_1);
            String string2 = getString(R.string.chat_all_subscription_unlimited_chat_request_part_2);
            int brightGray = ContextCompat.getColor(this, R.color.brightGray);
            int colorAccent = ContextCompat.getColor(this, R.color.colorAccent);
            String string3 = string + ' ' + string2;
            SpannableString spannableString = new SpannableString(string3);
            spannableString.setSpan(new ForegroundColorSpan(brightGray), 0, string.length(), 33);
            spannableString.setSpan(new ForegroundColorSpan(colorAccent), string.length() + 1, spannableString.length(), 33);
            spannableString.setSpan(new StyleSpan(1), string.length() + 1, spannableString.length(), 33);
            TextView textView = (TextView) findCachedViewById(ViewIds.subscriptionUnlimitedCRTextView);
            Intrinsics.checkExpressionValueIsNotNull(textView, "subscriptionUnlimitedCRTextView");
            textView.setText(spannableString);
            ChannelsViewModelInputs countDownInputs = getViewModel().getInputs();
            this.mCountDown = new CountDown(countDownInputs);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mChannelsAdapter");
        throw null;
    }

    private final void nextFreeChatRequestsTime(String time) {
        if (time.length() > 0) {
            LinearLayout linearLayout = (LinearLayout) findCachedViewById(ViewIds.freeChatRequestCountDownLinearLayout);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "freeChatRequestCountDownLinearLayout");
            linearLayout.setVisibility(0);
            long j = new DateTime(time, DateTimeZone.UTC).getMillis();
            DateTime dateTime = DateTime.now();
            Intrinsics.checkExpressionValueIsNotNull(dateTime, "DateTime.now()");
            long remainMillis = j - dateTime.getMillis();
            CountDown countDown = this.mCountDown;
            if (countDown != null) {
                TextView textView = (TextView) findCachedViewById(ViewIds.nextFreeChatRequestTextView);
                Intrinsics.checkExpressionValueIsNotNull(textView, "nextFreeChatRequestTextView");
                CountDown.start$default(countDown, textView, remainMillis, null, 4, null);
                ((LinearLayout) findCachedViewById(ViewIds.freeChatRequestCountDownLinearLayout)).setOnClickListener(new i_2(this));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mCountDown");
            throw null;
        }
        LinearLayout linearLayout2 = (LinearLayout) findCachedViewById(ViewIds.freeChatRequestCountDownLinearLayout);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "freeChatRequestCountDownLinearLayout");
        linearLayout2.setVisibility(8);
    }

    private final void displayNotificationsDisable(boolean enable) {
        if (enable) {
            LinearLayout linearLayout = (LinearLayout) findCachedViewById(ViewIds.notificationOffLinearLayout);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "notificationOffLinearLayout");
            linearLayout.setVisibility(8);
            return;
        }
        LinearLayout linearLayout2 = (LinearLayout) findCachedViewById(ViewIds.notificationOffLinearLayout);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "notificationOffLinearLayout");
        linearLayout2.setVisibility(0);
    }

    private final void initGenderBasedViews(UserMe userMe) {
        Gender gender = userMe.getGender();
        if (gender != null) {
            if (GenderUtils.isMale(gender)) {
                TextView textView = (TextView) findCachedViewById(ViewIds.noChannelsTitleTextView);
                Intrinsics.checkExpressionValueIsNotNull(textView, "noChannelsTitleTextView");
                textView.setText(getString(R.string.chat_all_title_empty_men));
                TextView textView2 = (TextView) findCachedViewById(ViewIds.noChannelsSubtitleTextView);
                Intrinsics.checkExpressionValueIsNotNull(textView2, "noChannelsSubtitleTextView");
                textView2.setText(getString(R.string.chat_all_subtitle_empty_men));
                Button button = (Button) findCachedViewById(ViewIds.noChannelsButton);
                Intrinsics.checkExpressionValueIsNotNull(button, "noChannelsButton");
                button.setText(getString(R.string.chat_all_button_empty_men));
                TextView textView3 = (TextView) findCachedViewById(ViewIds.noChannelsSubtitle2TextView);
                Intrinsics.checkExpressionValueIsNotNull(textView3, "noChannelsSubtitle2TextView");
                textView3.setVisibility(0);
            } else {
                TextView textView4 = (TextView) findCachedViewById(ViewIds.noChannelsTitleTextView);
                Intrinsics.checkExpressionValueIsNotNull(textView4, "noChannelsTitleTextView");
                textView4.setText(getString(R.string.chat_all_title_empty_women));
                TextView textView5 = (TextView) findCachedViewById(ViewIds.noChannelsSubtitleTextView);
                Intrinsics.checkExpressionValueIsNotNull(textView5, "noChannelsSubtitleTextView");
                textView5.setText(getString(R.string.chat_all_subtitle_empty_women));
                Button button2 = (Button) findCachedViewById(ViewIds.noChannelsButton);
                Intrinsics.checkExpressionValueIsNotNull(button2, "noChannelsButton");
                button2.setText(getString(R.string.chat_all_button_empty_women));
                TextView textView6 = (TextView) findCachedViewById(ViewIds.noChannelsSubtitle2TextView);
                Intrinsics.checkExpressionValueIsNotNull(textView6, "noChannelsSubtitle2TextView");
                textView6.setVisibility(8);
            }
        } else {
            throw new IllegalArgumentException("Required value was null.");
        }
    }

    private final void safeRemoveItem(int position, Object item) {
        RecyclerAdapter adapter = this.mChannelsAdapter;
        if (adapter != null) {
            int adapterCount = adapter.getItemCount();
            if (adapterCount > 0) {
                if (position >= adapterCount) {
                    ChannelsAdapter channelsAdapter = this.mChannelsAdapter;
                    if (channelsAdapter != null) {
                        channelsAdapter.removeItem(item);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mChannelsAdapter");
                        throw null;
                    }
                }
                ChannelsAdapter channelsAdapter2 = this.mChannelsAdapter;
                if (channelsAdapter2 != null) {
                    channelsAdapter2.removeItemAt(position, item);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mChannelsAdapter");
                    throw null;
                }
            }
            ChannelsAdapter channelsAdapter3 = this.mChannelsAdapter;
            if (channelsAdapter3 != null) {
                channelsAdapter3.removeItem(item);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mChannelsAdapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mChannelsAdapter");
            throw null;
        }
    }

    private final void displayEmptyViews(boolean show) {
        if (show) {
            LinearLayout linearLayout = (LinearLayout) findCachedViewById(ViewIds.noChannelsLinearLayout);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "noChannelsLinearLayout");
            linearLayout.setVisibility(0);
            RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.channelsRecyclerView);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "channelsRecyclerView");
            recyclerView.setVisibility(8);
            return;
        }
        LinearLayout linearLayout2 = (LinearLayout) findCachedViewById(ViewIds.noChannelsLinearLayout);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "noChannelsLinearLayout");
        linearLayout2.setVisibility(8);
        RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(ViewIds.channelsRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "channelsRecyclerView");
        recyclerView2.setVisibility(0);
    }

    private final void displayRateUsDialog(Gender gender) {
        RateUsDialog.show(this, gender, getViewModel().getInputs());
    }

    private final void updateItem(int position, Object item) {
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.channelsRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "channelsRecyclerView");
        if (recyclerView.getScrollState() == 0) {
            ChannelsAdapter channelsAdapter = this.mChannelsAdapter;
            if (channelsAdapter != null) {
                if (channelsAdapter.containsItem(item)) {
                    ChannelsAdapter channelsAdapter2 = this.mChannelsAdapter;
                    if (channelsAdapter2 != null) {
                        channelsAdapter2.updateItemAt(position, item);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mChannelsAdapter");
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mChannelsAdapter");
                throw null;
            }
        } else {
            // While the list scrolls, the update waits for the listener.
            ((RecyclerView) findCachedViewById(ViewIds.channelsRecyclerView)).addOnScrollListener(new G(this, item, position));
        }
    }

    private final ChatComponent getComponent() {
        Lazy lazy = this.componentLazy;
        KProperty property = delegatedProperties[0];
        return (ChatComponent) lazy.getValue();
    }

    private final ChannelsViewModel getViewModel() {
        Lazy lazy = this.viewModelLazy;
        KProperty property = delegatedProperties[2];
        return (ChannelsViewModel) lazy.getValue();
    }

    private final ChannelsViewModel.Factory getViewModelFactory() {
        Lazy lazy = this.viewModelFactoryLazy;
        KProperty property = delegatedProperties[1];
        return (ChannelsViewModel.Factory) lazy.getValue();
    }

    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            view = findViewById;
        }
        return view;
    }
}
