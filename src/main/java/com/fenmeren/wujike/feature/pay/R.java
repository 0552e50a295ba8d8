package com.fenmeren.wujike.feature.pay;

public final class R {
    public static final class string {
        public static final int pay_ali_cancel = 2131689690;
        public static final int pay_ali_fail = 2131689691;
        public static final int pay_ali_network = 2131689692;
        public static final int pay_ali_repeat = 2131689693;
        public static final int pay_ali_success = 2131689694;
        public static final int pay_ali_unknown = 2131689695;
        public static final int pay_ali_wait = 2131689696;
        public static final int pay_sign_empty = 2131689697;
        public static final int pay_wechat_not_install = 2131689698;
    }
}
