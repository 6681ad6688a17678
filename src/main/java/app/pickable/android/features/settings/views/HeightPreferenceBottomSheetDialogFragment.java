/*
 * Shows a bottom sheet where the user picks a minimum and maximum height on a range seek bar and
 * saves it. Lazy fields build a settings component, then a view-model factory from it, then the
 * view model. In onViewCreated the fragment passes its arguments (a navigation state stored by
 * Companion.newInstance) to the view model, draws the previously stored range, and forwards seek
 * bar moves and save clicks as view-model inputs. The seek bar works in offsets from 120 cm, while
 * the view model always receives centimetres. On a successful update the optional Listener is
 * notified and the sheet dismisses itself; looked-up views are cached until the view is destroyed.
 */
package app.pickable.android.features.settings.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.pickable.android.R;
import app.pickable.android.constants.HeightLabels;
import app.pickable.android.core.libs.rx.transformers.Transformers;
import app.pickable.android.core.libs.utils.LocaleUtils;
import app.pickable.android.core.models.UserSettings;
import app.pickable.android.core.models.navigation.NavigationState;
import app.pickable.android.features.settings.di.DaggerSettingsComponent;
import app.pickable.android.features.settings.di.SettingsComponent;
import app.pickable.android.features.settings.viewmodels.HeightPreferenceBottomSheetDialogViewModel;
import app.pickable.android.core.libs.ui.BaseBottomSheetDialogFragment;
import app.pickable.android.core.libs.ui.RangeSeekBar;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.uber.autodispose.AutoDispose;

import java.util.HashMap;
import java.util.Locale;

import kotlin.LazyKt;

public final class HeightPreferenceBottomSheetDialogFragment extends app.pickable.android.core.libs.ui.BaseBottomSheetDialogFragment {
    /**
     * Only one listener is kept; it may stay null, which is why the success handler checks it
     * before calling.
     */
    private app.pickable.android.features.settings.views.HeightPreferenceBottomSheetDialogFragment.Listener listener;
    /**
     * The three lazy values form a chain: the view model needs the factory, which needs the
     * component, so each is built the first time getViewModel() is called.
     */
    private final kotlin.Lazy<SettingsComponent> componentDelegate$delegate = LazyKt.lazy(() -> DaggerSettingsComponent.create());
    private final kotlin.Lazy<HeightPreferenceBottomSheetDialogViewModel.Factory> viewModelFactoryDelegate$delegate = LazyKt.lazy(() -> getComponent().heightPreferenceViewModelFactory());
    /**
     * ViewModelProviders.of(this, ...) scopes the view model to this fragment, so the same
     * instance is returned across configuration changes.
     */
    private final kotlin.Lazy<HeightPreferenceBottomSheetDialogViewModel> viewModelDelegate$delegate = LazyKt.lazy(() -> ViewModelProviders.of(this, getViewModelFactory()).get(HeightPreferenceBottomSheetDialogViewModel.class));
    /**
     * Maps view ids to views found in the current view hierarchy; emptied in onDestroyView.
     */
    private java.util.HashMap<Integer, View> _$_findViewCache;
    public static final app.pickable.android.features.settings.views.HeightPreferenceBottomSheetDialogFragment.Companion Companion = new Companion();
    
    @java.lang.Override()
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }
    
    @android.annotation.SuppressLint(value = {"ResourceType"})
    @java.lang.Override()
    public android.app.Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        // The dialog uses the same style that getTheme() returns, so the theme override and the
        // dialog agree.
        return new BottomSheetDialog(requireContext(), getTheme());
    }
    
    @java.lang.Override()
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_bottom_sheet_height_preference, container, false);
    }
    
    @android.annotation.SuppressLint(value = {"SetTextI18n"})
    @java.lang.Override()
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments reach the view model before any input is sent, so the navigation state is
        // available when viewCreated() is handled.
        getViewModel().arguments(getArguments());
        // AutoDispose ties each subscription to the fragment's scope provider, and observeForUI
        // delivers results where views can be touched.
        getViewModel().getOutputs().previousUserSettings()
                .compose(Transformers.observeForUI())
                .as(AutoDispose.autoDisposable(getScopeProvider()))
                .subscribe(this::renderSettings);
        getViewModel().getOutputs().updateSettingsSuccess()
                .compose(Transformers.observeForUI())
                .as(AutoDispose.autoDisposable(getScopeProvider()))
                .subscribe(ignored -> {
                    if (listener != null) {
                        listener.onHeightSaved();
                    }
                    // Dismissal happens after the listener call, so the listener runs while the
                    // fragment is still shown.
                    dismiss();
                });
        ((RangeSeekBar) findCachedViewById(R.id.heightRangeSeekBar)).setSeekBarChangeListener(
                (minValue, maxValue) -> getViewModel().getInputs().heightRangeChanged(minValue + 120, maxValue + 120));
        ((Button) findCachedViewById(R.id.saveHeightPreferenceButton)).setOnClickListener(
                v -> getViewModel().getInputs().saveButtonClicked());
        // This signal is sent last, after the output subscriptions and both UI listeners are in
        // place, so anything it causes to be emitted reaches renderSettings. The seek bar callback
        // above adds 120 to each thumb value, e.g. thumbs at 30 and 60 report 150 and 180 cm.
        getViewModel().getInputs().viewCreated();
    }
    
    /**
     * @param listener Fragment should have only one listener
     */
    public final void setListener(app.pickable.android.features.settings.views.HeightPreferenceBottomSheetDialogFragment.Listener listener) {
        // Calling this again replaces the previous listener rather than adding one.
        this.listener = listener;
    }
    
    @android.annotation.SuppressLint(value = {"SetTextI18n"})
    private final void renderSettings(UserSettings userSettings) {
        // A value of -1 or lower in either bound means no stored range; if only one bound is set,
        // e.g. min 150 and max -1, the default branch is used.
        if (userSettings.getHeightRange().getMin() > -1 && userSettings.getHeightRange().getMax() > -1) {
            // Seek bar values are offsets from the lowest selectable height of 120 cm
            ((RangeSeekBar) findCachedViewById(R.id.heightRangeSeekBar)).setInitialMinThumbValue(userSettings.getHeightRange().getMin() - 120);
            ((RangeSeekBar) findCachedViewById(R.id.heightRangeSeekBar)).setInitialMaxThumbValue(userSettings.getHeightRange().getMax() - 120);
            // Imperial locales show the label from HeightLabels.getImperialHeights() keyed by
            // centimetres, with the centimetre value after it.
            if (LocaleUtils.usesImperialUnits(Locale.getDefault())) {
                TextView heightMinTextView = (TextView) findCachedViewById(R.id.heightMinTextView);
                // The opening parenthesis and the centimetre value go inside the formatted
                // argument and the closing one is appended after formatting, so any text the
                // string resource adds after its argument ends up inside the parentheses.
                String minText = String.format(getString(R.string.browser_height_cm),
                        HeightLabels.getImperialHeights().get(userSettings.getHeightRange().getMin()) + " (" + userSettings.getHeightRange().getMin());
                heightMinTextView.setText(minText + ")");
                TextView heightMaxTextView = (TextView) findCachedViewById(R.id.heightMaxTextView);
                String maxText = String.format(getString(R.string.browser_height_cm),
                        HeightLabels.getImperialHeights().get(userSettings.getHeightRange().getMax()) + " (" + userSettings.getHeightRange().getMax());
                heightMaxTextView.setText(maxText + ")");
            } else {
                TextView heightMinTextView = (TextView) findCachedViewById(R.id.heightMinTextView);
                heightMinTextView.setText(String.format(getString(R.string.browser_height_cm), String.valueOf(userSettings.getHeightRange().getMin())));
                TextView heightMaxTextView = (TextView) findCachedViewById(R.id.heightMaxTextView);
                heightMaxTextView.setText(String.format(getString(R.string.browser_height_cm), String.valueOf(userSettings.getHeightRange().getMax())));
            }
            // Reports the displayed range to the view model, so a save without touching the seek
            // bar still carries these values, which the seek bar callback would otherwise be the
            // only source of.
            getViewModel().getInputs().heightRangeChanged(userSettings.getHeightRange().getMin(), userSettings.getHeightRange().getMax());
        } else {
            // No stored preference: show the full range from 120 to 220 cm
            ((RangeSeekBar) findCachedViewById(R.id.heightRangeSeekBar)).setInitialMinThumbValue(0);
            ((RangeSeekBar) findCachedViewById(R.id.heightRangeSeekBar)).setInitialMaxThumbValue(100);
            if (LocaleUtils.usesImperialUnits(Locale.getDefault())) {
                TextView heightMinTextView = (TextView) findCachedViewById(R.id.heightMinTextView);
                String minText = String.format(getString(R.string.browser_height_cm),
                        HeightLabels.getImperialHeights().get(120) + " (120");
                heightMinTextView.setText(minText + ")");
                TextView heightMaxTextView = (TextView) findCachedViewById(R.id.heightMaxTextView);
                String maxText = String.format(getString(R.string.browser_height_cm),
                        HeightLabels.getImperialHeights().get(220) + " (220");
                heightMaxTextView.setText(maxText + ")");
            } else {
                TextView heightMinTextView = (TextView) findCachedViewById(R.id.heightMinTextView);
                heightMinTextView.setText(String.format(getString(R.string.browser_height_cm), String.valueOf(120)));
                TextView heightMaxTextView = (TextView) findCachedViewById(R.id.heightMaxTextView);
                heightMaxTextView.setText(String.format(getString(R.string.browser_height_cm), String.valueOf(220)));
            }
            // As in the stored-range branch, the default range is sent to the view model so saving
            // without moving a thumb stores 120 to 220 cm.
            getViewModel().getInputs().heightRangeChanged(120, 220);
        }
    }
    
    private final app.pickable.android.features.settings.di.SettingsComponent getComponent() {
        return componentDelegate$delegate.getValue();
    }
    
    private final app.pickable.android.features.settings.viewmodels.HeightPreferenceBottomSheetDialogViewModel.Factory getViewModelFactory() {
        return viewModelFactoryDelegate$delegate.getValue();
    }
    
    private final app.pickable.android.features.settings.viewmodels.HeightPreferenceBottomSheetDialogViewModel getViewModel() {
        return viewModelDelegate$delegate.getValue();
    }
    
    /**
     * Returns null when the fragment has no view yet; a found view is stored in the map so
     * repeated lookups skip findViewById.
     */
    public View findCachedViewById(int viewId) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = _$_findViewCache.get(viewId);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            // A null result from findViewById is also stored, but get() then returns null again,
            // so that id is looked up afresh on the next call.
            _$_findViewCache.put(viewId, view);
        }
        return view;
    }
    
    @java.lang.Override()
    public void clearFindViewByIdCache() {
        HashMap<Integer, View> cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }
    
    @java.lang.Override()
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed stops a recreated view from being served views from
        // the old hierarchy.
        clearFindViewByIdCache();
    }
    
    public HeightPreferenceBottomSheetDialogFragment() {
        super();
    }
    
    /**
     * Holds the factory method; the private constructor means the static Companion field is the
     * only instance.
     */
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        /**
         * The navigation state is stored in the argument bundle under "KEY_NAVIGATION_STATE";
         * onViewCreated hands that bundle to the view model.
         */
        public final app.pickable.android.features.settings.views.HeightPreferenceBottomSheetDialogFragment newInstance(NavigationState nextNavigationState) {
            HeightPreferenceBottomSheetDialogFragment fragment = new HeightPreferenceBottomSheetDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_NAVIGATION_STATE", nextNavigationState);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
    
    /**
     * Implemented by the host that wants to know a height range was saved; onHeightSaved runs once
     * for each successful update before the sheet is dismissed.
     */
    public static abstract interface Listener {
        
        public abstract void onHeightSaved();
    }
}
