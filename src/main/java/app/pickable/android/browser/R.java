package app.pickable.android.browser;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int bounce = 0x77010000;

        private anim() {
        }
    }

    public static final class drawable {
        public static final int bottom_gradient = 0x77020000;
        public static final int button_like = 0x77020001;
        public static final int button_like_background = 0x77020002;
        public static final int button_like_disable_background = 0x77020003;
        public static final int button_like_pressed_background = 0x77020004;
        public static final int button_pass = 0x77020005;
        public static final int button_pass_background = 0x77020006;
        public static final int button_pass_disable_background = 0x77020007;
        public static final int button_pass_pressed_background = 0x77020008;
        public static final int ic_description = 0x77020009;
        public static final int ic_heart_filled = 0x7702000a;
        public static final int ic_report_filled = 0x7702000b;

        private drawable() {
        }
    }

    public static final class id {
        public static final int browserContentFrameLayout = 0x77030000;
        public static final int browserEmptyLinearLayout = 0x77030001;
        public static final int browserKoloda = 0x77030002;
        public static final int browserLikeLinearLayout = 0x77030003;
        public static final int browserLikeLottieAnimationView = 0x77030004;
        public static final int browserLinearLayout = 0x77030005;
        public static final int browserOpenChatFrameLayout = 0x77030006;
        public static final int browserSettingsFrameLayout = 0x77030007;
        public static final int chatIconImageView = 0x77030008;
        public static final int dashboardDrawerLayout = 0x77030009;
        public static final int descriptionContainerLinearLayout = 0x7703000a;
        public static final int developerBuildTextView = 0x7703000b;
        public static final int developerCreateCrashTextView = 0x7703000c;
        public static final int developerIdTextView = 0x7703000d;
        public static final int developerRemoteConfigSentJsonViewer = 0x7703000e;
        public static final int dialogBackgroundFrameLayout = 0x7703000f;
        public static final int gameIconImageView = 0x77030010;
        public static final int gameProgressBar = 0x77030011;
        public static final int iconDescriptionImageView = 0x77030012;
        public static final int likePassRelativeLayout = 0x77030013;
        public static final int pickableProfileAgeTextView = 0x77030014;
        public static final int pickableProfileDescriptionTextView = 0x77030015;
        public static final int pickableProfileDistanceTextView = 0x77030016;
        public static final int pickableProfileForTextView = 0x77030017;
        public static final int pickableProfileHeightTextView = 0x77030018;
        public static final int pickableProfileLikeButtonFrameLayout = 0x77030019;
        public static final int pickableProfileMainPictureImageView = 0x7703001a;
        public static final int pickableProfilePassButtonFrameLayout = 0x7703001b;
        public static final int pickableProfileRelativeLayout = 0x7703001c;
        public static final int pickableProfileReportButtonFrameLayout = 0x7703001d;
        public static final int reloadBrowserButton = 0x7703001e;
        public static final int rewardGiftImageView = 0x7703001f;
        public static final int rewardImageView = 0x77030020;
        public static final int rewardIncentiveTextView = 0x77030021;
        public static final int rewardLinearLayout = 0x77030022;
        public static final int rewardLottieAnimationView = 0x77030023;
        public static final int rewardUnlockedSubtitleTextView = 0x77030024;
        public static final int rewardUnlockedTitleTextView = 0x77030025;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_browser = 0x77040000;
        public static final int card_pickable_profile = 0x77040001;
        public static final int dialog_reward_incentive = 0x77040002;
        public static final int dialog_unlocked_reward = 0x77040003;
        public static final int drawer_browser_developer_tool = 0x77040004;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int banner_browser_empty = 0x77050000;
        public static final int ic_reward = 0x77050001;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int like = 0x77060000;

        private raw() {
        }
    }
}
