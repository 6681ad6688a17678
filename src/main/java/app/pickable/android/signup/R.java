package app.pickable.android.signup;

public final class R {
  private R() { }

  public static final class id {
    private id() { }

    public static final int accountKitBackFrameLayout = 0x7e010000;

    public static final int addPictureImageView = 0x7e010001;

    public static final int ageBackFrameLayout = 0x7e010002;

    public static final int ageButton = 0x7e010003;

    public static final int ageEditText = 0x7e010004;

    public static final int changePictureTextView = 0x7e010005;

    public static final int countryCodeEditText = 0x7e010006;

    public static final int genderBackFrameLayout = 0x7e010007;

    public static final int genderNextButton = 0x7e010008;

    public static final int heightBackFrameLayout = 0x7e010009;

    public static final int heightButton = 0x7e01000a;

    public static final int heightNumberPicker = 0x7e01000b;

    public static final int landingEnterButton = 0x7e01000c;

    public static final int locationBackFrameLayout = 0x7e01000d;

    public static final int locationBannerImageView = 0x7e01000e;

    public static final int locationContentRelativeLayout = 0x7e01000f;

    public static final int locationSubtitleTextView = 0x7e010010;

    public static final int locationTitleTextView = 0x7e010011;

    public static final int manRadioButton = 0x7e010012;

    public static final int phoneBackFrameLayout = 0x7e010013;

    public static final int phoneCodeBackFrameLayout = 0x7e010014;

    public static final int phoneCodeEditText = 0x7e010015;

    public static final int phoneCodeSendButton = 0x7e010016;

    public static final int phoneCodeTitleTextView = 0x7e010017;

    public static final int phoneNumberEditText = 0x7e010018;

    public static final int phoneSendButton = 0x7e010019;

    public static final int pictureUserImageView = 0x7e01001a;

    public static final int progressBar = 0x7e01001b;

    public static final int resendCodeTextView = 0x7e01001c;

    public static final int sensitiveDataCheckBox = 0x7e01001d;

    public static final int shareLocationButton = 0x7e01001e;

    public static final int signupPictureLinearLayout = 0x7e01001f;

    public static final int termsAndConditionsCheckBox = 0x7e010020;

    public static final int termsAndConditionsTextView = 0x7e010021;

    public static final int updatePictureProgressBar = 0x7e010022;

    public static final int uploadPictureBackFrameLayout = 0x7e010023;

    public static final int uploadPictureButton = 0x7e010024;

    public static final int womanRadioButton = 0x7e010025;
  }

  public static final class layout {
    private layout() { }

    public static final int activity_signup_age = 0x7e020000;

    public static final int activity_signup_gender = 0x7e020001;

    public static final int activity_signup_height = 0x7e020002;

    public static final int activity_signup_landing = 0x7e020003;

    public static final int activity_signup_location = 0x7e020004;

    public static final int activity_signup_phone = 0x7e020005;

    public static final int activity_signup_phone_code = 0x7e020006;

    public static final int activity_signup_phone_third_party = 0x7e020007;

    public static final int activity_signup_upload_picture = 0x7e020008;

    public static final int fragment_account_kit_body = 0x7e020009;

    public static final int fragment_account_kit_header = 0x7e02000a;
  }

  public static final class mipmap {
    private mipmap() { }

    public static final int banner_carrot_location = 0x7e030000;

    public static final int banner_location_refused = 0x7e030001;
  }
}
