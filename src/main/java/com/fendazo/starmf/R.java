package com.fendazo.starmf;

public final class R {
  private R() {}

  public static final class array {
    public static int array_all_unit = 0x7f030000;

    public static int array_demat = 0x7f030001;

    public static int array_txn = 0x7f030002;

    private array() {}
  }

  public static final class color {
    public static int black = 0x7f060021;

    public static int blue = 0x7f060022;

    public static int bse_green = 0x7f060029;

    public static int bse_red = 0x7f06002a;

    public static int colorAccent = 0x7f060033;

    public static int colorPrimary = 0x7f060034;

    public static int colorPrimaryDark = 0x7f060035;

    public static int dark_gray = 0x7f060042;

    public static int detail_chred = 0x7f060069;

    public static int graph_btngray = 0x7f060072;

    public static int graph_gray = 0x7f060073;

    public static int graph_marker = 0x7f060074;

    public static int graph_skyblue = 0x7f060075;

    public static int gray = 0x7f060076;

    public static int green = 0x7f060077;

    public static int header_green = 0x7f060079;

    public static int header_red = 0x7f06007a;

    public static int header_spread = 0x7f06007b;

    public static int hint_text_colour = 0x7f06007e;

    public static int indigo = 0x7f060080;

    public static int light_Gray = 0x7f060081;

    public static int light_gray = 0x7f060083;

    public static int menu_bg = 0x7f0602db;

    public static int pink = 0x7f060315;

    public static int profile_bg = 0x7f06031f;

    public static int red = 0x7f060321;

    public static int status_bar_green = 0x7f060328;

    public static int status_bar_red = 0x7f060329;

    public static int status_bar_spread = 0x7f06032a;

    public static int transparent_blue = 0x7f060337;

    public static int transparent_green = 0x7f060338;

    public static int transparent_red = 0x7f060339;

    public static int transparent_spread = 0x7f06033a;

    public static int white = 0x7f06033b;

    public static int white_hint = 0x7f06033c;

    private color() {}
  }

  public static final class dimen {
    public static int activity_horizontal_margin = 0x7f070051;

    public static int activity_vertical_margin = 0x7f070052;

    public static int appbar_padding_top = 0x7f070053;

    public static int bottom_height = 0x7f070055;

    public static int fab_margin = 0x7f070094;

    public static int img_height = 0x7f07009f;

    public static int list_text = 0x7f0700a4;

    public static int nav_header_height = 0x7f070315;

    public static int nav_header_vertical_spacing = 0x7f070316;

    public static int rect_height = 0x7f070326;

    private dimen() {}
  }

  public static final class drawable {
    public static int about_bg = 0x7f080078;

    public static int action_pay_online = 0x7f080079;

    public static int action_refresh = 0x7f08007a;

    public static int action_search = 0x7f08007b;

    public static int action_tran_det = 0x7f08007c;

    public static int action_voice = 0x7f08007d;

    public static int add = 0x7f08007e;

    public static int background_dialog_blue = 0x7f080081;

    public static int background_dialog_green = 0x7f080082;

    public static int background_dialog_red = 0x7f080083;

    public static int background_dialog_spread = 0x7f080084;

    public static int background_login_edittext = 0x7f080085;

    public static int bg_circular = 0x7f080086;

    public static int button = 0x7f08008f;

    public static int button_background = 0x7f080090;

    public static int button_buy = 0x7f080091;

    public static int button_curved_border = 0x7f080092;

    public static int button_login = 0x7f080093;

    public static int button_sell = 0x7f080094;

    public static int button_shadow = 0x7f080095;

    public static int button_shadow_old = 0x7f080096;

    public static int button_spread = 0x7f080097;

    public static int buy = 0x7f080098;

    public static int edittext_shadow = 0x7f0800b7;

    public static int gradient_blue = 0x7f0800ba;

    public static int gradient_green = 0x7f0800bb;

    public static int gradient_red = 0x7f0800bc;

    public static int gradient_spread = 0x7f0800bd;

    public static int graph = 0x7f0800be;

    public static int half_round_item = 0x7f0800bf;

    public static int ic_action_aboutus = 0x7f0800c0;

    public static int ic_action_bear = 0x7f0800c1;

    public static int ic_action_bull = 0x7f0800c2;

    public static int ic_action_buy = 0x7f0800c3;

    public static int ic_action_buysell_online = 0x7f0800c4;

    public static int ic_action_callme = 0x7f0800c5;

    public static int ic_action_change_pwd_black = 0x7f0800c6;

    public static int ic_action_changepassword = 0x7f0800c7;

    public static int ic_action_details = 0x7f0800c8;

    public static int ic_action_home = 0x7f0800c9;

    public static int ic_action_id = 0x7f0800ca;

    public static int ic_action_logo = 0x7f0800cb;

    public static int ic_action_logout = 0x7f0800cc;

    public static int ic_action_mail = 0x7f0800cd;

    public static int ic_action_password = 0x7f0800ce;

    public static int ic_action_payonline = 0x7f0800cf;

    public static int ic_action_scheme_search = 0x7f0800d0;

    public static int ic_action_sell = 0x7f0800d1;

    public static int ic_action_termsconditions = 0x7f0800d2;

    public static int ic_action_user = 0x7f0800d3;

    public static int ic_hide_password = 0x7f0800de;

    public static int ic_launcher_background = 0x7f0800e0;

    public static int ic_launcher_foreground = 0x7f0800e1;

    public static int ic_logo_starmf = 0x7f0800e2;

    public static int ic_mail = 0x7f0800e6;

    public static int ic_menu_camera = 0x7f0800e7;

    public static int ic_menu_gallery = 0x7f0800e8;

    public static int ic_menu_manage = 0x7f0800e9;

    public static int ic_menu_send = 0x7f0800ea;

    public static int ic_menu_share = 0x7f0800eb;

    public static int ic_menu_slideshow = 0x7f0800ec;

    public static int ic_mob = 0x7f0800ed;

    public static int ic_person = 0x7f0800f2;

    public static int ic_phone = 0x7f0800f3;

    public static int ic_search = 0x7f0800f4;

    public static int ic_show_password = 0x7f0800f6;

    public static int ic_user = 0x7f0800f7;

    public static int ic_voice_gray = 0x7f0800f8;

    public static int list_shadow = 0x7f0800fa;

    public static int login_background = 0x7f0800fb;

    public static int logo = 0x7f0800fc;

    public static int logo_starmf = 0x7f0800fd;

    public static int logo_starmf1 = 0x7f0800fe;

    public static int mktlogo = 0x7f080114;

    public static int nav_logo1 = 0x7f08013a;

    public static int nav_logo2 = 0x7f08013b;

    public static int nav_logonew = 0x7f08013c;

    public static int pass_lock = 0x7f08014b;

    public static int pass_lock_white = 0x7f08014c;

    public static int round_item = 0x7f08014d;

    public static int sell = 0x7f08014e;

    public static int side_nav_bar = 0x7f08014f;

    public static int starmf_wh_a = 0x7f080150;

    public static int swipe_shadow = 0x7f080151;

    public static int tab_blue = 0x7f080152;

    public static int tab_green = 0x7f080153;

    private drawable() {}
  }

  public static final class id {
    public static int RecyclerViewAppG = 0x7f090007;

    public static int aboutcompany = 0x7f09000f;

    public static int aboutcopyright = 0x7f090010;

    public static int aboutdata = 0x7f090011;

    public static int aboutversion = 0x7f090012;

    public static int action_search = 0x7f090048;

    public static int action_speak_search = 0x7f090049;

    public static int activity_main = 0x7f09004d;

    public static int app_logo = 0x7f09005a;

    public static int appbar = 0x7f09005b;

    public static int bottom_wrapper_2 = 0x7f09006b;

    public static int btnBuyOrder = 0x7f090070;

    public static int btnLogin = 0x7f090071;

    public static int btnSave = 0x7f090072;

    public static int btnSubmit = 0x7f090073;

    public static int btn_sdk_btn_block = 0x7f090074;

    public static int btn_sdk_btn_ignore = 0x7f090075;

    public static int chartlayout = 0x7f090083;

    public static int checkMinRedem = 0x7f090084;

    public static int cl_buttons = 0x7f090089;

    public static int container = 0x7f090093;

    public static int content_home = 0x7f090096;

    public static int drawer_layout = 0x7f0900be;

    public static int editAmount = 0x7f0900c5;

    public static int editConfirnPwd = 0x7f0900c6;

    public static int editEmailID = 0x7f0900c7;

    public static int editFolioNo = 0x7f0900c8;

    public static int editMemberID = 0x7f0900c9;

    public static int editNewPwd = 0x7f0900ca;

    public static int editOldPwd = 0x7f0900cb;

    public static int editPassword = 0x7f0900cc;

    public static int editPurAmount = 0x7f0900cd;

    public static int editQuantity = 0x7f0900ce;

    public static int editRedemAmount = 0x7f0900cf;

    public static int editRedemDate = 0x7f0900d0;

    public static int editSearch = 0x7f0900d1;

    public static int editUserName = 0x7f0900d2;

    public static int home_layout = 0x7f0900fd;

    public static int image_slider = 0x7f090107;

    public static int imgBuy = 0x7f090109;

    public static int imgLogo = 0x7f09010a;

    public static int imgRectBlue = 0x7f09010b;

    public static int imgRectGreen = 0x7f09010c;

    public static int imgRectPink = 0x7f09010d;

    public static int imgRectRed = 0x7f09010e;

    public static int imgRectSpread = 0x7f09010f;

    public static int imgSell = 0x7f090110;

    public static int imgSpread = 0x7f090111;

    public static int img_danger = 0x7f090112;

    public static int info_ll = 0x7f090117;

    public static int layout = 0x7f090121;

    public static int layout1 = 0x7f090122;

    public static int layout2 = 0x7f090123;

    public static int layoutBuy = 0x7f090124;

    public static int layoutHeader = 0x7f090125;

    public static int layoutPayOnline = 0x7f090126;

    public static int layoutSearch = 0x7f090127;

    public static int layoutSell = 0x7f090128;

    public static int layoutSpread = 0x7f090129;

    public static int layoutTransDet = 0x7f09012a;

    public static int linearLayout = 0x7f090132;

    public static int linearLayout2 = 0x7f090133;

    public static int ll_app_name = 0x7f090137;

    public static int logo_alert_screen = 0x7f090138;

    public static int mail1 = 0x7f09013a;

    public static int mail10 = 0x7f09013b;

    public static int mail11 = 0x7f09013c;

    public static int mail12 = 0x7f09013d;

    public static int mail13 = 0x7f09013e;

    public static int mail14 = 0x7f09013f;

    public static int mail15 = 0x7f090140;

    public static int mail16 = 0x7f090141;

    public static int mail17 = 0x7f090142;

    public static int mail18 = 0x7f090143;

    public static int mail19 = 0x7f090144;

    public static int mail2 = 0x7f090145;

    public static int mail3 = 0x7f090146;

    public static int mail4 = 0x7f090147;

    public static int mail5 = 0x7f090148;

    public static int mail6 = 0x7f090149;

    public static int mail7 = 0x7f09014a;

    public static int mail8 = 0x7f09014b;

    public static int mail9 = 0x7f09014c;

    public static int main_content = 0x7f09014d;

    public static int mfProgressBar = 0x7f090168;

    public static int nav_about_us = 0x7f09018a;

    public static int nav_call_us = 0x7f09018b;

    public static int nav_change_pwd = 0x7f09018c;

    public static int nav_home = 0x7f09018d;

    public static int nav_logout = 0x7f09018e;

    public static int nav_pay_online = 0x7f09018f;

    public static int nav_provisional_order = 0x7f090190;

    public static int nav_scheme_search = 0x7f090191;

    public static int nav_term_cond = 0x7f090192;

    public static int nav_view = 0x7f090193;

    public static int progressBar = 0x7f0901ca;

    public static int recyclerview = 0x7f0901d1;

    public static int sample1 = 0x7f0901da;

    public static int spinnerAllUnit = 0x7f090203;

    public static int spinnerDemat = 0x7f090204;

    public static int spinnerTxnType = 0x7f090205;

    public static int swipe_container = 0x7f09021b;

    public static int tabs = 0x7f09021d;

    public static int termsandcondi = 0x7f09022b;

    public static int termsandcondititle = 0x7f09022c;

    public static int textForgetPassword = 0x7f090230;

    public static int textRegister = 0x7f090231;

    public static int toolbar = 0x7f090245;

    public static int top_cl = 0x7f090248;

    public static int tv_faq = 0x7f090255;

    public static int tv_sdk_description = 0x7f090256;

    public static int tv_sdk_nav = 0x7f090257;

    public static int tv_sdk_title = 0x7f090258;

    public static int txtAllUnitFlag = 0x7f090259;

    public static int txtAmcName = 0x7f09025a;

    public static int txtAmount = 0x7f09025b;

    public static int txtDPTrans = 0x7f09025c;

    public static int txtDate = 0x7f09025d;

    public static int txtEmail = 0x7f09025e;

    public static int txtFolioNo = 0x7f09025f;

    public static int txtMin = 0x7f090260;

    public static int txtMinAddAmt = 0x7f090261;

    public static int txtMinAmt = 0x7f090262;

    public static int txtMinRedmAmt = 0x7f090263;

    public static int txtMinRedmQty = 0x7f090264;

    public static int txtNav = 0x7f090265;

    public static int txtNavChange = 0x7f090266;

    public static int txtNavDate = 0x7f090267;

    public static int txtNavValue = 0x7f090268;

    public static int txtNote = 0x7f090269;

    public static int txtOrdType = 0x7f09026a;

    public static int txtOrderNo = 0x7f09026b;

    public static int txtOrderStatus = 0x7f09026c;

    public static int txtPurCuttOff = 0x7f09026d;

    public static int txtRectBlue = 0x7f09026e;

    public static int txtRectGreen = 0x7f09026f;

    public static int txtRectPink = 0x7f090270;

    public static int txtRectRed = 0x7f090271;

    public static int txtRectSpread = 0x7f090272;

    public static int txtSchemeCode = 0x7f090273;

    public static int txtSchemeName = 0x7f090274;

    public static int txtSchemeType = 0x7f090275;

    public static int txtTime = 0x7f090276;

    public static int txtType = 0x7f090277;

    public static int txtUnits = 0x7f090278;

    public static int txtUserName = 0x7f090279;

    public static int txt_no_data = 0x7f09027a;

    public static int warning_info = 0x7f09028a;

    public static int webView = 0x7f09028b;

    public static int xvalue = 0x7f090296;

    public static int xvalue_ = 0x7f090297;

    public static int yvalue = 0x7f090298;

    public static int yvalue_ = 0x7f090299;

    private id() {}
  }

  public static final class layout {
    public static int activity_change_password = 0x7f0c001c;

    public static int activity_forget_password = 0x7f0c001d;

    public static int activity_home = 0x7f0c001e;

    public static int activity_login = 0x7f0c001f;

    public static int activity_main = 0x7f0c0020;

    public static int alert_layout = 0x7f0c0021;

    public static int alert_layout_logo = 0x7f0c0022;

    public static int app_bar_home = 0x7f0c0023;

    public static int content_home = 0x7f0c0025;

    public static int frag_about_us = 0x7f0c0036;

    public static int frag_all_search = 0x7f0c0037;

    public static int frag_buy = 0x7f0c0038;

    public static int frag_call_us = 0x7f0c0039;

    public static int frag_call_us_old = 0x7f0c003a;

    public static int frag_change_password = 0x7f0c003b;

    public static int frag_details = 0x7f0c003c;

    public static int frag_home = 0x7f0c003d;

    public static int frag_order_status = 0x7f0c003e;

    public static int frag_pay_online = 0x7f0c003f;

    public static int frag_search_order = 0x7f0c0040;

    public static int frag_sell = 0x7f0c0041;

    public static int frag_spread = 0x7f0c0042;

    public static int frag_tab_scheme_details = 0x7f0c0043;

    public static int frag_terms_cond = 0x7f0c0044;

    public static int frag_trans_details = 0x7f0c0045;

    public static int frag_trans_tabs_details = 0x7f0c0046;

    public static int list_no_data = 0x7f0c004a;

    public static int list_scheme = 0x7f0c004b;

    public static int list_trans = 0x7f0c004c;

    public static int markerviewforgraph = 0x7f0c0052;

    public static int mf_progress_bar = 0x7f0c0061;

    public static int nav_header_home = 0x7f0c0082;

    public static int rect_blue = 0x7f0c008a;

    public static int rect_green = 0x7f0c008b;

    public static int rect_pink = 0x7f0c008c;

    public static int rect_red = 0x7f0c008d;

    public static int rect_spread = 0x7f0c008e;

    public static int swipe_delete = 0x7f0c0093;

    private layout() {}
  }

  public static final class menu {
    public static int activity_home_drawer = 0x7f0e0000;

    public static int home = 0x7f0e0001;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0f0000;

    private mipmap() {}
  }

  public static final class raw {
    public static int featuredev = 0x7f110000;

    public static int featureprod = 0x7f110001;

    private raw() {}
  }

  public static final class string {
    public static int action_refresh = 0x7f12001b;

    public static int action_search = 0x7f12001c;

    public static int action_settings = 0x7f12001d;

    public static int action_voice_search = 0x7f12001e;

    public static int alert_invalid_login = 0x7f12001f;

    public static int app_name = 0x7f120022;

    public static int d_aboutus_content = 0x7f120048;

    public static int d_aboutus_copyright = 0x7f120049;

    public static int d_aboutus_developer = 0x7f12004a;

    public static int d_aboutus_email = 0x7f12004b;

    public static int d_aboutus_feedback = 0x7f12004c;

    public static int d_aboutus_header = 0x7f12004d;

    public static int d_aboutus_title = 0x7f12004e;

    public static int d_aboutus_version = 0x7f12004f;

    public static int d_callus_header = 0x7f120050;

    public static int d_term_cond_header = 0x7f120051;

    public static int descBuy = 0x7f120053;

    public static int descDetails = 0x7f120054;

    public static int descLogo = 0x7f120055;

    public static int descSell = 0x7f120056;

    public static int descToolbarLogo = 0x7f120057;

    public static int display_colon = 0x7f120058;

    public static int enter_valid_emailid = 0x7f120059;

    public static int graph_1year = 0x7f12006a;

    public static int heading_provisional = 0x7f12006b;

    public static int hint_confirm_pwd = 0x7f12006d;

    public static int hint_email_id = 0x7f12006e;

    public static int hint_loginuser = 0x7f12006f;

    public static int hint_member = 0x7f120070;

    public static int hint_new_pwd = 0x7f120071;

    public static int hint_old_pwd = 0x7f120072;

    public static int hint_passsword = 0x7f120073;

    public static int hint_security = 0x7f120074;

    public static int hint_transaction = 0x7f120075;

    public static int lbl_about_us = 0x7f120079;

    public static int lbl_add_min_pur_amt = 0x7f12007a;

    public static int lbl_all_unit = 0x7f12007b;

    public static int lbl_all_unit_flag = 0x7f12007c;

    public static int lbl_amount = 0x7f12007d;

    public static int lbl_buy = 0x7f12007e;

    public static int lbl_buy_sell = 0x7f12007f;

    public static int lbl_call_us = 0x7f120080;

    public static int lbl_change_pwd = 0x7f120081;

    public static int lbl_date = 0x7f120082;

    public static int lbl_demat_physical = 0x7f120083;

    public static int lbl_details = 0x7f120084;

    public static int lbl_dont_have_acc = 0x7f120085;

    public static int lbl_dp_trans = 0x7f120086;

    public static int lbl_exit = 0x7f120087;

    public static int lbl_folio_no = 0x7f120088;

    public static int lbl_forgot_pwd = 0x7f120089;

    public static int lbl_home = 0x7f12008a;

    public static int lbl_login = 0x7f12008b;

    public static int lbl_logout = 0x7f12008c;

    public static int lbl_message = 0x7f12008d;

    public static int lbl_min_pur = 0x7f12008e;

    public static int lbl_min_pur_amt = 0x7f12008f;

    public static int lbl_min_redemption = 0x7f120090;

    public static int lbl_min_redemption_qnt = 0x7f120091;

    public static int lbl_month = 0x7f120092;

    public static int lbl_nav = 0x7f120093;

    public static int lbl_order_log = 0x7f120094;

    public static int lbl_order_num = 0x7f120095;

    public static int lbl_ordtype = 0x7f120096;

    public static int lbl_pay_online = 0x7f120097;

    public static int lbl_provisional_order = 0x7f120098;

    public static int lbl_purchase_amt = 0x7f120099;

    public static int lbl_purchase_cut_off = 0x7f12009a;

    public static int lbl_quantity = 0x7f12009b;

    public static int lbl_redemption = 0x7f12009c;

    public static int lbl_redemption_amt = 0x7f12009d;

    public static int lbl_redemption_date = 0x7f12009e;

    public static int lbl_save = 0x7f12009f;

    public static int lbl_scheme_code_n_isin = 0x7f1200a0;

    public static int lbl_scheme_name = 0x7f1200a1;

    public static int lbl_scheme_search = 0x7f1200a2;

    public static int lbl_scheme_sett_type = 0x7f1200a3;

    public static int lbl_search = 0x7f1200a4;

    public static int lbl_sell = 0x7f1200a5;

    public static int lbl_sign_up = 0x7f1200a6;

    public static int lbl_spread = 0x7f1200a7;

    public static int lbl_submit = 0x7f1200a8;

    public static int lbl_subscription = 0x7f1200a9;

    public static int lbl_terms_and_cond = 0x7f1200aa;

    public static int lbl_terms_cond = 0x7f1200ab;

    public static int lbl_time = 0x7f1200ac;

    public static int lbl_total = 0x7f1200ad;

    public static int lbl_trans_details = 0x7f1200ae;

    public static int lbl_txn_type = 0x7f1200af;

    public static int lbl_unit = 0x7f1200b0;

    public static int lbl_value = 0x7f1200b1;

    public static int lbl_version = 0x7f1200b2;

    public static int mismatch_old_and_new_pwd = 0x7f1200da;

    public static int msg_data_not_found = 0x7f1200db;

    public static int msg_loading_order_page = 0x7f1200dc;

    public static int msg_more_options = 0x7f1200dd;

    public static int msg_no = 0x7f1200de;

    public static int msg_scheme_not_found = 0x7f1200df;

    public static int msg_version_upgrade = 0x7f1200e0;

    public static int msg_want_to_exit = 0x7f1200e1;

    public static int msg_want_to_logout = 0x7f1200e2;

    public static int msg_yes = 0x7f1200e3;

    public static int nav_pay_online = 0x7f120122;

    public static int navigation_drawer_close = 0x7f120123;

    public static int navigation_drawer_open = 0x7f120124;

    public static int network_error = 0x7f120125;

    public static int none_to_display = 0x7f120126;

    public static int settings = 0x7f120131;

    public static int specify_confirm_pwd = 0x7f120134;

    public static int specify_emailid = 0x7f120135;

    public static int specify_new_pwd = 0x7f120136;

    public static int specify_old_pwd = 0x7f120137;

    public static int speech_not_supported = 0x7f120138;

    public static int tab_order_log = 0x7f12013a;

    public static int tab_order_status = 0x7f12013b;

    public static int text_android = 0x7f12013c;

    public static int try_agian = 0x7f12013d;

    public static int txtNote = 0x7f12013e;

    public static int update = 0x7f120140;

    public static int voice_title = 0x7f120141;

    public static int zero_amount = 0x7f120142;

    private string() {}
  }

  public static final class style {
    public static int AlertDialogCustom = 0x7f130002;

    public static int AppTheme = 0x7f13000c;

    public static int AppTheme1 = 0x7f130010;

    public static int AppThemeBuy = 0x7f130011;

    public static int AppThemeSell = 0x7f130012;

    public static int AppTheme_AppBarOverlay = 0x7f13000d;

    public static int AppTheme_NoActionBar = 0x7f13000e;

    public static int AppTheme_PopupOverlay = 0x7f13000f;

    public static int Base_Theme_StarmfClient = 0x7f130080;

    public static int CustomTextInputLayoutOutlined = 0x7f13012c;

    public static int DialogThemeBlue = 0x7f13012d;

    public static int DialogThemeGreen = 0x7f13012e;

    public static int DialogThemeRed = 0x7f13012f;

    public static int DialogThemeSpread = 0x7f130130;

    public static int MyDialogThemeBlue = 0x7f130145;

    public static int MyDialogThemeGreen = 0x7f130146;

    public static int MyDialogThemeRed = 0x7f130147;

    public static int MyDialogThemeSpread = 0x7f130148;

    public static int TextLabel = 0x7f13021f;

    public static int TextValue = 0x7f130220;

    public static int Theme_StarmfClient = 0x7f13028a;

    public static int btnStyleBuyStarMF = 0x7f13047d;

    public static int btnStyleSellStarMF = 0x7f13047e;

    public static int btnStyleSpreadStarMF = 0x7f13047f;

    public static int btnStyleStarMF = 0x7f130480;

    public static int btnStyleStarMFLogin = 0x7f130481;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f150000;

    public static int data_extraction_rules = 0x7f150001;

    public static int network_security_config = 0x7f150002;

    private xml() {}
  }
}
