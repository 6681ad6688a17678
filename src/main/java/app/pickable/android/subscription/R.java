package app.pickable.android.subscription;

public final class R {
    private R() {}

    /**
     * Attribute resources.
     */
    public static final class attr {
        private attr() {
        }

        // aapt resource value: 0x7B010000
        public static final int centered = 2063663104;
        // aapt resource value: 0x7B010001
        public static final int clipPadding = 2063663105;
        // aapt resource value: 0x7B010002
        public static final int fadeDelay = 2063663106;
        // aapt resource value: 0x7B010003
        public static final int fadeLength = 2063663107;
        // aapt resource value: 0x7B010004
        public static final int fades = 2063663108;
        // aapt resource value: 0x7B010005
        public static final int fillColor = 2063663109;
        // aapt resource value: 0x7B010006
        public static final int footerColor = 2063663110;
        // aapt resource value: 0x7B010007
        public static final int footerIndicatorHeight = 2063663111;
        // aapt resource value: 0x7B010008
        public static final int footerIndicatorStyle = 2063663112;
        // aapt resource value: 0x7B010009
        public static final int footerIndicatorUnderlinePadding = 2063663113;
        // aapt resource value: 0x7B01000A
        public static final int footerLineHeight = 2063663114;
        // aapt resource value: 0x7B01000B
        public static final int footerPadding = 2063663115;
        // aapt resource value: 0x7B01000C
        public static final int gapWidth = 2063663116;
        // aapt resource value: 0x7B01000D
        public static final int linePosition = 2063663117;
        // aapt resource value: 0x7B01000E
        public static final int lineWidth = 2063663118;
        // aapt resource value: 0x7B01000F
        public static final int pageColor = 2063663119;
        // aapt resource value: 0x7B010010
        public static final int radius = 2063663120;
        // aapt resource value: 0x7B010011
        public static final int selectedBold = 2063663121;
        // aapt resource value: 0x7B010012
        public static final int selectedColor = 2063663122;
        // aapt resource value: 0x7B010013
        public static final int snap = 2063663123;
        // aapt resource value: 0x7B010014
        public static final int strokeColor = 2063663124;
        // aapt resource value: 0x7B010015
        public static final int strokeWidth = 2063663125;
        // aapt resource value: 0x7B010016
        public static final int titlePadding = 2063663126;
        // aapt resource value: 0x7B010017
        public static final int topPadding = 2063663127;
        // aapt resource value: 0x7B010018
        public static final int unselectedColor = 2063663128;
        // aapt resource value: 0x7B010019
        public static final int vpiCirclePageIndicatorStyle = 2063663129;
        // aapt resource value: 0x7B01001A
        public static final int vpiIconPageIndicatorStyle = 2063663130;
        // aapt resource value: 0x7B01001B
        public static final int vpiLinePageIndicatorStyle = 2063663131;
        // aapt resource value: 0x7B01001C
        public static final int vpiTabPageIndicatorStyle = 2063663132;
        // aapt resource value: 0x7B01001D
        public static final int vpiTitlePageIndicatorStyle = 2063663133;
        // aapt resource value: 0x7B01001E
        public static final int vpiUnderlinePageIndicatorStyle = 2063663134;
    }
    /**
     * Bool resources.
     * */
    public static final class bool {
        private bool() {}

        // aapt resource value: 0x7B020000
        public static final int default_circle_indicator_centered = 2063728640;
        // aapt resource value: 0x7B020001
        public static final int default_circle_indicator_snap = 2063728641;
        // aapt resource value: 0x7B020002
        public static final int default_line_indicator_centered = 2063728642;
        // aapt resource value: 0x7B020003
        public static final int default_title_indicator_selected_bold = 2063728643;
        // aapt resource value: 0x7B020004
        public static final int default_underline_indicator_fades = 2063728644;
    }
    /**
     * Color resources.
     * */
    public static final class color {
        private color() {}

        // aapt resource value: 0x7B030000
        public static final int default_circle_indicator_fill_color = 2063794176;
        // aapt resource value: 0x7B030001
        public static final int default_circle_indicator_page_color = 2063794177;
        // aapt resource value: 0x7B030002
        public static final int default_circle_indicator_stroke_color = 2063794178;
        // aapt resource value: 0x7B030003
        public static final int default_line_indicator_selected_color = 2063794179;
        // aapt resource value: 0x7B030004
        public static final int default_line_indicator_unselected_color = 2063794180;
        // aapt resource value: 0x7B030005
        public static final int default_title_indicator_footer_color = 2063794181;
        // aapt resource value: 0x7B030006
        public static final int default_title_indicator_selected_color = 2063794182;
        // aapt resource value: 0x7B030007
        public static final int default_title_indicator_text_color = 2063794183;
        // aapt resource value: 0x7B030008
        public static final int default_underline_indicator_selected_color = 2063794184;
        // aapt resource value: 0x7B030009
        public static final int vpi__background_holo_dark = 2063794185;
        // aapt resource value: 0x7B03000A
        public static final int vpi__background_holo_light = 2063794186;
        // aapt resource value: 0x7B03000B
        public static final int vpi__bright_foreground_disabled_holo_dark = 2063794187;
        // aapt resource value: 0x7B03000C
        public static final int vpi__bright_foreground_disabled_holo_light = 2063794188;
        // aapt resource value: 0x7B03000D
        public static final int vpi__bright_foreground_holo_dark = 2063794189;
        // aapt resource value: 0x7B03000E
        public static final int vpi__bright_foreground_holo_light = 2063794190;
        // aapt resource value: 0x7B03000F
        public static final int vpi__bright_foreground_inverse_holo_dark = 2063794191;
        // aapt resource value: 0x7B030010
        public static final int vpi__bright_foreground_inverse_holo_light = 2063794192;
        // aapt resource value: 0x7B030011
        public static final int vpi__dark_theme = 2063794193;
        // aapt resource value: 0x7B030012
        public static final int vpi__light_theme = 2063794194;
    }
    /**
     * Dimension resources.
     * */
    public static final class dimen {
        private dimen() {}

        // aapt resource value: 0x7B040000
        public static final int default_circle_indicator_radius = 2063859712;
        // aapt resource value: 0x7B040001
        public static final int default_circle_indicator_stroke_width = 2063859713;
        // aapt resource value: 0x7B040002
        public static final int default_line_indicator_gap_width = 2063859714;
        // aapt resource value: 0x7B040003
        public static final int default_line_indicator_line_width = 2063859715;
        // aapt resource value: 0x7B040004
        public static final int default_line_indicator_stroke_width = 2063859716;
        // aapt resource value: 0x7B040005
        public static final int default_title_indicator_clip_padding = 2063859717;
        // aapt resource value: 0x7B040006
        public static final int default_title_indicator_footer_indicator_height = 2063859718;
        // aapt resource value: 0x7B040007
        public static final int default_title_indicator_footer_indicator_underline_padding = 2063859719;
        // aapt resource value: 0x7B040008
        public static final int default_title_indicator_footer_line_height = 2063859720;
        // aapt resource value: 0x7B040009
        public static final int default_title_indicator_footer_padding = 2063859721;
        // aapt resource value: 0x7B04000A
        public static final int default_title_indicator_text_size = 2063859722;
        // aapt resource value: 0x7B04000B
        public static final int default_title_indicator_title_padding = 2063859723;
        // aapt resource value: 0x7B04000C
        public static final int default_title_indicator_top_padding = 2063859724;
    }
    /**
     * Drawable resources.
     * */
    public static final class drawable {
        private drawable() {}

        // aapt resource value: 0x7B050000
        public static final int vpi__tab_indicator = 2063925248;
        // aapt resource value: 0x7B050001
        public static final int vpi__tab_selected_focused_holo = 2063925249;
        // aapt resource value: 0x7B050002
        public static final int vpi__tab_selected_holo = 2063925250;
        // aapt resource value: 0x7B050003
        public static final int vpi__tab_selected_pressed_holo = 2063925251;
        // aapt resource value: 0x7B050004
        public static final int vpi__tab_unselected_focused_holo = 2063925252;
        // aapt resource value: 0x7B050005
        public static final int vpi__tab_unselected_holo = 2063925253;
        // aapt resource value: 0x7B050006
        public static final int vpi__tab_unselected_pressed_holo = 2063925254;
    }
    /**
     * ID resources.
     */
    public static final class id {
        private id() {
        }

        // aapt resource value: 0x7B060000
        public static final int bottom = 2063990784;
        // aapt resource value: 0x7B060001
        public static final int chatRequestPreviewCardView = 2063990785;
        // aapt resource value: 0x7B060002
        public static final int chatRequestPreviewTextView = 2063990786;
        // aapt resource value: 0x7B060003
        public static final int containerChatReadReceiptLinearLayout = 2063990787;
        // aapt resource value: 0x7B060004
        public static final int containerNoAdsLinearLayout = 2063990788;
        // aapt resource value: 0x7B060005
        public static final int containerPermanentBoostLinearLayout = 2063990789;
        // aapt resource value: 0x7B060006
        public static final int containerUnlimitedChatRequestLinearLayout = 2063990790;
        // aapt resource value: 0x7B060007
        public static final int firstItemCardView = 2063990791;
        // aapt resource value: 0x7B060008
        public static final int firstItemDurationTextView = 2063990792;
        // aapt resource value: 0x7B060009
        public static final int firstItemPriceTextView = 2063990793;
        // aapt resource value: 0x7B06000A
        public static final int iconChatReadReceiptImageView = 2063990794;
        // aapt resource value: 0x7B06000B
        public static final int iconNoAdsImageView = 2063990795;
        // aapt resource value: 0x7B06000C
        public static final int iconPermanentBoostImageView = 2063990796;
        // aapt resource value: 0x7B06000D
        public static final int iconUnlimitedChatRequestImageView = 2063990797;
        // aapt resource value: 0x7B06000E
        public static final int lottieAnimationView = 2063990798;
        // aapt resource value: 0x7B06000F
        public static final int none = 2063990799;
        // aapt resource value: 0x7B060010
        public static final int placeholderSubscriptionTrialImageView = 2063990800;
        // aapt resource value: 0x7B060011
        public static final int progressBar = 2063990801;
        // aapt resource value: 0x7B060012
        public static final int refuseSubscriptionTextView = 2063990802;
        // aapt resource value: 0x7B060013
        public static final int refuseSubscriptionTrialTextView = 2063990803;
        // aapt resource value: 0x7B060014
        public static final int secondItemCardView = 2063990804;
        // aapt resource value: 0x7B060015
        public static final int secondItemDurationTextView = 2063990805;
        // aapt resource value: 0x7B060016
        public static final int secondItemPriceTextView = 2063990806;
        // aapt resource value: 0x7B060017
        public static final int subscribeButton = 2063990807;
        // aapt resource value: 0x7B060018
        public static final int subscribeTrialButton = 2063990808;
        // aapt resource value: 0x7B060019
        public static final int subscriptionBackFrameLayout = 2063990809;
        // aapt resource value: 0x7B06001A
        public static final int subscriptionCirclePageIndicator = 2063990810;
        // aapt resource value: 0x7B06001B
        public static final int subscriptionCongratsButton = 2063990811;
        // aapt resource value: 0x7B06001C
        public static final int subscriptionNestedScrollView = 2063990812;
        // aapt resource value: 0x7B06001D
        public static final int subscriptionProgressBar = 2063990813;
        // aapt resource value: 0x7B06001E
        public static final int subscriptionTermsTextView = 2063990814;
        // aapt resource value: 0x7B06001F
        public static final int subscriptionToolbarRelativeLayout = 2063990815;
        // aapt resource value: 0x7B060020
        public static final int subscriptionTrialBackFrameLayout = 2063990816;
        // aapt resource value: 0x7B060021
        public static final int subscriptionTrialNestedScrollView = 2063990817;
        // aapt resource value: 0x7B060022
        public static final int subscriptionTrialPictureImageView = 2063990818;
        // aapt resource value: 0x7B060023
        public static final int subscriptionTrialProgressBar = 2063990819;
        // aapt resource value: 0x7B060024
        public static final int subscriptionTrialTermsTextView = 2063990820;
        // aapt resource value: 0x7B060025
        public static final int subscriptionTrialTitleTextView = 2063990821;
        // aapt resource value: 0x7B060026
        public static final int subscriptionTrialToolbarRelativeLayout = 2063990822;
        // aapt resource value: 0x7B060027
        public static final int subscriptionViewPager = 2063990823;
        // aapt resource value: 0x7B060028
        public static final int thirdItemCardView = 2063990824;
        // aapt resource value: 0x7B060029
        public static final int thirdItemDurationTextView = 2063990825;
        // aapt resource value: 0x7B06002A
        public static final int thirdItemPriceTextView = 2063990826;
        // aapt resource value: 0x7B06002B
        public static final int titleChatReadReceiptTextView = 2063990827;
        // aapt resource value: 0x7B06002C
        public static final int titleNoAdsTextView = 2063990828;
        // aapt resource value: 0x7B06002D
        public static final int titlePermanentBoostTextView = 2063990829;
        // aapt resource value: 0x7B06002E
        public static final int titleUnlimitedChatRequestTextView = 2063990830;
        // aapt resource value: 0x7B06002F
        public static final int top = 2063990831;
        // aapt resource value: 0x7B060030
        public static final int triangle = 2063990832;
        // aapt resource value: 0x7B060031
        public static final int underline = 2063990833;
    }
    /**
     * Integer resources.
     * */
    public static final class integer {
        private integer() {}

        // aapt resource value: 0x7B070000
        public static final int default_circle_indicator_orientation = 2064056320;
        // aapt resource value: 0x7B070001
        public static final int default_title_indicator_footer_indicator_style = 2064056321;
        // aapt resource value: 0x7B070002
        public static final int default_title_indicator_line_position = 2064056322;
        // aapt resource value: 0x7B070003
        public static final int default_underline_indicator_fade_delay = 2064056323;
        // aapt resource value: 0x7B070004
        public static final int default_underline_indicator_fade_length = 2064056324;
    }
    /**
     * Layout resources.
     */
    public static final class layout {
        private layout() {
        }

        // aapt resource value: 0x7B080000
        public static final int activity_subscription_congrats = 2064121856;
        // aapt resource value: 0x7B080001
        public static final int activity_subscription_prices = 2064121857;
        // aapt resource value: 0x7B080002
        public static final int activity_subscription_trial = 2064121858;
        // aapt resource value: 0x7B080003
        public static final int fragment_pager_chat_read_receipt = 2064121859;
        // aapt resource value: 0x7B080004
        public static final int fragment_pager_no_ads = 2064121860;
        // aapt resource value: 0x7B080005
        public static final int fragment_pager_permanent_boost = 2064121861;
        // aapt resource value: 0x7B080006
        public static final int fragment_pager_unlimited_chat_request = 2064121862;
    }
    /**
     * Mipmap resources.
     */
    public static final class mipmap {
        private mipmap() {
        }

        // aapt resource value: 0x7B090000
        public static final int banner_trial_subscription_3d = 2064187392;
        // aapt resource value: 0x7B090001
        public static final int banner_trial_subscription_7d = 2064187393;
        // aapt resource value: 0x7B090002
        public static final int ic_subscription_ads = 2064187394;
        // aapt resource value: 0x7B090003
        public static final int ic_subscription_black = 2064187395;
        // aapt resource value: 0x7B090004
        public static final int ic_subscription_boost = 2064187396;
        // aapt resource value: 0x7B090005
        public static final int ic_subscription_cr = 2064187397;
        // aapt resource value: 0x7B090006
        public static final int ic_subscription_gold = 2064187398;
        // aapt resource value: 0x7B090007
        public static final int ic_subscription_read_receipt = 2064187399;
        // aapt resource value: 0x7B090008
        public static final int ic_subscription_silver = 2064187400;
    }
    /**
     * Raw resources.
     */
    public static final class raw {
        private raw() {
        }

        // aapt resource value: 0x7B0A0000
        public static final int subscription_congrats = 2064252928;
    }
    /**
     * Style resources.
     */
    public static final class style {
        private style() {
        }

        // aapt resource value: 0x7B0B0000
        public static final int TextAppearance_TabPageIndicator = 2064318464;
        // aapt resource value: 0x7B0B0001
        public static final int Theme_PageIndicatorDefaults = 2064318465;
        // aapt resource value: 0x7B0B0002
        public static final int Widget = 2064318466;
        // aapt resource value: 0x7B0B0003
        public static final int Widget_IconPageIndicator = 2064318467;
        // aapt resource value: 0x7B0B0004
        public static final int Widget_TabPageIndicator = 2064318468;
    }
    /**
     * Styleable attribute arrays and the offsets into them.
     */
    public static final class styleable {
        private styleable() {
        }

        /**
         * Attributes of CirclePageIndicator.
         */
        public static final int[] CirclePageIndicator = { android.R.attr.orientation,
                android.R.attr.background, 2063663104, 2063663109, 2063663119, 2063663120,
                2063663123, 2063663124, 2063663125 };
        /**
         * <p>
         * This symbol is the offset where the {@link android.R.attr#orientation}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         * </p>
         *
         * @attr name android:orientation
         */
        public static final int CirclePageIndicator_android_orientation = 0;
        /**
         * <p>
         * This symbol is the offset where the {@link android.R.attr#background}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         * </p>
         *
         * @attr name android:background
         */
        public static final int CirclePageIndicator_android_background = 1;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#centered}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:centered
         */
        public static final int CirclePageIndicator_centered = 2;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#fillColor}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:fillColor
         */
        public static final int CirclePageIndicator_fillColor = 3;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#pageColor}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:pageColor
         */
        public static final int CirclePageIndicator_pageColor = 4;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#radius}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:radius
         */
        public static final int CirclePageIndicator_radius = 5;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#snap}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:snap
         */
        public static final int CirclePageIndicator_snap = 6;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#strokeColor}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:strokeColor
         */
        public static final int CirclePageIndicator_strokeColor = 7;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#strokeWidth}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:strokeWidth
         */
        public static final int CirclePageIndicator_strokeWidth = 8;
        /**
         * Attributes of LinePageIndicator.
         */
        public static final int[] LinePageIndicator = { android.R.attr.background, 2063663104,
                2063663116, 2063663118, 2063663122, 2063663125, 2063663128 };
        /**
         * <p>
         * This symbol is the offset where the {@link android.R.attr#background}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         * </p>
         *
         * @attr name android:background
         */
        public static final int LinePageIndicator_android_background = 0;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#centered}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:centered
         */
        public static final int LinePageIndicator_centered = 1;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#gapWidth}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:gapWidth
         */
        public static final int LinePageIndicator_gapWidth = 2;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#lineWidth}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:lineWidth
         */
        public static final int LinePageIndicator_lineWidth = 3;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#selectedColor}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:selectedColor
         */
        public static final int LinePageIndicator_selectedColor = 4;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#strokeWidth}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:strokeWidth
         */
        public static final int LinePageIndicator_strokeWidth = 5;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#unselectedColor}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:unselectedColor
         */
        public static final int LinePageIndicator_unselectedColor = 6;
        /**
         * Attributes of TitlePageIndicator.
         */
        public static final int[] TitlePageIndicator = { android.R.attr.textSize,
                android.R.attr.textColor, android.R.attr.background, 2063663105, 2063663110,
                2063663111, 2063663112, 2063663113, 2063663114, 2063663115, 2063663117, 2063663121,
                2063663122, 2063663126, 2063663127 };
        /**
         * <p>
         * This symbol is the offset where the {@link android.R.attr#textSize}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * </p>
         *
         * @attr name android:textSize
         */
        public static final int TitlePageIndicator_android_textSize = 0;
        /**
         * <p>
         * This symbol is the offset where the {@link android.R.attr#textColor}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * </p>
         *
         * @attr name android:textColor
         */
        public static final int TitlePageIndicator_android_textColor = 1;
        /**
         * <p>
         * This symbol is the offset where the {@link android.R.attr#background}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * </p>
         *
         * @attr name android:background
         */
        public static final int TitlePageIndicator_android_background = 2;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#clipPadding}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:clipPadding
         */
        public static final int TitlePageIndicator_clipPadding = 3;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#footerColor}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:footerColor
         */
        public static final int TitlePageIndicator_footerColor = 4;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#footerIndicatorHeight}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:footerIndicatorHeight
         */
        public static final int TitlePageIndicator_footerIndicatorHeight = 5;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#footerIndicatorStyle}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:footerIndicatorStyle
         */
        public static final int TitlePageIndicator_footerIndicatorStyle = 6;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#footerIndicatorUnderlinePadding}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:footerIndicatorUnderlinePadding
         */
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 7;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#footerLineHeight}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:footerLineHeight
         */
        public static final int TitlePageIndicator_footerLineHeight = 8;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#footerPadding}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:footerPadding
         */
        public static final int TitlePageIndicator_footerPadding = 9;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#linePosition}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:linePosition
         */
        public static final int TitlePageIndicator_linePosition = 10;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#selectedBold}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:selectedBold
         */
        public static final int TitlePageIndicator_selectedBold = 11;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#selectedColor}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:selectedColor
         */
        public static final int TitlePageIndicator_selectedColor = 12;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#titlePadding}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:titlePadding
         */
        public static final int TitlePageIndicator_titlePadding = 13;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#topPadding}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:topPadding
         */
        public static final int TitlePageIndicator_topPadding = 14;
        /**
         * Attributes of UnderlinePageIndicator.
         */
        public static final int[] UnderlinePageIndicator = { android.R.attr.background, 2063663106,
                2063663107, 2063663108, 2063663122 };
        /**
         * <p>
         * This symbol is the offset where the {@link android.R.attr#background}
         * attribute's value can be found in the {@link #UnderlinePageIndicator} array.
         * </p>
         *
         * @attr name android:background
         */
        public static final int UnderlinePageIndicator_android_background = 0;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#fadeDelay}
         * attribute's value can be found in the {@link #UnderlinePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:fadeDelay
         */
        public static final int UnderlinePageIndicator_fadeDelay = 1;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#fadeLength}
         * attribute's value can be found in the {@link #UnderlinePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:fadeLength
         */
        public static final int UnderlinePageIndicator_fadeLength = 2;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#fades}
         * attribute's value can be found in the {@link #UnderlinePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:fades
         */
        public static final int UnderlinePageIndicator_fades = 3;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#selectedColor}
         * attribute's value can be found in the {@link #UnderlinePageIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:selectedColor
         */
        public static final int UnderlinePageIndicator_selectedColor = 4;
        /**
         * Attributes of the ViewPagerIndicator theme.
         */
        public static final int[] ViewPagerIndicator = { 2063663129, 2063663130, 2063663131,
                2063663132, 2063663133, 2063663134 };
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#vpiCirclePageIndicatorStyle}
         * attribute's value can be found in the {@link #ViewPagerIndicator} array.
         * </p>
         *
         * @attr name
         *       app.pickable.android.subscription:vpiCirclePageIndicatorStyle
         */
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#vpiIconPageIndicatorStyle}
         * attribute's value can be found in the {@link #ViewPagerIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:vpiIconPageIndicatorStyle
         */
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#vpiLinePageIndicatorStyle}
         * attribute's value can be found in the {@link #ViewPagerIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:vpiLinePageIndicatorStyle
         */
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#vpiTabPageIndicatorStyle}
         * attribute's value can be found in the {@link #ViewPagerIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:vpiTabPageIndicatorStyle
         */
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#vpiTitlePageIndicatorStyle}
         * attribute's value can be found in the {@link #ViewPagerIndicator} array.
         * </p>
         *
         * @attr name app.pickable.android.subscription:vpiTitlePageIndicatorStyle
         */
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
        /**
         * <p>
         * This symbol is the offset where the {@link
         * app.pickable.android.subscription.R.attr#vpiUnderlinePageIndicatorStyle}
         * attribute's value can be found in the {@link #ViewPagerIndicator} array.
         * </p>
         *
         * @attr name
         *       app.pickable.android.subscription:vpiUnderlinePageIndicatorStyle
         */
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    }
}
