package com.fenmeren.wujike.feature.share;

public final class R {
    public static final class drawable {
        public static final int ic_share_launcher = 2131230847;
        public static final int mini_default = 2131230857;
        public static final int ic_3party_qq = 2131230829;
        public static final int ic_3party_sina = 2131230831;
        public static final int retry_btn_press = 2131230874;
        public static final int weibosdk_common_shadow_top = 2131230981;
        public static final int ic_3party_wechat = 2131230832;
        public static final int vsui_shape_dialog_corners = 2131230977;
        public static final int retry_btn_selector = 2131230875;
        public static final int ic_3party_qq_zone = 2131230830;
        public static final int retry_btn_default = 2131230873;
        public static final int weibosdk_empty_failed = 2131230982;
        public static final int ic_3party_moments = 2131230828;
    }

    public static final class id {
        public static final int ll_share_wechat = 2131296772;
        public static final int ll_share_weibo = 2131296773;
        public static final int ll_share_qq = 2131296770;
        public static final int ll_share_qq_zone = 2131296771;
        public static final int ll_share_moments = 2131296769;
    }

    public static final class layout {
        public static final int dialog_share = 2131493014;
    }

    public static final class string {
        public static final int vsui_share_login_wechat_hint = 2131690020;
        public static final int vsui_share_wechat = 2131690026;
        public static final int vsui_share_error = 2131690013;
        public static final int vsui_share_moments = 2131690021;
        public static final int vsui_share_install_wechat_tips = 2131690015;
        public static final int vsui_share_login_sina_hint = 2131690019;
        public static final int vsui_share_to_tip = 2131690024;
        public static final int pay_ali_fail = 2131689691;
        public static final int vsui_share_install_weibo_tips = 2131690016;
        public static final int vsui_share_qq = 2131690022;
        public static final int pay_ali_network = 2131689692;
        public static final int pay_ali_wait = 2131689696;
        public static final int pay_sign_empty = 2131689697;
        public static final int pay_ali_success = 2131689694;
        public static final int vsui_share_vibesix = 2131690025;
        public static final int vsui_share_install_qq_tips = 2131690014;
        public static final int pay_ali_cancel = 2131689690;
        public static final int vsui_share_login_qq_hint = 2131690018;
        public static final int vsui_share_weibo = 2131690027;
        public static final int vsui_share_login_error = 2131690017;
        public static final int pay_wechat_not_install = 2131689698;
        public static final int vsui_share_qq_zone = 2131690023;
        public static final int pay_ali_unknown = 2131689695;
        public static final int pay_ali_repeat = 2131689693;
    }

    public static final class style {
        public static final int BottomSheetDialogStyle = 2131755206;
    }
}
