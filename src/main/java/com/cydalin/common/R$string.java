/*
 * Integer identifiers for string resources, one constant per text key, so code passes a number
 * that a resource lookup turns into text.
 */
package com.cydalin.common;

public final class R$string {
    public static final int aigc_cancel = 2131820577;
    public static final int aigc_confirm = 2131820581;
    public static final int aigc_create_my_ai = 2131820585;
    public static final int aigc_exit_login = 2131820597;
    public static final int aigc_home_title = 2131820599;
    public static final int aigc_login = 2131820613;
    public static final int aigc_login_error = 2131820614;
    public static final int aigc_logoff = 2131820615;
    public static final int aigc_network_error = 2131820616;
    public static final int aigc_request_sdcard_permission = 2131820629;
    public static final int aigc_save_success = 2131820631;
    public static final int aigc_suggestion = 2131820701;
    /**
     * app_name and the str_ keys lack the aigc_ prefix but are identifiers of the same kind, with
     * values in the same numeric sequence.
     */
    public static final int app_name = 2131820716;
    public static final int str_clear_all = 2131821053;
    public static final int str_err_delete_u = 2131821077;
}
