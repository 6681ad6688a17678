package app.pickable.android.settings;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int ic_lock=0x7a010000;

    private drawable() {}
  }

  public static final class id {
    public static final int ageMaxTextView=0x7a020000;

    public static final int ageMinTextView=0x7a020001;

    public static final int agePreferencesTextView=0x7a020002;

    public static final int ageRangeSeekBar=0x7a020003;

    public static final int buildVersionTextView=0x7a020004;

    public static final int dialogBackgroundFrameLayout=0x7a020005;

    public static final int heightMaxTextView=0x7a020006;

    public static final int heightMinTextView=0x7a020007;

    public static final int heightPreferencesTextView=0x7a020008;

    public static final int heightRangeSeekBar=0x7a020009;

    public static final int inviteCancelButton=0x7a02000a;

    public static final int inviteCrushButton=0x7a02000b;

    public static final int lastPictureSentImageView=0x7a02000c;

    public static final int saveAgePreferenceButton=0x7a02000d;

    public static final int saveHeightPreferenceButton=0x7a02000e;

    public static final int settingToolbarRelativeLayout=0x7a02000f;

    public static final int settingsBackFrameLayout=0x7a020010;

    public static final int settingsContactUsTextView=0x7a020011;

    public static final int settingsFAQTextView=0x7a020012;

    public static final int settingsGenderTextView=0x7a020013;

    public static final int settingsInviteYourCrushTextView=0x7a020014;

    public static final int settingsNestedScrollView=0x7a020015;

    public static final int settingsPrivacyPolicyTextView=0x7a020016;

    public static final int settingsRateAppTextView=0x7a020017;

    public static final int settingsRedeemVoucherTextView=0x7a020018;

    public static final int settingsSubscriptionTextView=0x7a020019;

    public static final int settingsTermsOfServiceTextView=0x7a02001a;

    public static final int useSamePictureSwitch=0x7a02001b;

    public static final int womanLastPictureSentLinearLayout=0x7a02001c;

    private id() {}
  }

  public static final class layout {
    public static final int activity_settings=0x7a030000;

    public static final int dialog_bottom_sheet_age_preference=0x7a030001;

    public static final int dialog_bottom_sheet_height_preference=0x7a030002;

    public static final int dialog_invite_your_crush=0x7a030003;

    public static final int dialog_unlock_preferences=0x7a030004;

    private layout() {}
  }

  public static final class mipmap {
    public static final int banner_invite_your_crush=0x7a040000;

    public static final int banner_settings_rainbow=0x7a040001;

    public static final int banner_unlock_preferences=0x7a040002;

    public static final int thumb_circle=0x7a040003;

    private mipmap() {}
  }
}
