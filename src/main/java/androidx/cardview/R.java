package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int cardBackgroundColor = 0x7f040060;
        public static final int cardCornerRadius = 0x7f040061;
        public static final int cardElevation = 0x7f040062;
        public static final int cardMaxElevation = 0x7f040063;
        public static final int cardPreventCornerOverlap = 0x7f040064;
        public static final int cardUseCompatPadding = 0x7f040065;
        public static final int cardViewStyle = 0x7f040066;
        public static final int contentPadding = 0x7f0400d1;
        public static final int contentPaddingBottom = 0x7f0400d2;
        public static final int contentPaddingLeft = 0x7f0400d3;
        public static final int contentPaddingRight = 0x7f0400d4;
        public static final int contentPaddingTop = 0x7f0400d5;

        private attr() {
        }
    }

    public static final class color {
        public static final int cardview_dark_background = 0x7f06003d;
        public static final int cardview_light_background = 0x7f06003e;
        public static final int cardview_shadow_end_color = 0x7f06003f;
        public static final int cardview_shadow_start_color = 0x7f060040;

        private color() {
        }
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 0x7f070059;
        public static final int cardview_default_elevation = 0x7f07005a;
        public static final int cardview_default_radius = 0x7f07005b;

        private dimen() {
        }
    }

    public static final class style {
        public static final int Base_CardView = 0x7f12002c;
        public static final int CardView = 0x7f1200ed;
        public static final int CardView_Dark = 0x7f1200ee;
        public static final int CardView_Light = 0x7f1200ef;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CardView = {
                0x101013f, 0x1010140, 0x7f040060,
                0x7f040061, 0x7f040062, 0x7f040063,
                0x7f040064, 0x7f040065, 0x7f0400d1,
                0x7f0400d2, 0x7f0400d3, 0x7f0400d4,
                0x7f0400d5
        };
        /**
         * 最小高度
         */
        public static final int CardView_android_minHeight = 1;
        /**
         * 最小宽度
         */
        public static final int CardView_android_minWidth = 0;
        /**
         * 背景颜色
         */
        public static final int CardView_cardBackgroundColor = 2;
        /**
         * 圆角半径
         */
        public static final int CardView_cardCornerRadius = 3;
        /**
         * 海拔
         */
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;

        private styleable() {
        }
    }
}
