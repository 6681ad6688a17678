package app.pickable.android.boost;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_trend_up = 2080440320;

        private drawable() {
        }
    }

    public static final class id {
        public static final int boostLinkTextView = 2080505856;
        public static final int boostRankTextView = 2080505857;
        public static final int boostShareLinkBackFrameLayout = 2080505858;
        public static final int boostShareLinkButton = 2080505859;
        public static final int trendIconImageView = 2080505860;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_boost_share_link = 2080571392;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int banner_boost_share = 2080636928;
        public static final int ic_rank_region = 2080636929;

        private mipmap() {
        }
    }
}
