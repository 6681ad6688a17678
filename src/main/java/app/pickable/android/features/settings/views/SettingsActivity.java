/*
 * Runs the settings screen by binding it to a SettingsViewModel. onCreate subscribes to each
 * view-model output and routes every emission to a method of this activity that updates a view,
 * shows a dialog or bottom sheet, or opens a custom tab or the help center. It then fires the view
 * model's load inputs and attaches click listeners that report taps back to the view model. The
 * component, factory and view model are each built once, on first access, and reused afterwards.
 * Views are found through a per-activity HashMap cache keyed by id, and every output subscription
 * is bound to the lifecycle provider through AutoDispose.
 */
package app.pickable.android.features.settings.views;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import app.pickable.android.R;
import app.pickable.android.ViewIds;
import app.pickable.android.core.libs.images.ImageLoader;
import app.pickable.android.core.libs.locale.LocaleUtils;
import app.pickable.android.core.libs.rx.UiSchedulers;
import app.pickable.android.core.libs.ui.ActivityTransitions;
import app.pickable.android.core.libs.ui.BaseActivity;
import app.pickable.android.core.models.Photo;
import app.pickable.android.core.models.UserMe;
import app.pickable.android.core.models.UserSettings;
import app.pickable.android.core.models.enums.Gender;
import app.pickable.android.core.models.states.NavigationState;
import app.pickable.android.features.settings.di.SettingsComponent;
import app.pickable.android.features.settings.viewmodels.SettingsViewModel;
import app.pickable.android.utils.HeightLabels;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import zendesk.commonui.UiConfig;
import zendesk.support.guide.ArticleUiConfig;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.guide.HelpCenterUiConfig;
import zendesk.support.guide.ViewArticleActivity;

public final class SettingsActivity extends BaseActivity {
   // Property references of the lazily created component, view model factory and view model.
   static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsActivity.class), "component", "getComponent()Lapp/pickable/android/features/settings/di/SettingsComponent;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsActivity.class), "viewModelFactory", "getViewModelFactory()Lapp/pickable/android/features/settings/viewmodels/SettingsViewModel$Factory;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsActivity.class), "viewModel", "getViewModel()Lapp/pickable/android/features/settings/viewmodels/SettingsViewModel;"))};
   /**
    * Created on the first lookup, not at construction. It maps a view id to the view found for it,
    * so repeated lookups of the same id in the display methods skip findViewById.
    */
   private HashMap _$_findViewCache;
   /**
    * LazyKt.lazy runs SettingsComponentInitializer only on the first getValue. The component is
    * therefore built the first time getComponent is called, not when the activity is constructed.
    */
   private final Lazy component$delegate = LazyKt.lazy(new SettingsComponentInitializer(this));
   /**
    * Built the same way as the component, through its own initializer on first access. Later calls
    * return the same factory.
    */
   private final Lazy viewModelFactory$delegate = LazyKt.lazy(new ViewModelFactoryInitializer(this));
   /**
    * Cached after the first call, so every getViewModel call in onCreate, onResume and the dialog
    * methods reaches one instance. Outputs subscribed to and inputs fired therefore belong to the
    * same view model.
    */
   private final Lazy viewModel$delegate = LazyKt.lazy(new ViewModelInitializer(this));

   // Accessors used by the listener, consumer and initializer classes of this package.
   public static final void access$back(SettingsActivity activity) {
      activity.back();
   }

   public static final void access$displayHeightPreference(SettingsActivity activity, boolean isLocked) {
      activity.displayHeightPreference(isLocked);
   }

   public static final void access$displayPreferenceLockedDialog(SettingsActivity activity) {
      activity.displayPreferenceLockedDialog();
   }

   public static final SettingsComponent access$getComponent(SettingsActivity activity) {
      return activity.getComponent();
   }

   public static final CustomTabsIntent access$getCustomTabsIntent(SettingsActivity activity) {
      return activity.getCustomTabsIntent();
   }

   public static final AndroidLifecycleScopeProvider access$getLifecycleProvider(SettingsActivity activity) {
      return activity.getLifecycleProvider();
   }

   public static final SettingsViewModel access$getViewModel(SettingsActivity activity) {
      return activity.getViewModel();
   }

   public static final SettingsViewModel.Factory access$getViewModelFactory(SettingsActivity activity) {
      return activity.getViewModelFactory();
   }

   public static final void access$launchFAQ(SettingsActivity activity) {
      activity.launchFAQ();
   }

   public static final void access$displayAgePreference(SettingsActivity activity, boolean isLocked) {
      activity.displayAgePreference(isLocked);
   }

   public static final void access$displayHeightPreferenceDialog(SettingsActivity activity, NavigationState nextNavigationState) {
      activity.displayHeightPreferenceDialog(nextNavigationState);
   }

   public static final void access$displaySubscription(SettingsActivity activity, boolean enable) {
      activity.displaySubscription(enable);
   }

   public static final void access$showInviteYourCrush(SettingsActivity activity, boolean enable) {
      activity.showInviteYourCrush(enable);
   }

   public static final void access$displayInviteYourCrushDialog(SettingsActivity activity) {
      activity.displayInviteYourCrushDialog();
   }

   public static final void access$displayAgePreferenceDialog(SettingsActivity activity, NavigationState nextNavigationState) {
      activity.displayAgePreferenceDialog(nextNavigationState);
   }

   public static final void access$displayGenderInterestedInInfo(SettingsActivity activity, UserMe userMe) {
      activity.displayGenderInterestedInInfo(userMe);
   }

   public static final void access$displayWomenPreferences(SettingsActivity activity, UserSettings userSettings) {
      activity.displayWomenPreferences(userSettings);
   }

   public static final void access$launchCustomTabsIntent(SettingsActivity activity, CustomTabsIntent customTabsIntent, int url) {
      activity.launchCustomTabsIntent(customTabsIntent, url);
   }

   /**
    * Returns the cached component, building it through its initializer if this is the first call.
    * The property looked up from $$delegatedProperties plays no part in the value returned.
    */
   private final SettingsComponent getComponent() {
      Lazy lazy = this.component$delegate;
      KProperty property = $$delegatedProperties[0];
      return (SettingsComponent)lazy.getValue();
   }

   /**
    * Same lazy read as getComponent, for the view model factory.
    */
   private final SettingsViewModel.Factory getViewModelFactory() {
      Lazy lazy = this.viewModelFactory$delegate;
      KProperty property = $$delegatedProperties[1];
      return (SettingsViewModel.Factory)lazy.getValue();
   }

   /**
    * Same lazy read, for the view model. The first call builds it; each later call returns that
    * same object.
    */
   private final SettingsViewModel getViewModel() {
      Lazy lazy = this.viewModel$delegate;
      KProperty property = $$delegatedProperties[2];
      return (SettingsViewModel)lazy.getValue();
   }

   /**
    * Opens the help center with the contact-us button hidden. The article configuration is built
    * first and handed to show, so articles opened from the help center also hide that button.
    */
   private final void launchFAQ() {
      ArticleUiConfig.Builder viewArticleActivityBuilder = ViewArticleActivity.builder();
      viewArticleActivityBuilder.withContactUsButtonVisible(false);
      UiConfig articleConfiguration = viewArticleActivityBuilder.config();
      HelpCenterUiConfig.Builder helpCenterBuilder = HelpCenterActivity.builder();
      helpCenterBuilder.withContactUsButtonVisible(false);
      helpCenterBuilder.show(this, articleConfiguration);
   }

   /**
    * url is a string resource id, not a text address. It is resolved with getString and parsed
    * into a Uri before the tab is launched, so passing a raw integer that is not a string resource
    * fails at getString.
    */
   private final void launchCustomTabsIntent(CustomTabsIntent customTabsIntent, @StringRes int url) {
      customTabsIntent.launchUrl(this, Uri.parse(this.getString(url)));
   }

   /**
    * Builds a new intent on each call, with the toolbar tinted with colorPrimary resolved through
    * ContextCompat. Nothing is cached between calls.
    */
   private final CustomTabsIntent getCustomTabsIntent() {
      CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
      builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
      return builder.build();
   }

   /**
    * Shows the age bottom sheet under a fixed tag, then registers the view model inputs as its
    * listener, so values picked in the sheet go straight to the view model. nextNavigationState is
    * handed to the sheet's factory method unchanged.
    */
   private final void displayAgePreferenceDialog(NavigationState nextNavigationState) {
      AgePreferenceBottomSheetDialogFragment agePreferencesDialogFragment = AgePreferenceBottomSheetDialogFragment.Companion.newInstance(nextNavigationState);
      agePreferencesDialogFragment.show(this.getSupportFragmentManager(), "AGE_PREFERENCE_DIALOG");
      agePreferencesDialogFragment.setListener(this.getViewModel().getInputs());
   }

   /**
    * Height counterpart of displayAgePreferenceDialog: fixed tag, listener set to the view model
    * inputs after show.
    */
   private final void displayHeightPreferenceDialog(NavigationState nextNavigationState) {
      HeightPreferenceBottomSheetDialogFragment heightPreferencesDialogFragment = HeightPreferenceBottomSheetDialogFragment.Companion.newInstance(nextNavigationState);
      heightPreferencesDialogFragment.show(this.getSupportFragmentManager(), "HEIGHT_PREFERENCE_DIALOG");
      heightPreferencesDialogFragment.setListener(this.getViewModel().getInputs());
   }

   /**
    * 0 is View.VISIBLE and 8 is View.GONE. A false flag removes the row from layout rather than
    * leaving an empty gap.
    */
   private final void displaySubscription(boolean enable) {
      TextView subscriptionTextView = (TextView)this._$_findCachedViewById(ViewIds.settingsSubscriptionTextView);
      int visibility = enable?0:8;
      subscriptionTextView.setVisibility(visibility);
   }

   /**
    * Same VISIBLE/GONE switch as displaySubscription, applied to the invite-your-crush row.
    */
   private final void showInviteYourCrush(boolean enable) {
      TextView inviteYourCrushTextView = (TextView)this._$_findCachedViewById(ViewIds.settingsInviteYourCrushTextView);
      int visibility = enable?0:8;
      inviteYourCrushTextView.setVisibility(visibility);
   }

   private final void displayInviteYourCrushDialog() {
      InviteYourCrushDialog.show(this);
   }

   private final void displayPreferenceLockedDialog() {
      PreferenceLockedDialog.show(this);
   }

   /**
    * Fills the preference section from one UserSettings value: last picture row, same-picture
    * switch, age range text and height range text, in that order.
    */
   private final void displayWomenPreferences(UserSettings userSettings) {
      // A null last picture hides the whole row with GONE. Otherwise the row is made visible and
      // the photo is loaded into its image view; the getter is called again and checked once more
      // before loading.
      if(userSettings.getLastPictureSent() != null) {
         LinearLayout lastPictureSentLayout = (LinearLayout)this._$_findCachedViewById(ViewIds.womanLastPictureSentLinearLayout);
         lastPictureSentLayout.setVisibility(0);
         Photo lastPicturePhoto = userSettings.getLastPictureSent();
         if(lastPicturePhoto != null) {
            ImageView lastPictureSentImageView = (ImageView)this._$_findCachedViewById(ViewIds.lastPictureSentImageView);
            ImageLoader.loadPhoto$default(lastPictureSentImageView, lastPicturePhoto, false, null, 6, null);
         }
      } else {
         LinearLayout lastPictureSentLayout = (LinearLayout)this._$_findCachedViewById(ViewIds.womanLastPictureSentLinearLayout);
         lastPictureSentLayout.setVisibility(8);
      }

      // setChecked runs before the listener is attached. On the first call no listener is attached
      // yet; on later calls the listener from the previous call is still in place and fires if the
      // stored value differs from the current state.
      SwitchCompat useSamePictureSwitch = (SwitchCompat)this._$_findCachedViewById(ViewIds.useSamePictureSwitch);
      useSamePictureSwitch.setChecked(userSettings.getUseSamePicture());
      ((SwitchCompat)this._$_findCachedViewById(ViewIds.useSamePictureSwitch)).setOnCheckedChangeListener(new UseSamePictureChangeListener(this));
      // Any negative bound counts as unset and falls back to 18 for the minimum or 99 for the
      // maximum; zero counts as set. For example, min -1 and max 40 display 18 to 40.
      int minAge = -1 < userSettings.getAgePreference().getMin()?userSettings.getAgePreference().getMin():18;
      int maxAge = -1 < userSettings.getAgePreference().getMax()?userSettings.getAgePreference().getMax():99;
      TextView agePreferencesTextView = (TextView)this._$_findCachedViewById(ViewIds.agePreferencesTextView);
      String agePlaceholder = this.getString(R.string.settings_text_age_preference);
      // The placeholder takes two arguments in min, max order and is formatted with the default
      // locale.
      String ageText = String.format(agePlaceholder, minAge, maxAge);
      agePreferencesTextView.setText(ageText);
      // Same fallback rule for height in centimetres: a negative min becomes 120 and a negative
      // max becomes 220. For example, -1 and 180 display 120 to 180.
      int minHeight = -1 < userSettings.getHeightPreference().getMin()?userSettings.getHeightPreference().getMin():120;
      int maxHeight = -1 < userSettings.getHeightPreference().getMax()?userSettings.getHeightPreference().getMax():220;
      Locale locale = Locale.getDefault();
      // Imperial locales show each bound as its HeightLabels entry followed by the centimetre text
      // in parentheses. Every other locale shows centimetres only.
      if(LocaleUtils.usesImperialUnits(locale)) {
         TextView heightPreferencesTextView = (TextView)this._$_findCachedViewById(ViewIds.heightPreferencesTextView);
         String heightPlaceholder = this.getString(R.string.settings_text_height_preference);
         Object[] heightArgs = new Object[2];
         // The label is looked up with the centimetre value itself, so the stored bounds and the
         // 120 and 220 fallbacks must all be entries HeightLabels.getLabels() can return.
         String minHeightInches = (String)HeightLabels.getLabels().get(minHeight);
         String minHeightCm = String.format(this.getString(R.string.browser_height_cm), minHeight);
         // Each bound becomes the label, a space, then the formatted centimetre text in
         // parentheses; the maximum is built the same way below.
         heightArgs[0] = minHeightInches + " (" + minHeightCm + ")";
         String maxHeightInches = (String)HeightLabels.getLabels().get(maxHeight);
         String maxHeightCm = String.format(this.getString(R.string.browser_height_cm), maxHeight);
         heightArgs[1] = maxHeightInches + " (" + maxHeightCm + ")";
         heightPreferencesTextView.setText(String.format(heightPlaceholder, heightArgs));
      } else {
         TextView heightPreferencesTextView = (TextView)this._$_findCachedViewById(ViewIds.heightPreferencesTextView);
         String heightPlaceholder = this.getString(R.string.settings_text_height_preference);
         Object[] heightArgs = new Object[2];
         String minHeightCm = String.format(this.getString(R.string.browser_height_cm), minHeight);
         heightArgs[0] = minHeightCm;
         String maxHeightCm = String.format(this.getString(R.string.browser_height_cm), maxHeight);
         heightArgs[1] = maxHeightCm;
         heightPreferencesTextView.setText(String.format(heightPlaceholder, heightArgs));
      }

   }

   /**
    * Shows the age row and styles it by lock state. The locked branch writes fixed text, dims it,
    * adds a lock icon with padding and sets the locked click listener. The unlocked branch
    * restores the normal colour, removes the icon and padding, sets the normal listener and leaves
    * the text as displayWomenPreferences wrote it.
    */
   private final void displayAgePreference(boolean isLocked) {
      TextView agePreferencesTextView = (TextView)this._$_findCachedViewById(ViewIds.agePreferencesTextView);
      agePreferencesTextView.setVisibility(0);
      if(isLocked) {
         TextView lockedTextView = (TextView)this._$_findCachedViewById(ViewIds.agePreferencesTextView);
         String agePlaceholder = this.getString(R.string.settings_text_age_preference);
         // Locked text ignores the stored settings and always shows 18 to 99, the same bounds
         // displayWomenPreferences uses as fallbacks.
         String ageText = String.format(agePlaceholder, 18, 99);
         lockedTextView.setText(ageText);
         ((TextView)this._$_findCachedViewById(ViewIds.agePreferencesTextView)).setTextColor(ContextCompat.getColor(this, R.color.brightGray_O45));
         ((TextView)this._$_findCachedViewById(ViewIds.agePreferencesTextView)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock, 0, 0, 0);
         TextView paddedTextView = (TextView)this._$_findCachedViewById(ViewIds.agePreferencesTextView);
         Resources resources = this.getResources();
         // 8 dp converted to pixels with the screen density and truncated by the int cast. For
         // example, density 2.75 gives 22 pixels.
         paddedTextView.setCompoundDrawablePadding((int)(8 * resources.getDisplayMetrics().density));
         ((TextView)this._$_findCachedViewById(ViewIds.agePreferencesTextView)).setOnClickListener(new LockedAgePreferenceClickListener(this));
      } else {
         ((TextView)this._$_findCachedViewById(ViewIds.agePreferencesTextView)).setTextColor(ContextCompat.getColor(this, R.color.brightGray));
         ((TextView)this._$_findCachedViewById(ViewIds.agePreferencesTextView)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
         TextView paddedTextView = (TextView)this._$_findCachedViewById(ViewIds.agePreferencesTextView);
         // Padding is reset to 0 and the listener is replaced, so a row unlocked after being
         // locked keeps no locked styling or locked click behaviour.
         paddedTextView.setCompoundDrawablePadding(0);
         ((TextView)this._$_findCachedViewById(ViewIds.agePreferencesTextView)).setOnClickListener(new AgePreferenceClickListener(this));
      }

   }

   /**
    * Height counterpart of displayAgePreference. When locked it shows the fixed 120 to 220 cm
    * range, and imperial locales also get fixed feet-and-inches labels in front. When unlocked it
    * only restyles the row and swaps the listener, keeping the text from displayWomenPreferences.
    */
   private final void displayHeightPreference(boolean isLocked) {
      TextView heightPreferencesTextView = (TextView)this._$_findCachedViewById(ViewIds.heightPreferencesTextView);
      heightPreferencesTextView.setVisibility(0);
      if(isLocked) {
         Locale locale = Locale.getDefault();
         if(LocaleUtils.usesImperialUnits(locale)) {
            TextView lockedTextView = (TextView)this._$_findCachedViewById(ViewIds.heightPreferencesTextView);
            String heightPlaceholder = this.getString(R.string.settings_text_height_preference);
            Object[] heightArgs = new Object[2];
            String minHeightCm = String.format(this.getString(R.string.browser_height_cm), "120");
            // In imperial locales the feet-and-inches part is a fixed literal here, not read from
            // HeightLabels as in displayWomenPreferences.
            heightArgs[0] = "4' 0\" (" + minHeightCm + ")";
            String maxHeightCm = String.format(this.getString(R.string.browser_height_cm), "220");
            heightArgs[1] = "7' 3\" (" + maxHeightCm + ")";
            lockedTextView.setText(String.format(heightPlaceholder, heightArgs));
         } else {
            TextView lockedTextView = (TextView)this._$_findCachedViewById(ViewIds.heightPreferencesTextView);
            String heightPlaceholder = this.getString(R.string.settings_text_height_preference);
            Object[] heightArgs = new Object[2];
            String minHeightCm = String.format(this.getString(R.string.browser_height_cm), "120");
            heightArgs[0] = minHeightCm;
            String maxHeightCm = String.format(this.getString(R.string.browser_height_cm), "220");
            heightArgs[1] = maxHeightCm;
            lockedTextView.setText(String.format(heightPlaceholder, heightArgs));
         }

         ((TextView)this._$_findCachedViewById(ViewIds.heightPreferencesTextView)).setTextColor(ContextCompat.getColor(this, R.color.brightGray_O45));
         ((TextView)this._$_findCachedViewById(ViewIds.heightPreferencesTextView)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock, 0, 0, 0);
         TextView paddedTextView = (TextView)this._$_findCachedViewById(ViewIds.heightPreferencesTextView);
         Resources resources = this.getResources();
         // Same 8 dp lock-icon padding as the age row.
         paddedTextView.setCompoundDrawablePadding((int)(8 * resources.getDisplayMetrics().density));
         ((TextView)this._$_findCachedViewById(ViewIds.heightPreferencesTextView)).setOnClickListener(new LockedHeightPreferenceClickListener(this));
      } else {
         ((TextView)this._$_findCachedViewById(ViewIds.heightPreferencesTextView)).setTextColor(ContextCompat.getColor(this, R.color.brightGray));
         ((TextView)this._$_findCachedViewById(ViewIds.heightPreferencesTextView)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
         TextView paddedTextView = (TextView)this._$_findCachedViewById(ViewIds.heightPreferencesTextView);
         // As with the age row, the padding reset and listener swap undo any earlier locked state.
         paddedTextView.setCompoundDrawablePadding(0);
         ((TextView)this._$_findCachedViewById(ViewIds.heightPreferencesTextView)).setOnClickListener(new HeightPreferenceClickListener(this));
      }

   }

   /**
    * Builds the gender line from settings_text_gender, filled with the user's own gender and the
    * plural of the other. WOMAN gives woman and men; any other non-null gender gives man and
    * women.
    */
   private final void displayGenderInterestedInInfo(UserMe userMe) {
      String manString = this.getString(R.string.common_man);
      String womanString = this.getString(R.string.common_woman);
      String menString = this.getString(R.string.common_men);
      String womenString = this.getString(R.string.common_women);
      String genderPlaceholder = this.getString(R.string.settings_text_gender);
      Gender gender = userMe.getGender();
      // A null gender throws IllegalArgumentException inside the consumer that called this method,
      // and the text is left unchanged.
      if(gender == null) {
         throw new IllegalArgumentException("Required value was null.");
      } else {
         if(gender == Gender.WOMAN) {
            TextView genderTextView = (TextView)this._$_findCachedViewById(ViewIds.settingsGenderTextView);
            String genderText = String.format(genderPlaceholder, womanString, menString);
            genderTextView.setText(genderText);
         } else {
            TextView genderTextView = (TextView)this._$_findCachedViewById(ViewIds.settingsGenderTextView);
            String genderText = String.format(genderPlaceholder, manString, womenString);
            genderTextView.setText(genderText);
         }

      }
   }

   /**
    * Order matters here. The layout is set before any view lookup, and the launching intent
    * reaches the view model before any output is read. Every output is subscribed before the load
    * inputs fire, so emissions triggered by those loads find their subscribers already attached.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_settings);
      this.getViewModel().intent(this.getIntent());
      // Every output follows the same pattern: switch to the UI scheduler, bind the subscription
      // to the lifecycle provider through AutoDispose, and pass each value to a consumer that
      // calls a method of this activity.
      Observable observable = this.getViewModel().getOutputs().back().compose(UiSchedulers.observeForUI());
      ((ObservableSubscribeProxy)observable.as(AutoDispose.autoDisposable(this.getLifecycleProvider()))).subscribe(new BackConsumer(this));
      observable = this.getViewModel().getOutputs().displayWomenPreferences().compose(UiSchedulers.observeForUI());
      ((ObservableSubscribeProxy)observable.as(AutoDispose.autoDisposable(this.getLifecycleProvider()))).subscribe(new ConsumerAdapter(new DisplayWomenPreferencesReference(this)));
      observable = this.getViewModel().getOutputs().displayGenderInterestedInInfo().compose(UiSchedulers.observeForUI());
      ((ObservableSubscribeProxy)observable.as(AutoDispose.autoDisposable(this.getLifecycleProvider()))).subscribe(new ConsumerAdapter(new DisplayGenderInterestedInInfoReference(this)));
      observable = this.getViewModel().getOutputs().showInviteYourCrush().compose(UiSchedulers.observeForUI());
      ((ObservableSubscribeProxy)observable.as(AutoDispose.autoDisposable(this.getLifecycleProvider()))).subscribe(new ConsumerAdapter(new ShowInviteYourCrushReference(this)));
      observable = this.getViewModel().getOutputs().displayInviteYourCrushDialog().compose(UiSchedulers.observeForUI());
      ((ObservableSubscribeProxy)observable.as(AutoDispose.autoDisposable(this.getLifecycleProvider()))).subscribe(new InviteYourCrushDialogConsumer(this));
      observable = this.getViewModel().getOutputs().launchFAQ().compose(UiSchedulers.observeForUI());
      ((ObservableSubscribeProxy)observable.as(AutoDispose.autoDisposable(this.getLifecycleProvider()))).subscribe(new LaunchFaqConsumer(this));
      // For terms of service, privacy policy and rate app, the map runs after the switch to the UI
      // scheduler. Each consumer receives the mapped value, not the raw emission.
      observable = this.getViewModel().getOutputs().launchTermsOfService().compose(UiSchedulers.observeForUI()).map(new TermsOfServiceIntentMapper(this));
      ((ObservableSubscribeProxy)observable.as(AutoDispose.autoDisposable(this.getLifecycleProvider()))).subscribe(new TermsOfServiceConsumer(this));
      observable = this.getViewModel().getOutputs().launchPrivacyPolicy().compose(UiSchedulers.observeForUI()).map(new PrivacyPolicyIntentMapper(this));
      ((ObservableSubscribeProxy)observable.as(AutoDispose.autoDisposable(this.getLifecycleProvider()))).subscribe(new PrivacyPolicyConsumer(this));
      observable = this.getViewModel().getOutputs().launchRateApp().compose(UiSchedulers.observeForUI()).map(new RateAppIntentMapper(this));
      ((ObservableSubscribeProxy)observable.as(AutoDispose.autoDisposable(this.getLifecycleProvider()))).subscribe(new RateAppConsumer(this));
      // Here the map runs before observeForUI, so NextNavigationStateMapper runs on whatever
      // thread the output emits on. Only the consumer runs after the switch.
      observable = this.getViewModel().getOutputs().nextNavigationState().map(new NextNavigationStateMapper(this)).compose(UiSchedulers.observeForUI());
      ((ObservableSubscribeProxy)observable.as(AutoDispose.autoDisposable(this.getLifecycleProvider()))).subscribe(new NextNavigationStateConsumer(this));
      observable = this.getViewModel().getOutputs().displayAgePreference().compose(UiSchedulers.observeForUI());
      ((ObservableSubscribeProxy)observable.as(AutoDispose.autoDisposable(this.getLifecycleProvider()))).subscribe(new ConsumerAdapter(new DisplayAgePreferenceReference(this)));
      observable = this.getViewModel().getOutputs().displayHeightPreference().compose(UiSchedulers.observeForUI());
      ((ObservableSubscribeProxy)observable.as(AutoDispose.autoDisposable(this.getLifecycleProvider()))).subscribe(new ConsumerAdapter(new DisplayHeightPreferenceReference(this)));
      observable = this.getViewModel().getOutputs().displaySubscription().compose(UiSchedulers.observeForUI());
      ((ObservableSubscribeProxy)observable.as(AutoDispose.autoDisposable(this.getLifecycleProvider()))).subscribe(new ConsumerAdapter(new DisplaySubscriptionReference(this)));
      observable = this.getViewModel().getOutputs().displayPreferenceLockedDialog().compose(UiSchedulers.observeForUI());
      ((ObservableSubscribeProxy)observable.as(AutoDispose.autoDisposable(this.getLifecycleProvider()))).subscribe(new PreferenceLockedDialogConsumer(this));
      observable = this.getViewModel().getOutputs().displayAgePreferenceDialog().compose(UiSchedulers.observeForUI());
      ((ObservableSubscribeProxy)observable.as(AutoDispose.autoDisposable(this.getLifecycleProvider()))).subscribe(new ConsumerAdapter(new DisplayAgePreferenceDialogReference(this)));
      observable = this.getViewModel().getOutputs().displayHeightPreferenceDialog().compose(UiSchedulers.observeForUI());
      ((ObservableSubscribeProxy)observable.as(AutoDispose.autoDisposable(this.getLifecycleProvider()))).subscribe(new ConsumerAdapter(new DisplayHeightPreferenceDialogReference(this)));
      // Inputs fire only after all fifteen outputs above are subscribed: onCreate first, then the
      // user, settings, age and height loads, in that order.
      this.getViewModel().getInputs().onCreate();
      this.getViewModel().getInputs().loadUserMe();
      this.getViewModel().getInputs().loadUserSettings();
      this.getViewModel().getInputs().loadAgePreference();
      this.getViewModel().getInputs().loadHeightPreference();
      ((FrameLayout)this._$_findCachedViewById(ViewIds.settingsBackFrameLayout)).setOnClickListener(new BackClickListener(this));
      ((TextView)this._$_findCachedViewById(ViewIds.settingsInviteYourCrushTextView)).setOnClickListener(new InviteYourCrushClickListener(this));
      ((TextView)this._$_findCachedViewById(ViewIds.settingsFAQTextView)).setOnClickListener(new FaqClickListener(this));
      ((TextView)this._$_findCachedViewById(ViewIds.settingsTermsOfServiceTextView)).setOnClickListener(new TermsOfServiceClickListener(this));
      ((TextView)this._$_findCachedViewById(ViewIds.settingsPrivacyPolicyTextView)).setOnClickListener(new PrivacyPolicyClickListener(this));
      ((TextView)this._$_findCachedViewById(ViewIds.settingsContactUsTextView)).setOnClickListener(new ContactUsClickListener(this));
      ((TextView)this._$_findCachedViewById(ViewIds.settingsRateAppTextView)).setOnClickListener(new RateAppClickListener(this));
      ((TextView)this._$_findCachedViewById(ViewIds.settingsSubscriptionTextView)).setOnClickListener(new SubscriptionClickListener(this));
      // The View scroll-change listener exists only from API 23, so older devices get no
      // ScrollChangeListener on the scroll view.
      if(Build.VERSION.SDK_INT >= 23) {
         ((NestedScrollView)this._$_findCachedViewById(ViewIds.settingsNestedScrollView)).setOnScrollChangeListener(new ScrollChangeListener(this));
      }

      // The build label is a fixed string literal, not read from build metadata at runtime.
      TextView buildVersionTextView = (TextView)this._$_findCachedViewById(ViewIds.buildVersionTextView);
      buildVersionTextView.setText("Build: 1.2.5.807");
   }

   /**
    * Forwards every resume to the view model after the superclass call. On first start this runs
    * after the onCreate inputs, since onResume follows onCreate.
    */
   @Override
   protected void onResume() {
      super.onResume();
      this.getViewModel().getInputs().onResume();
   }

   /**
    * Finds a view once and caches it by id. If findViewById returns null, that null is stored,
    * reads back as a miss, and the id is looked up again on the next call.
    */
   public View _$_findCachedViewById(int viewId) {
      if(this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      // The int id is boxed to an Integer key, so the same id always hits the same map entry.
      View view = (View)this._$_findViewCache.get(viewId);
      if(view == null) {
         view = this.findViewById(viewId);
         this._$_findViewCache.put(viewId, view);
      }

      return view;
   }

   /**
    * Overrides the base activity's exit-transition hook with the shared pair from
    * ActivityTransitions.
    */
   @Override
   protected Pair<Integer, Integer> exitTransition() {
      return ActivityTransitions.exitTransition();
   }
}
