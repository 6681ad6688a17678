package app.pickable.android.onboarding;

public final class R {
  private R() {}

  public static final class id {
    public static final int browsingStatusGetStartedButton = 0x7d010000;

    public static final int profileStatusLetsGoButton = 0x7d010001;

    public static final int welcomeBackPictureUserImageView = 0x7d010002;

    public static final int welcomeBecomeBackPickableButton = 0x7d010003;

    public static final int welcomeBecomePickableButton = 0x7d010004;

    public static final int welcomePictureUserImageView = 0x7d010005;

    private id() {}
  }

  public static final class layout {
    public static final int activity_onboarding_browsing_status = 0x7d020000;

    public static final int activity_onboarding_profile_status = 0x7d020001;

    public static final int activity_onboarding_welcome = 0x7d020002;

    public static final int activity_onboarding_welcome_back = 0x7d020003;

    private layout() {}
  }

  public static final class mipmap {
    public static final int banner_woman_browse = 0x7d030000;

    public static final int banner_woman_profile = 0x7d030001;

    private mipmap() {}
  }
}
