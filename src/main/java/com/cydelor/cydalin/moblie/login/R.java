package com.cydelor.cydalin.moblie.login;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int anim_bottom_to_top = 0x7f010012;

    public static final int anim_keep_origin = 0x7f010013;

    public static final int slide_in = 0x7f010030;

    public static final int slide_in_back = 0x7f010031;

    public static final int slide_out = 0x7f010032;

    public static final int slide_out_back = 0x7f010033;
  }

  public static final class color {
    private color() {}

    public static final int black = 0x7f060028;

    public static final int black_stoker_color = 0x7f060030;

    public static final int purple_200 = 0x7f06029f;

    public static final int purple_500 = 0x7f0602a0;

    public static final int purple_700 = 0x7f0602a1;

    public static final int stoker_color = 0x7f0602b1;

    public static final int teal_200 = 0x7f0602b8;

    public static final int teal_700 = 0x7f0602b9;

    public static final int white = 0x7f0602c0;

    public static final int whitexx = 0x7f0602d6;
  }

  public static final class dimen {
    private dimen() {}

    public static final int fab_margin = 0x7f070264;
  }

  public static final class drawable {
    private drawable() {}

    public static final int bg_loading_dialog = 0x7f08006c;

    public static final int bg_login_activity = 0x7f08006d;

    public static final int bg_login_btn = 0x7f08006e;

    public static final int bg_login_btn_press = 0x7f08006f;

    public static final int black_check_box_selector = 0x7f080070;

    public static final int black_selector_bg_login_button = 0x7f080072;

    public static final int black_selector_iv_close = 0x7f080073;

    public static final int black_selector_password_toggler = 0x7f080074;

    public static final int black_vd_checked = 0x7f080075;

    public static final int black_vd_paassword_toggle_hide = 0x7f080076;

    public static final int black_vd_paassword_toggle_show = 0x7f080077;

    public static final int black_vd_un_checked = 0x7f080078;

    public static final int check_box_selector = 0x7f0800ca;

    public static final int checked = 0x7f0800cb;

    public static final int error_tips_close = 0x7f0800d7;

    public static final int home_refresh = 0x7f080129;

    public static final int home_refresh_pre = 0x7f08012a;

    public static final int ic_launcher_background = 0x7f080153;

    public static final int ic_ws_usercenter_close = 0x7f08017e;

    public static final int ic_ws_usercenter_close_press = 0x7f08017f;

    public static final int icon_edit_text_error = 0x7f08019f;

    public static final int icon_paassword_toggle_hide = 0x7f0801b1;

    public static final int icon_paassword_toggle_show = 0x7f0801b2;

    public static final int selector_bg_login_button = 0x7f08024d;

    public static final int selector_edittext_error = 0x7f080257;

    public static final int selector_home_refresh = 0x7f08025f;

    public static final int selector_iv_close = 0x7f08026d;

    public static final int selector_password_toggler = 0x7f08026f;

    public static final int shape_error_tips_bg = 0x7f0802ad;

    public static final int un_checked = 0x7f08031d;

    public static final int vd_ws_usercenter_close = 0x7f080368;

    public static final int vd_ws_usercenter_close_press = 0x7f080369;
  }

  public static final class id {
    private id() {}

    public static final int account = 0x7f0a0038;

    public static final int cb_agree = 0x7f0a00a2;

    public static final int ed_account = 0x7f0a0152;

    public static final int ed_password = 0x7f0a0154;

    public static final int ed_verify_code = 0x7f0a0155;

    public static final int fl_cb_agree = 0x7f0a01a8;

    public static final int fl_error_tips = 0x7f0a01ab;

    public static final int iv_close = 0x7f0a020b;

    public static final int iv_error_tips_close = 0x7f0a021b;

    public static final int iv_logo = 0x7f0a022a;

    public static final int main_container = 0x7f0a029b;

    public static final int password = 0x7f0a0303;

    public static final int tv_app_name = 0x7f0a03f4;

    public static final int tv_back = 0x7f0a03f5;

    public static final int tv_cnt_time = 0x7f0a0402;

    public static final int tv_confirm = 0x7f0a0403;

    public static final int tv_error_info = 0x7f0a0415;

    public static final int tv_forget_password = 0x7f0a041b;

    public static final int tv_login = 0x7f0a042b;

    public static final int tv_resend = 0x7f0a0447;

    public static final int tv_send_account = 0x7f0a044f;

    public static final int tv_switch_type = 0x7f0a045b;

    public static final int user_privacy = 0x7f0a0475;

    public static final int v_divide = 0x7f0a0480;

    public static final int verify_code = 0x7f0a0487;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_login = 0x7f0d0036;

    public static final int activity_login_black_theme = 0x7f0d0037;

    public static final int activity_verify_code_input = 0x7f0d0043;

    public static final int dialog_login_loading = 0x7f0d005f;
  }

  public static final class string {
    private string() {}

    public static final int accept_uer_privacy = 0x7f11001b;

    public static final int account_can_not_be_null = 0x7f11001c;

    public static final int back = 0x7f1100ae;

    public static final int email_login = 0x7f1100e6;

    public static final int forget_password = 0x7f11011e;

    public static final int input_account = 0x7f110121;

    public static final int input_password = 0x7f110122;

    public static final int input_valid_verify_code = 0x7f110123;

    public static final int input_verify_code = 0x7f110124;

    public static final int invalid_password_or_phone = 0x7f110125;

    public static final int net_work_error = 0x7f110171;

    public static final int no_browser = 0x7f110172;

    public static final int password_can_not_be_null = 0x7f110173;

    public static final int phone_login = 0x7f110179;

    public static final int resend_verify_code = 0x7f11017a;

    public static final int switch_email = 0x7f110288;

    public static final int switch_phone = 0x7f110289;

    public static final int switch_verify_code = 0x7f11028a;

    public static final int user_privacy_part_1 = 0x7f11028d;

    public static final int user_privacy_part_2 = 0x7f11028e;

    public static final int user_privacy_part_3 = 0x7f11028f;

    public static final int user_privacy_part_4 = 0x7f110290;

    public static final int verify_code_send_to = 0x7f110291;
  }

  public static final class style {
    private style() {}

    public static final int WSUserCenterActivityThem = 0x7f12030d;

    public static final int WSUserCenterEditText = 0x7f12030e;

    public static final int WSUserCenterEditTextErrorText = 0x7f12030f;

    public static final int WSUserCenterEditTextErrorText_Black = 0x7f120310;

    public static final int WSUserCenterEditText_Black = 0x7f120311;

    public static final int WSUserCenterTextInputLayout_Black = 0x7f120312;

    public static final int WSUserCenterVerifySuffixText = 0x7f120313;

    public static final int dialog_common = 0x7f120471;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f140000;

    public static final int data_extraction_rules = 0x7f140001;
  }
}
