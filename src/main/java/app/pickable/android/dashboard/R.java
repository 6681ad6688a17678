package app.pickable.android.dashboard;

public final class R {

  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int ic_trend_down = 2013331456;

    public static final int ic_trend_up = 2013331457;
  }

  public static final class id {
    private id() {}

    public static final int boostCountDownCircularProgressBar = 2013396994;

    public static final int boostCountDownTextView = 2013396995;

    public static final int boostCountDownView = 2013396996;

    public static final int boostCountTextView = 2013396997;

    public static final int chatIconImageView = 2013396999;

    public static final int containerDashboardOfflineLinearLayout = 2013397000;

    public static final int dashboardCountDownTimerTextView = 2013397002;

    public static final int dashboardOnlineDescriptionTextView = 2013397004;

    public static final int dashboardOnlineNestedScrollView = 2013397005;

    public static final int dashboardOpenChatFrameLayout = 2013397006;

    public static final int dashboardSessionCRTextView = 2013397007;

    public static final int dashboardSessionInYourRegionTextView = 2013397008;

    public static final int dashboardSessionResultCRTextView = 2013397009;

    public static final int dashboardSessionResultNestedScrollView = 2013397010;

    public static final int dashboardSessionResultPositionTextView = 2013397011;

    public static final int dashboardSessionResultViewsTextView = 2013397012;

    public static final int dashboardSessionViewsTextView = 2013397013;

    public static final int dashboardSessionWomenBrowsingTextView = 2013397014;

    public static final int dashboardUserPictureFrameLayout = 2013397015;

    public static final int dashboardUserPictureImageView = 2013397016;

    public static final int becomePickableDashboardOfflineButton = 2013396992;

    public static final int becomePickableDashboardSessionResultButton = 2013396993;

    public static final int boostMeButton = 2013396998;

    public static final int dashboardChatRequestCardLinearLayout = 2013397001;

    public static final int sessionResultChatRequestCardLinearLayout = 2013397029;

    public static final int mBannerView = 2013397021;

    public static final int permanentBoostFrameLayout = 2013397027;

    public static final int toolbarDashboardLinearLayout = 2013397030;

    public static final int updateUserPictureButton = 2013397032;

    public static final int dashboardDrawerLayout = 2013397003;

    public static final int developerBuildTextView = 2013397017;

    public static final int developerCreateCrashTextView = 2013397018;

    public static final int developerIdTextView = 2013397019;

    public static final int developerRemoteConfigSentJsonViewer = 2013397020;

    public static final int newPictureUserImageView = 2013397022;

    public static final int noValidAddPictureImageView = 2013397023;

    public static final int noValidPictureLinearLayout = 2013397024;

    public static final int noValidPictureProgressBar = 2013397025;

    public static final int noValidUploadAnotherPictureTextView = 2013397026;

    public static final int rejectPictureSubtitleTextView = 2013397028;

    public static final int trendIconImageView = 2013397031;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_dashboard = 2013462528;

    public static final int activity_no_valid_picture = 2013462529;

    public static final int dashboard_offline = 2013462530;

    public static final int dashboard_online = 2013462531;

    public static final int dashboard_session_result = 2013462532;

    public static final int drawer_dashboard_developer_tool = 2013462533;

    public static final int view_boost_count_down = 2013462534;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int banner_browser_empty = 2013528064;

    public static final int banner_chat_empty = 2013528065;

    public static final int banner_dashboard_offline = 2013528066;

    public static final int banner_dashboard_session_result = 2013528067;

    public static final int banner_rate_us = 2013528068;

    public static final int banner_session_start = 2013528069;

    public static final int ic_chat_request_received = 2013528070;

    public static final int ic_gender_man = 2013528071;

    public static final int ic_gender_woman = 2013528072;

    public static final int ic_launcher = 2013528073;

    public static final int ic_launcher_round = 2013528074;

    public static final int ic_notification_status_bar = 2013528075;

    public static final int ic_profile_picture = 2013528076;

    public static final int ic_rank_region = 2013528077;

    public static final int ic_reward = 2013528078;

    public static final int ic_viewed_picture = 2013528079;

    public static final int ic_women_browsing = 2013528080;
  }
}
