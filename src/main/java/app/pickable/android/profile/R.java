package app.pickable.android.profile;

public final class R {
  private R() {}

  public static final class anim {
    public static final int slide_in_left_fragment = 2030108672;

    public static final int slide_in_right_fragment = 2030108673;

    public static final int slide_out_left_fragment = 2030108674;

    public static final int slide_out_right_fragment = 2030108675;

    private anim() {}
  }

  public static final class drawable {
    public static final int ic_edit = 2030174208;

    private drawable() {}
  }

  public static final class id {
    public static final int becomePickableUserProfileButton = 2030239744;

    public static final int editAddPictureImageView = 2030239745;

    public static final int editAgeEditText = 2030239746;

    public static final int editAgeSkipTextView = 2030239747;

    public static final int editDescriptionEditText = 2030239748;

    public static final int editDescriptionSkipTextView = 2030239749;

    public static final int editHeightNumberPicker = 2030239750;

    public static final int editPictureBackFrameLayout = 2030239751;

    public static final int editPictureProgressBar = 2030239752;

    public static final int editUploadAnotherPictureTextView = 2030239753;

    public static final int editUserBackFrameLayout = 2030239754;

    public static final int editUserFragmentFrameLayout = 2030239755;

    public static final int editUserPictureImageView = 2030239756;

    public static final int editUserPictureLinearLayout = 2030239757;

    public static final int editUserProgressbar = 2030239758;

    public static final int editUserUserPictureFrameLayout = 2030239759;

    public static final int mProfileBannerView = 2030239760;

    public static final int newPictureUserImageView = 2030239761;

    public static final int saveAgeButton = 2030239762;

    public static final int saveHeightButton = 2030239763;

    public static final int saveUserDescriptionButton = 2030239764;

    public static final int sessionStateUserProfileTextView = 2030239765;

    public static final int skipHeightTextView = 2030239766;

    public static final int stopPickableUserProfileButton = 2030239767;

    public static final int toolbarEditUserRelativeLayout = 2030239768;

    public static final int updateUserPictureButton = 2030239769;

    public static final int userProfileAgeTextView = 2030239770;

    public static final int userProfileBackFrameLayout = 2030239771;

    public static final int userProfileContainerRelativeLayout = 2030239772;

    public static final int userProfileDescriptionTextView = 2030239773;

    public static final int userProfileEditFrameLayout = 2030239774;

    public static final int userProfileEditPictureImageView = 2030239775;

    public static final int userProfileHeightTextView = 2030239776;

    public static final int userProfileIconBackImageView = 2030239777;

    public static final int userProfileIconSettingsImageView = 2030239778;

    public static final int userProfilePictureImageView = 2030239779;

    public static final int userProfileSettingsFrameLayout = 2030239780;

    private id() {}
  }

  public static final class layout {
    public static final int activity_edit_user = 2030305280;

    public static final int activity_edit_user_picture = 2030305281;

    public static final int activity_user_profile = 2030305282;

    public static final int fragment_edit_age = 2030305283;

    public static final int fragment_edit_description = 2030305284;

    public static final int fragment_edit_height = 2030305285;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_profile_picture = 2030370816;

    private mipmap() {}
  }
}
