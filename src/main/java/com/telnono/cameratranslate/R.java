package com.telnono.cameratranslate;

public final class R {
    private R() {
    }

    public static final class id {
        public static int Dialog_Cancel = 2131296260;
        public static int Dialog_Enter = 2131296261;
        public static int aboutVersion = 2131296272;
        public static int activity_general = 2131296326;
        public static int activity_no = 2131296327;
        public static int app_logo = 2131296336;
        public static int atuo_chek = 2131296340;
        public static int atuo_chek1 = 2131296341;
        public static int auto_tran = 2131296346;
        public static int bannerContainer = 2131296347;
        public static int banquan_cn = 2131296348;
        public static int banquan_en = 2131296349;
        public static int btn_data = 2131296357;
        public static int btn_start = 2131296358;
        public static int camera_button = 2131296360;
        public static int camera_tran = 2131296361;
        public static int change_task = 2131296372;
        public static int common_tv_title = 2131296382;
        public static int container = 2131296387;
        public static int content = 2131296388;
        public static int contentEdiText = 2131296389;
        public static int dialog_linear = 2131296417;
        public static int dialog_rotate_load = 2131296418;
        public static int dialog_text = 2131296419;
        public static int edit_head = 2131296438;
        public static int enjoy_title = 2131296444;
        public static int et = 2131296447;
        public static int et_delete = 2131296448;
        public static int et_inputword = 2131296449;
        public static int et_serachinput = 2131296450;
        public static int exit_title = 2131296452;
        public static int express_container = 2131296455;
        public static int final_get = 2131296461;
        public static int final_get1 = 2131296462;
        public static int finish_back = 2131296463;
        public static int fuwu = 2131296475;
        public static int gallery_button = 2131296476;
        public static int get_picture_recyclerview = 2131296477;
        public static int he = 2131296486;
        public static int hope_en = 2131296492;
        public static int icp_text = 2131296495;
        public static int id_noinfoimage = 2131296496;
        public static int ig_logo = 2131296498;
        public static int ig_tran = 2131296499;
        public static int image_back = 2131296503;
        public static int img_add = 2131296504;
        public static int img_app = 2131296505;
        public static int img_authority = 2131296506;
        public static int img_back = 2131296507;
        public static int img_colsesearch = 2131296508;
        public static int img_doc = 2131296509;
        public static int img_function = 2131296510;
        public static int img_get = 2131296511;
        public static int img_gift = 2131296512;
        public static int img_opinion = 2131296513;
        public static int img_photo_tran = 2131296514;
        public static int img_photo_tran1 = 2131296515;
        public static int img_playsrc = 2131296516;
        public static int img_praise = 2131296517;
        public static int img_privacy = 2131296518;
        public static int img_specmatter = 2131296519;
        public static int img_task = 2131296520;
        public static int img_tran = 2131296521;
        public static int img_user = 2131296522;
        public static int img_view = 2131296523;
        public static int input_back = 2131296526;
        public static int iv_cleantext = 2131296532;
        public static int iv_copytext = 2131296533;
        public static int iv_pastetext = 2131296535;
        public static int iv_sharetext = 2131296537;
        public static int layout = 2131296541;
        public static int listView = 2131296551;
        public static int load_spot = 2131296555;
        public static int logo_info = 2131296556;
        public static int lv_dislike_custom = 2131296557;
        public static int main_coment = 2131296559;
        public static int main_no_img = 2131296560;
        public static int main_no_text_bot = 2131296561;
        public static int main_no_text_top = 2131296562;
        public static int make1title = 2131296563;
        public static int makeview_back = 2131296564;
        public static int math_lock = 2131296588;
        public static int message = 2131296590;
        public static int no = 2131296633;
        public static int no_back = 2131296635;
        public static int no_image_back = 2131296636;
        public static int no_title = 2131296637;
        public static int noget = 2131296638;
        public static int not_net = 2131296641;
        public static int notitle = 2131296645;
        public static int ocr_bg = 2131296646;
        public static int oneshot_image = 2131296649;
        public static int onpress_finish = 2131296650;
        public static int operateList = 2131296651;
        public static int pb = 2131296664;
        public static int pb_load = 2131296665;
        public static int play_english = 2131296670;
        public static int policy_text5 = 2131296671;
        public static int policylist_tex5 = 2131296672;
        public static int policylist_text1 = 2131296673;
        public static int policylist_text2 = 2131296674;
        public static int policylist_text3 = 2131296675;
        public static int policylist_text5 = 2131296676;
        public static int policylist_text6 = 2131296677;
        public static int policylist_text8 = 2131296678;
        public static int praisetexttip = 2131296681;
        public static int prasice_img = 2131296682;
        public static int preload_view = 2131296683;
        public static int re_appinfo = 2131296691;
        public static int re_authority = 2131296692;
        public static int re_cramer = 2131296693;
        public static int re_doc = 2131296694;
        public static int re_edit_text = 2131296695;
        public static int re_finger = 2131296696;
        public static int re_function = 2131296697;
        public static int re_gift = 2131296698;
        public static int re_language_check = 2131296699;
        public static int re_language_check1 = 2131296700;
        public static int re_mian_text = 2131296701;
        public static int re_ocr_result = 2131296702;
        public static int re_opinion = 2131296703;
        public static int re_photo_tran = 2131296704;
        public static int re_photo_tran1 = 2131296705;
        public static int re_praise = 2131296706;
        public static int re_privacy = 2131296707;
        public static int re_search = 2131296708;
        public static int re_specmatter = 2131296709;
        public static int re_src = 2131296710;
        public static int re_tan_result = 2131296711;
        public static int re_taskset = 2131296712;
        public static int re_text = 2131296713;
        public static int re_tran = 2131296714;
        public static int re_user = 2131296715;
        public static int re_version = 2131296716;
        public static int re_web_back = 2131296717;
        public static int re_welcome = 2131296718;
        public static int reexit = 2131296720;
        public static int result_src = 2131296721;
        public static int result_word = 2131296722;
        public static int result_worddict = 2131296723;
        public static int rightback = 2131296729;
        public static int save_text = 2131296735;
        public static int serach = 2131296771;
        public static int serach_down = 2131296772;
        public static int serach_note = 2131296773;
        public static int set_img = 2131296774;
        public static int set_title = 2131296775;
        public static int share_app = 2131296776;
        public static int share_app_dialog_iv_ewm = 2131296777;
        public static int share_from = 2131296778;
        public static int share_img = 2131296779;
        public static int share_send = 2131296780;
        public static int share_start = 2131296781;
        public static int share_tv_title = 2131296782;
        public static int sharesuccesedtip = 2131296783;
        public static int skip_view = 2131296790;
        public static int spinner = 2131296798;
        public static int splash_container = 2131296799;
        public static int splash_holder = 2131296800;
        public static int splash_load_ad_close = 2131296801;
        public static int splash_load_ad_display = 2131296802;
        public static int splash_load_ad_only = 2131296803;
        public static int splash_load_ad_refresh = 2131296804;
        public static int splash_load_ad_status = 2131296805;
        public static int splash_main = 2131296806;
        public static int start_save = 2131296820;
        public static int switch_task = 2131296827;
        public static int tab_icon = 2131296829;
        public static int tab_layout = 2131296830;
        public static int tab_text = 2131296831;
        public static int task_to_praise = 2131296847;
        public static int task_to_praise1 = 2131296848;
        public static int task_to_share = 2131296849;
        public static int task_to_share1 = 2131296850;
        public static int task_to_watch = 2131296851;
        public static int task_to_watch1 = 2131296852;
        public static int text_back = 2131296860;
        public static int text_creat = 2131296861;
        public static int text_prasice = 2131296865;
        public static int text_re = 2131296866;
        public static int text_result = 2131296867;
        public static int text_result_1 = 2131296868;
        public static int text_result_2 = 2131296869;
        public static int text_share = 2131296870;
        public static int text_speek = 2131296871;
        public static int text_taskmatter = 2131296872;
        public static int text_title = 2131296873;
        public static int text_watchad = 2131296874;
        public static int time_creat_relayout = 2131296882;
        public static int title = 2131296883;
        public static int title1 = 2131296884;
        public static int title2 = 2131296885;
        public static int to_en = 2131296889;
        public static int to_get = 2131296890;
        public static int to_get1 = 2131296891;
        public static int tran_imageview = 2131296896;
        public static int tran_imageview1 = 2131296897;
        public static int tran_input = 2131296898;
        public static int tran_show = 2131296899;
        public static int tran_text = 2131296900;
        public static int tran_title = 2131296901;
        public static int tranagin = 2131296902;
        public static int traning = 2131296903;
        public static int try_agin = 2131296912;
        public static int try_button = 2131296913;
        public static int tv_appname = 2131296931;
        public static int tv_cancel = 2131296932;
        public static int tv_content = 2131296933;
        public static int tv_creattime = 2131296934;
        public static int tv_load_dialog = 2131296937;
        public static int tv_look = 2131296938;
        public static int tv_ok = 2131296939;
        public static int tv_personalize_prompt = 2131296942;
        public static int tv_praise = 2131296943;
        public static int tv_result = 2131296944;
        public static int tv_share = 2131296945;
        public static int tv_text = 2131296946;
        public static int tv_text1 = 2131296947;
        public static int tv_text2 = 2131296948;
        public static int tv_text3 = 2131296949;
        public static int tv_text4 = 2131296950;
        public static int tv_text5 = 2131296951;
        public static int tv_text6 = 2131296952;
        public static int tv_text7 = 2131296953;
        public static int tv_text8 = 2131296954;
        public static int tv_text9 = 2131296955;
        public static int tv_time = 2131296956;
        public static int tv_title = 2131296957;
        public static int tv_tranresult = 2131296958;
        public static int tv_watch = 2131296959;
        public static int view_pager = 2131296966;
        public static int volume_on_checkbox = 2131296973;
        public static int watchad_img = 2131296974;
        public static int web_imag_makeview_back = 2131296975;
        public static int web_imag_title_back = 2131296976;
        public static int web_makeview = 2131296977;
        public static int web_makeview_back = 2131296978;
        public static int web_makeview_text = 2131296979;
        public static int web_title_back = 2131296980;
        public static int web_title_text = 2131296981;
        public static int web_webview = 2131296982;
        public static int webview = 2131296983;
        public static int welcome_cn = 2131296984;
        public static int welcome_en = 2131296985;
        public static int word_back = 2131296989;
        public static int word_title = 2131296990;
        public static int yes = 2131296993;
        public static int yinsi = 2131296994;
        public static int youcan_cn = 2131296995;
        public static int youcan_en = 2131296996;

        private id() {
        }
    }

    public static final class drawable {
        public static int background_circle = 2131230842;
        public static int bg_dialog = 2131230861;
        public static int botton_shape_bg_get = 2131230862;
        public static int botton_shape_bg_nave = 2131230863;
        public static int botton_shape_black = 2131230864;
        public static int botton_shape_blackes = 2131230865;
        public static int botton_shape_blacks = 2131230866;
        public static int botton_shape_get = 2131230867;
        public static int botton_shape_time = 2131230868;
        public static int button_shape_grey = 2131230877;
        public static int button_shape_yeelow = 2131230878;
        public static int close = 2131230879;
        public static int dialog_cancle = 2131230885;
        public static int dialog_select_bg = 2131230886;
        public static int dialog_sure = 2131230887;
        public static int draw_app = 2131230888;
        public static int draw_appinfo = 2131230889;
        public static int draw_back = 2131230890;
        public static int draw_back_circle = 2131230891;
        public static int draw_change = 2131230892;
        public static int draw_change1 = 2131230893;
        public static int draw_circle = 2131230894;
        public static int draw_contrast = 2131230895;
        public static int draw_contrast_up = 2131230896;
        public static int draw_copy = 2131230897;
        public static int draw_cramer = 2131230898;
        public static int draw_cramer_up = 2131230899;
        public static int draw_delet = 2131230900;
        public static int draw_delete = 2131230901;
        public static int draw_doc = 2131230902;
        public static int draw_finger = 2131230903;
        public static int draw_function = 2131230904;
        public static int draw_gift = 2131230905;
        public static int draw_main_image = 2131230906;
        public static int draw_main_notext = 2131230907;
        public static int draw_my = 2131230908;
        public static int draw_my_up = 2131230909;
        public static int draw_new = 2131230910;
        public static int draw_none_bg = 2131230911;
        public static int draw_open = 2131230912;
        public static int draw_opinion = 2131230913;
        public static int draw_opinion1 = 2131230914;
        public static int draw_playenglish = 2131230915;
        public static int draw_praise = 2131230916;
        public static int draw_privacy = 2131230917;
        public static int draw_protocol = 2131230918;
        public static int draw_safe = 2131230919;
        public static int draw_save = 2131230920;
        public static int draw_savetext = 2131230921;
        public static int draw_search = 2131230922;
        public static int draw_search_up = 2131230923;
        public static int draw_search_word = 2131230924;
        public static int draw_shape_circle = 2131230925;
        public static int draw_share = 2131230926;
        public static int draw_smail = 2131230927;
        public static int draw_spalsh = 2131230928;
        public static int draw_specmatter = 2131230929;
        public static int draw_speek = 2131230930;
        public static int draw_speek_up = 2131230931;
        public static int draw_task = 2131230932;
        public static int draw_text = 2131230933;
        public static int draw_text_up = 2131230934;
        public static int draw_to = 2131230935;
        public static int draw_voice = 2131230936;
        public static int draw_word = 2131230937;
        public static int ic_launcher_background = 2131230967;
        public static int ic_launcher_foreground = 2131230968;
        public static int img_custom_dialog_bkg = 2131230977;
        public static int main_shape_bg = 2131230991;
        public static int progressbar = 2131231052;
        public static int selector_bg_list_item = 2131231054;
        public static int share_from = 2131231055;
        public static int sharesucceedvivo = 2131231056;
        public static int switch_ios_thumb = 2131231057;
        public static int switch_ios_track_off = 2131231058;
        public static int switch_ios_track_on = 2131231059;
        public static int switch_ios_track_selector = 2131231060;
        public static int task_shapecolor = 2131231061;
        public static int task_shapecolor_finish = 2131231062;
        public static int task_shapecolor_white = 2131231063;

        private drawable() {
        }
    }

    public static final class layout {
        public static int activity_editconment = 2131492892;
        public static int activity_english1 = 2131492893;
        public static int activity_main = 2131492894;
        public static int activity_makeview = 2131492895;
        public static int activity_makeview1 = 2131492896;
        public static int activity_no = 2131492897;
        public static int activity_opinion = 2131492898;
        public static int activity_phototranslate = 2131492899;
        public static int activity_policy = 2131492900;
        public static int activity_reconment = 2131492901;
        public static int activity_share_image = 2131492902;
        public static int activity_specmatter = 2131492903;
        public static int activity_splash = 2131492904;
        public static int activity_task = 2131492905;
        public static int activity_taskmatter = 2131492906;
        public static int activity_webview = 2131492907;
        public static int activity_word = 2131492908;
        public static int custom_tab_item = 2131492914;
        public static int dialog_shareapp = 2131492930;
        public static int dialog_time = 2131492931;
        public static int dlg_dislike_custom = 2131492932;
        public static int fragment_tabfive = 2131492933;
        public static int fragment_tabfour = 2131492934;
        public static int fragment_tabnewthree = 2131492935;
        public static int fragment_tabone = 2131492936;
        public static int fragment_tabtwo = 2131492937;
        public static int layout_dialog_family = 2131492938;
        public static int layout_dialog_family1 = 2131492939;
        public static int layout_dialog_family2 = 2131492940;
        public static int layout_dialog_family5 = 2131492941;
        public static int layout_dialog_policy = 2131492942;
        public static int loading = 2131492944;
        public static int loading2 = 2131492945;
        public static int loading_tran = 2131492946;
        public static int note_layout = 2131492998;
        public static int progress_dialog = 2131493005;
        public static int sw_list_dialog = 2131493010;
        public static int sw_list_row = 2131493011;

        private layout() {
        }
    }

    public static final class anim {
        public static int pop_in = 2130772040;
        public static int pop_out = 2130772041;

        private anim() {
        }
    }

    public static final class xml {
        public static int file_path = 2132017152;
        public static int file_paths = 2132017153;

        private xml() {
        }
    }

    public static final class string {
        public static int app_name = 2131820572;
        public static int appname = 2131820574;

        private string() {
        }
    }

    public static final class color {
        public static int bg_item = 2131099681;
        public static int bg_item_press = 2131099682;
        public static int black = 2131099683;
        public static int black3b = 2131099684;
        public static int colorAccent = 2131099697;
        public static int colorPrimary = 2131099698;
        public static int colorPrimaryDark = 2131099699;
        public static int color_gray = 2131099700;
        public static int color_lin = 2131099701;
        public static int color_yeelow = 2131099702;
        public static int color_yeelow1 = 2131099703;
        public static int gray = 2131099751;
        public static int grayf5 = 2131099752;
        public static int set_itemmin = 2131100394;
        public static int white = 2131100411;

        private color() {
        }
    }

    public static final class array {
        public static int languagelist = 2130903040;
        public static int languagelists = 2130903041;

        private array() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131886090;
        public static int AppTheme1 = 2131886091;
        public static int CustomDialog = 2131886369;
        public static int Theme_dialog = 2131886829;
        public static int customMarketScoresDailogStyle = 2131887206;
        public static int dialog_policy = 2131887207;
        public static int pop_anim_style = 2131887210;

        private style() {
        }
    }

    public static final class attr {
        public static int loading_color = 2130969241;
        public static int loading_visible = 2130969242;
        public static int loading_width = 2130969243;
        public static int shadow_offset = 2130969451;

        private attr() {
        }
    }

    public static final class styleable {
        public static int RotateLoading_loading_color = 0;
        public static int RotateLoading_loading_visible = 1;
        public static int RotateLoading_loading_width = 2;
        public static int RotateLoading_shadow_offset = 3;
        public static int[] RotateLoading = {2130969241, 2130969242, 2130969243, 2130969451};

        private styleable() {
        }
    }
}
