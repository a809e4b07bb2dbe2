package com.mivaro.mobile.overseasbuy;

public final class R {
    public static final class attr {
        public static final int Items = 0x7f010007;

        public static final int Names = 0x7f01000c;

        public static final int SelectedItem = 0x7f010008;

        public static final int UseReflection = 0x7f010006;

        public static final int alarm_image = 0x7f010017;

        public static final int allowSingleTap = 0x7f01006e;

        public static final int animateOnClick = 0x7f01006f;

        public static final int animationDuration = 0x7f01004f;

        public static final int animation_duration = 0x7f010016;

        public static final int autoMatchBlockWidth = 0x7f010004;

        public static final int behindOffset = 0x7f010073;

        public static final int behindScrollScale = 0x7f010075;

        public static final int behindWidth = 0x7f010074;

        public static final int bottomOffset = 0x7f01006c;

        public static final int checked_bkg = 0x7f01002a;

        public static final int checked_disabled = 0x7f01002c;

        public static final int closeOnClick = 0x7f010065;

        public static final int color = 0x7f010052;

        public static final int content = 0x7f01006a;

        public static final int default_state = 0x7f010029;

        public static final int dividerColor = 0x7f010095;

        public static final int dividerDrawable = 0x7f010098;

        public static final int dividerMarginBottom = 0x7f010097;

        public static final int dividerMarginTop = 0x7f010096;

        public static final int drag_is_left = 0x7f01001b;

        public static final int duration = 0x7f010055;

        public static final int enableScroll = 0x7f01001a;

        public static final int entries = 0x7f01008c;

        public static final int expandDuration = 0x7f010064;

        public static final int fadeDegree = 0x7f01007b;

        public static final int fadeEnabled = 0x7f01007a;

        public static final int fadeOutDelay = 0x7f01008e;

        public static final int fadeOutDuration = 0x7f01008f;

        public static final int format = 0x7f01008d;

        public static final int gravity = 0x7f01008b;

        public static final int handle = 0x7f010069;

        public static final int horizontalSpacing = 0x7f010002;

        public static final int hotTextColor = 0x7f01001e;

        public static final int hotTextSize = 0x7f01001f;

        public static final int hour_image = 0x7f010018;

        public static final int lineColor = 0x7f010091;

        public static final int lineColorSelected = 0x7f010092;

        public static final int lineHeight = 0x7f010093;

        public static final int lineHeightSelected = 0x7f010094;

        public static final int lineSpacingExtra = 0x7f010005;

        public static final int mainImage = 0x7f010068;

        public static final int max = 0x7f010012;

        public static final int maxQuantity = 0x7f01000b;

        public static final int maxTheta = 0x7f010009;

        public static final int minQuantity = 0x7f01000a;

        public static final int minute_image = 0x7f010019;

        public static final int mode = 0x7f010070;

        public static final int needTrans = 0x7f01001c;

        public static final int needZoom = 0x7f01001d;

        public static final int orientation = 0x7f01006b;

        public static final int outsideOffset = 0x7f010099;

        public static final int paddingWidth = 0x7f010013;

        public static final int pstsDividerColor = 0x7f01002f;

        public static final int pstsDividerPadding = 0x7f010032;

        public static final int pstsIndicatorColor = 0x7f01002d;

        public static final int pstsIndicatorHeight = 0x7f010030;

        public static final int pstsScrollOffset = 0x7f010034;

        public static final int pstsShouldExpand = 0x7f010036;

        public static final int pstsTabBackground = 0x7f010035;

        public static final int pstsTabPaddingLeftRight = 0x7f010033;

        public static final int pstsTextAllCaps = 0x7f010037;

        public static final int pstsUnderlineColor = 0x7f01002e;

        public static final int pstsUnderlineHeight = 0x7f010031;

        public static final int ptrAdapterViewBackground = 0x7f01004c;

        public static final int ptrAnimationStyle = 0x7f010048;

        public static final int ptrDrawable = 0x7f010042;

        public static final int ptrDrawableBottom = 0x7f01004e;

        public static final int ptrDrawableEnd = 0x7f010044;

        public static final int ptrDrawableStart = 0x7f010043;

        public static final int ptrDrawableTop = 0x7f01004d;

        public static final int ptrHeaderBackground = 0x7f01003d;

        public static final int ptrHeaderSubTextColor = 0x7f01003f;

        public static final int ptrHeaderTextAppearance = 0x7f010046;

        public static final int ptrHeaderTextColor = 0x7f01003e;

        public static final int ptrListViewExtrasEnabled = 0x7f01004a;

        public static final int ptrMode = 0x7f010040;

        public static final int ptrOverScroll = 0x7f010045;

        public static final int ptrRefreshableViewBackground = 0x7f01003c;

        public static final int ptrRotateDrawableWhilePulling = 0x7f01004b;

        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010049;

        public static final int ptrShowIndicator = 0x7f010041;

        public static final int ptrSubHeaderTextAppearance = 0x7f010047;

        public static final int radius = 0x7f010054;

        public static final int reboundGalleryStyle = 0x7f010089;

        public static final int reboundSpinnerStyle = 0x7f01008a;

        public static final int rippleNums = 0x7f010056;

        public static final int riv_border_color = 0x7f01005e;

        public static final int riv_border_width = 0x7f01005d;

        public static final int riv_corner_radius = 0x7f010058;

        public static final int riv_corner_radius_bottom_left = 0x7f01005b;

        public static final int riv_corner_radius_bottom_right = 0x7f01005c;

        public static final int riv_corner_radius_top_left = 0x7f010059;

        public static final int riv_corner_radius_top_right = 0x7f01005a;

        public static final int riv_mutate_background = 0x7f01005f;

        public static final int riv_oval = 0x7f010060;

        public static final int riv_tile_mode = 0x7f010061;

        public static final int riv_tile_mode_x = 0x7f010062;

        public static final int riv_tile_mode_y = 0x7f010063;

        public static final int roundColor = 0x7f01000d;

        public static final int roundProgressColor = 0x7f01000e;

        public static final int roundWidth = 0x7f01000f;

        public static final int satelliteDistance = 0x7f010067;

        public static final int scale = 0x7f010057;

        public static final int selectorDrawable = 0x7f01007d;

        public static final int selectorEnabled = 0x7f01007c;

        public static final int shadowDrawable = 0x7f010078;

        public static final int shadowWidth = 0x7f010079;

        public static final int showbottomline = 0x7f01009d;

        public static final int showleftline = 0x7f01009a;

        public static final int showrightline = 0x7f01009b;

        public static final int showtopline = 0x7f01009c;

        public static final int spacing = 0x7f010050;

        public static final int strokeWidth = 0x7f010053;

        public static final int style = 0x7f010015;

        public static final int textAnimation = 0x7f010027;

        public static final int textBackground = 0x7f010022;

        public static final int textColor = 0x7f010010;

        public static final int textColorSelected = 0x7f010090;

        public static final int textIsDisplayable = 0x7f010014;

        public static final int textLineMargin = 0x7f010021;

        public static final int textPaddingBottom = 0x7f010026;

        public static final int textPaddingLeft = 0x7f010023;

        public static final int textPaddingRight = 0x7f010024;

        public static final int textPaddingTop = 0x7f010025;

        public static final int textSize = 0x7f010011;

        public static final int textTwoLine = 0x7f010028;

        public static final int textWordMargin = 0x7f010020;

        public static final int textwidth = 0x7f010000;

        public static final int topOffset = 0x7f01006d;

        public static final int totalSpacingDegree = 0x7f010066;

        public static final int touchModeAbove = 0x7f010076;

        public static final int touchModeBehind = 0x7f010077;

        public static final int typeface = 0x7f010001;

        public static final int umanoAnchorPoint = 0x7f010087;

        public static final int umanoClipPanel = 0x7f010086;

        public static final int umanoDragView = 0x7f010083;

        public static final int umanoFadeColor = 0x7f010081;

        public static final int umanoFlingVelocity = 0x7f010082;

        public static final int umanoInitialState = 0x7f010088;

        public static final int umanoOverlay = 0x7f010085;

        public static final int umanoPanelHeight = 0x7f01007e;

        public static final int umanoParalaxOffset = 0x7f010080;

        public static final int umanoScrollableView = 0x7f010084;

        public static final int umanoShadowHeight = 0x7f01007f;

        public static final int unchecked_bkg = 0x7f01002b;

        public static final int unselectedAlpha = 0x7f010051;

        public static final int verticalSpacing = 0x7f010003;

        public static final int viewAbove = 0x7f010071;

        public static final int viewBehind = 0x7f010072;

        public static final int zmsSelectedTabTextColor = 0x7f01003b;

        public static final int zmsSelectedTabTextSize = 0x7f01003a;

        public static final int zmsTabTextColor = 0x7f010039;

        public static final int zmsTabTextSize = 0x7f010038;
    }

    public static final class array {
        public static final int act_myebuy_myepp_certificate_codes = 0x7f090000;

        public static final int act_myebuy_myepp_question_codes = 0x7f090001;

        public static final int act_myebuy_myepp_questions = 0x7f090002;

        public static final int array_daysNum = 0x7f090003;

        public static final int array_hotel_cities = 0x7f090004;

        public static final int array_priceRange = 0x7f090005;

        public static final int array_starRange = 0x7f090006;

        public static final int cp_lottery_arrange3 = 0x7f090007;

        public static final int cp_lottery_dc = 0x7f090008;

        public static final int cp_lottery_elevenfive = 0x7f090009;

        public static final int cp_lottery_jclq = 0x7f09000a;

        public static final int cp_lottery_jczq = 0x7f09000b;

        public static final int cp_lottery_oldtime = 0x7f09000c;

        public static final int cp_lottery_ordertype = 0x7f09000d;

        public static final int cp_lottery_pass = 0x7f09000e;

        public static final int cp_lottery_welfare = 0x7f09000f;

        public static final int cp_lottery_zc = 0x7f090010;

        public static final int documentsType = 0x7f090011;

        public static final int earlistArriveItems = 0x7f090012;

        public static final int group_order_filter_item = 0x7f090013;

        public static final int hotel_device_service_content_title = 0x7f090014;

        public static final int payment_water_elec_gas_name = 0x7f090015;

        public static final int paysdk_bank_array = 0x7f090016;

        public static final int paysdk_uppercase_letters = 0x7f090017;

        public static final int roomAountItems = 0x7f090018;

        public static final int sdk_bank_array = 0x7f090019;

        public static final int sdk_uppercase_letters = 0x7f09001a;

        public static final int seashell_txt = 0x7f09001b;

        public static final int share_imgs = 0x7f09001c;

        public static final int share_texts = 0x7f09001d;

        public static final int system_env = 0x7f09001e;
    }

    public static final class anim {
        public static final int activity_slide_left_in = 0x7f040000;

        public static final int activity_slide_left_out = 0x7f040001;

        public static final int activity_slide_none = 0x7f040002;

        public static final int activity_slide_right_in = 0x7f040003;

        public static final int activity_slide_right_out = 0x7f040004;

        public static final int activity_slide_up_in = 0x7f040005;

        public static final int activity_slide_up_out = 0x7f040006;

        public static final int anim_act_in = 0x7f040007;

        public static final int anim_act_out = 0x7f040008;

        public static final int anim_for_line = 0x7f040009;

        public static final int anim_for_scale = 0x7f04000a;

        public static final int anim_goodsdetails_up = 0x7f04000b;

        public static final int anim_goodsdetials_down = 0x7f04000c;

        public static final int anim_left_to_right = 0x7f04000d;

        public static final int anim_right_to_left = 0x7f04000e;

        public static final int anim_right_to_left_delay = 0x7f04000f;

        public static final int arrows_up = 0x7f040010;

        public static final int boat_frame_anmiation = 0x7f040011;

        public static final int coundown_hidden = 0x7f040012;

        public static final int countdown_show = 0x7f040013;

        public static final int cpa_rule_popup_in = 0x7f040014;

        public static final int cpa_rule_popup_out = 0x7f040015;

        public static final int fade_out = 0x7f040016;

        public static final int float_alpha_in = 0x7f040017;

        public static final int float_alpha_out = 0x7f040018;

        public static final int from_left_to_right = 0x7f040019;

        public static final int from_right_to_left = 0x7f04001a;

        public static final int in_from_up_fast = 0x7f04001b;

        public static final int in_from_up_slow = 0x7f04001c;

        public static final int lion = 0x7f04001d;

        public static final int load_lion = 0x7f04001e;

        public static final int loading_ball_frame_anmiation = 0x7f04001f;

        public static final int loading_earth_frame_anmiation = 0x7f040020;

        public static final int order_category_slid_in = 0x7f040021;

        public static final int order_category_slid_out = 0x7f040022;

        public static final int out_to_down_fast = 0x7f040023;

        public static final int out_to_down_slow = 0x7f040024;

        public static final int paysdk_push_bottom_in = 0x7f040025;

        public static final int paysdk_push_bottom_out = 0x7f040026;

        public static final int pop_enter = 0x7f040027;

        public static final int pop_out = 0x7f040028;

        public static final int pull_arrow_down = 0x7f040029;

        public static final int pull_arrow_up = 0x7f04002a;

        public static final int push_bottom_in = 0x7f04002b;

        public static final int push_bottom_out = 0x7f04002c;

        public static final int push_top_in = 0x7f04002d;

        public static final int push_top_out = 0x7f04002e;

        public static final int scale_anim = 0x7f04002f;

        public static final int scale_anim_out = 0x7f040030;

        public static final int sdk_push_bottom_in = 0x7f040031;

        public static final int sdk_push_bottom_out = 0x7f040032;

        public static final int slide_down_in = 0x7f040033;

        public static final int slide_down_out = 0x7f040034;

        public static final int slide_in_from_bottom = 0x7f040035;

        public static final int slide_in_from_top = 0x7f040036;

        public static final int slide_out_to_bottom = 0x7f040037;

        public static final int slide_out_to_top = 0x7f040038;

        public static final int slide_up_in = 0x7f040039;

        public static final int slide_up_out = 0x7f04003a;

        public static final int update_loading_progressbar_anim = 0x7f04003b;

        public static final int view_up_in = 0x7f04003c;

        public static final int view_up_out = 0x7f04003d;

        public static final int voice_rotate = 0x7f04003e;
    }
}
