/*
 * Shows a bottom sheet in which the user picks a minimum and maximum age on a range seek bar.
 * Companion.newInstance puts a NavigationState in the arguments. onViewCreated passes those
 * arguments to the view model and subscribes to its previous-settings and updated-settings streams
 * on the UI scheduler, bound to the lifecycle through AutoDispose. It then wires the seek bar and
 * save button and signals viewCreated. previousUserSettings sets the thumbs and labels and sends
 * the range back to the view model. Views are looked up through a per-id cache that onDestroyView
 * clears, and static accessors expose private members to code outside the class.
 */
package app.pickable.android.features.settings.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.pickable.android.R;
import app.pickable.android.core.libs.rx.transformers.Transformers;
import app.pickable.android.core.libs.ui.BaseBottomSheetDialogFragment;
import app.pickable.android.core.libs.ui.RangeSeekBar;
import app.pickable.android.core.models.UserSettings;
import app.pickable.android.core.models.navigation.NavigationState;
import app.pickable.android.features.settings.di.SettingsComponent;
import app.pickable.android.features.settings.viewmodels.AgePreferenceBottomSheetDialogViewModel;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.uber.autodispose.AutoDispose;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.StringCompanionObject;

public final class AgePreferenceBottomSheetDialogFragment extends BaseBottomSheetDialogFragment {
    /**
     * Each lazy delegate computes its value on the first getValue() call and returns that same
     * instance afterwards, so nothing is built at construction time.
     */
    private final Lazy component$delegate = LazyKt.lazy(new ComponentInitializer(this));
    private final Lazy viewModelFactory$delegate = LazyKt.lazy(new ViewModelFactoryInitializer(this));
    private final Lazy viewModel$delegate = LazyKt.lazy(new ViewModelInitializer(this));

    /**
     * Entries are indexed 0 = component, 1 = viewModelFactory, 2 = viewModel, matching the index
     * each getter below reads.
     */
    static final /* synthetic */ kotlin.reflect.KProperty[] $$delegatedProperties = {
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AgePreferenceBottomSheetDialogFragment.class), "component", "getComponent()Lapp/pickable/android/features/settings/di/SettingsComponent;")),
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AgePreferenceBottomSheetDialogFragment.class), "viewModelFactory", "getViewModelFactory()Lapp/pickable/android/features/settings/viewmodels/AgePreferenceBottomSheetDialogViewModel$Factory;")),
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AgePreferenceBottomSheetDialogFragment.class), "viewModel", "getViewModel()Lapp/pickable/android/features/settings/viewmodels/AgePreferenceBottomSheetDialogViewModel;"))
    };

    public static final Companion Companion = new Companion(null);
    /**
     * Maps a view id to the View found for it; created on the first findChildView call and emptied
     * by clearViewCache.
     */
    private HashMap _$_findViewCache;
    /**
     * Stays null until setListener is called; code outside the class reads it through
     * getListenerOf.
     */
    private Listener mListener;

    /**
     * The host implements this to hear that the age preference changed; this class only stores the
     * instance and hands it out through getListenerOf.
     */
    public interface Listener {
        void onAgePreferenceChanged();
    }

    private final SettingsComponent getComponent() {
        Lazy lazy = this.component$delegate;
        kotlin.reflect.KProperty kProperty = $$delegatedProperties[0];
        return (SettingsComponent) lazy.getValue();
    }

    private final AgePreferenceBottomSheetDialogViewModel getViewModel() {
        Lazy lazy = this.viewModel$delegate;
        kotlin.reflect.KProperty kProperty = $$delegatedProperties[2];
        return (AgePreferenceBottomSheetDialogViewModel) lazy.getValue();
    }

    private final AgePreferenceBottomSheetDialogViewModel.Factory getViewModelFactory() {
        Lazy lazy = this.viewModelFactory$delegate;
        kotlin.reflect.KProperty kProperty = $$delegatedProperties[1];
        return (AgePreferenceBottomSheetDialogViewModel.Factory) lazy.getValue();
    }

    @Override
    @SuppressLint("ResourceType")
    public Dialog onCreateDialog(Bundle bundle) {
        // requireContext throws IllegalStateException if the fragment is not attached, so the
        // dialog is only built while attached.
        Context requireContext = requireContext();
        // The sheet is styled by getTheme, which returns BottomSheetDialogTheme.
        return new BottomSheetDialog(requireContext, getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.dialog_bottom_sheet_age_preference, viewGroup, false);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onViewCreated(View view, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        AgePreferenceBottomSheetDialogViewModel viewModel = getViewModel();
        // Arguments must reach the view model before any output is subscribed and before
        // viewCreated is signalled; they hold the NavigationState stored by newInstance.
        viewModel.setArguments(getArguments());
        // observeForUI is composed in so emissions are handled where the views can be touched, and
        // the AutoDispose step below ends the subscription with the fragment's lifecycle.
        f.b.o_2 previousUserSettings =
                viewModel.getOutputs().getPreviousUserSettings().a(Transformers.observeForUI());
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(previousUserSettings, "viewModel.outputs.previo… .compose(observeForUI())");
        Object obj = previousUserSettings.a(AutoDispose.autoDisposable(getLifecycleProvider()));
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(obj, "this.`as`(AutoDispose.autoDisposable(provider))");
        d.l.a.x xVar = (d.l.a.x) obj;
        // The handler wraps this fragment and is passed to the consumer that receives each
        // previous-settings emission.
        AgePreferenceListener gPreviousUserSettings = new AgePreferenceListener(this);
        xVar.a(new PreviousSettingsConsumer(gPreviousUserSettings));
        // Updated settings follow the same UI-scheduler and lifecycle-bound subscription pattern
        // as the previous settings above.
        f.b.o_2 updatedUserSettings = getViewModel().getOutputs().getUpdatedUserSettings().a(Transformers.observeForUI());
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(updatedUserSettings, "viewModel.outputs.update… .compose(observeForUI())");
        Object obj1 = updatedUserSettings.a(AutoDispose.autoDisposable(getLifecycleProvider()));
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(obj1, "this.`as`(AutoDispose.autoDisposable(provider))");
        ((d.l.a.x) obj1).a(new UpdatedSettingsConsumer(this));
        // getView() is already non-null in onViewCreated, so findChildView returns the inflated
        // seek bar here.
        RangeSeekBar rangeSeekBar = (RangeSeekBar) findChildView(R.id.ageRangeSeekBar);
        rangeSeekBar.setSeekBarChangeListener(new AgeRangeChangeListener(this));
        ((Button) findChildView(R.id.saveAgePreferenceButton)).setOnClickListener(new SaveButtonClickListener(this));
        // viewCreated comes last, after both subscriptions and both listeners are attached.
        getViewModel().getInputs().viewCreated();
    }

    public final void setListener(Listener listener) {
        // A null listener fails this check and throws instead of being stored.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.mListener = listener;
    }

    // Seek bar positions start at age 18; without a stored range the full 18-99 span is shown.
    private final void previousUserSettings(UserSettings userSettings) {
        // One negative bound is enough to take the default path; for example min 30 with max -1
        // still shows 18 to 99 and discards the 30.
        if (userSettings.getAgePreference().getMin() <= -1 || userSettings.getAgePreference().getMax() <= -1) {
            ((RangeSeekBar) findChildView(R.id.ageRangeSeekBar)).setInitialMinThumbValue(0);
            ((RangeSeekBar) findChildView(R.id.ageRangeSeekBar)).setInitialMaxThumbValue(81);
            TextView textView = (TextView) findChildView(R.id.ageMinTextView);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "ageMinTextView");
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            // The age-unit string is a format pattern filled with one argument, the age text.
            String string = getString(R.string.settings_text_age_unit);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.settings_text_age_unit)");
            Object[] copyOf = {"18"};
            String format = String.format(string, Arrays.copyOf(copyOf, copyOf.length));
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            textView.setText(format);
            TextView textView2 = (TextView) findChildView(R.id.ageMaxTextView);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView2, "ageMaxTextView");
            StringCompanionObject stringCompanionObject2 = StringCompanionObject.INSTANCE;
            String string2 = getString(R.string.settings_text_age_unit);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(string2, "getString(R.string.settings_text_age_unit)");
            Object[] copyOf2 = {"99"};
            String format2 = String.format(string2, Arrays.copyOf(copyOf2, copyOf2.length));
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(format2, "java.lang.String.format(format, *args)");
            textView2.setText(format2);
            // The defaults are also pushed into the view model, so it holds a range even if the
            // user never moves the thumbs.
            getViewModel().getInputs().setAgeRange(18, 99);
            return;
        }
        ((RangeSeekBar) findChildView(R.id.ageRangeSeekBar)).setInitialMinThumbValue(userSettings.getAgePreference().getMin() - 18);
        ((RangeSeekBar) findChildView(R.id.ageRangeSeekBar)).setInitialMaxThumbValue(userSettings.getAgePreference().getMax() - 18);
        TextView textView3 = (TextView) findChildView(R.id.ageMinTextView);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView3, "ageMinTextView");
        StringCompanionObject stringCompanionObject3 = StringCompanionObject.INSTANCE;
        String string3 = getString(R.string.settings_text_age_unit);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(string3, "getString(R.string.settings_text_age_unit)");
        Object[] copyOf3 = {String.valueOf(userSettings.getAgePreference().getMin())};
        String format3 = String.format(string3, Arrays.copyOf(copyOf3, copyOf3.length));
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(format3, "java.lang.String.format(format, *args)");
        textView3.setText(format3);
        TextView textView4 = (TextView) findChildView(R.id.ageMaxTextView);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView4, "ageMaxTextView");
        StringCompanionObject stringCompanionObject4 = StringCompanionObject.INSTANCE;
        String string4 = getString(R.string.settings_text_age_unit);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(string4, "getString(R.string.settings_text_age_unit)");
        Object[] copyOf4 = {String.valueOf(userSettings.getAgePreference().getMax())};
        String format4 = String.format(string4, Arrays.copyOf(copyOf4, copyOf4.length));
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(format4, "java.lang.String.format(format, *args)");
        textView4.setText(format4);
        getViewModel().getInputs().setAgeRange(userSettings.getAgePreference().getMin(), userSettings.getAgePreference().getMax());
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The state is kept in the arguments Bundle under "KEY_NAVIGATION_STATE", and
         * onViewCreated forwards it to the view model; a null state is rejected by the check.
         */
        public final AgePreferenceBottomSheetDialogFragment newInstance(NavigationState nextNavigationState) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(nextNavigationState, "nextNavigationState");
            AgePreferenceBottomSheetDialogFragment agePreferenceBottomSheetDialogFragment = new AgePreferenceBottomSheetDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_NAVIGATION_STATE", nextNavigationState);
            agePreferenceBottomSheetDialogFragment.setArguments(bundle);
            return agePreferenceBottomSheetDialogFragment;
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Returns the cached view when present; with no fragment view it returns null without caching.
     * Otherwise it caches the findViewById result. A null result is cached too, but a later lookup
     * reads that null as a miss and searches again. The int id is autoboxed as the map key.
     */
    public View findChildView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this._$_findViewCache.put(i, findViewById);
        return findViewById;
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void clearViewCache() {
        // The map is created lazily, so it may still be null if no lookup ever happened.
        HashMap _$_findViewCache = this._$_findViewCache;
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        // The cache is cleared once the view is destroyed, so a later view hierarchy never
        // receives views from the old one.
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * These static accessors give code outside the class access to the private component,
     * listener, lifecycle provider, view model and factory.
     */
    public static final SettingsComponent getComponentOf(AgePreferenceBottomSheetDialogFragment agePreferenceBottomSheetDialogFragment) {
        return agePreferenceBottomSheetDialogFragment.getComponent();
    }

    public static final Listener getListenerOf(AgePreferenceBottomSheetDialogFragment agePreferenceBottomSheetDialogFragment) {
        return agePreferenceBottomSheetDialogFragment.mListener;
    }

    public static final com.uber.autodispose.android.lifecycle.c_2 getLifecycleProviderOf(AgePreferenceBottomSheetDialogFragment agePreferenceBottomSheetDialogFragment) {
        return agePreferenceBottomSheetDialogFragment.getLifecycleProvider();
    }

    public static final AgePreferenceBottomSheetDialogViewModel getViewModelOf(AgePreferenceBottomSheetDialogFragment agePreferenceBottomSheetDialogFragment) {
        return agePreferenceBottomSheetDialogFragment.getViewModel();
    }

    public static final AgePreferenceBottomSheetDialogViewModel.Factory getViewModelFactoryOf(AgePreferenceBottomSheetDialogFragment agePreferenceBottomSheetDialogFragment) {
        return agePreferenceBottomSheetDialogFragment.getViewModelFactory();
    }

    /**
     * Lets code outside the class run previousUserSettings on a given UserSettings.
     */
    public static final void applyUserSettingsOf(AgePreferenceBottomSheetDialogFragment agePreferenceBottomSheetDialogFragment, UserSettings userSettings) {
        agePreferenceBottomSheetDialogFragment.previousUserSettings(userSettings);
    }
}
