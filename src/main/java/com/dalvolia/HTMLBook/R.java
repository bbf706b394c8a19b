package com.dalvolia.HTMLBook;

public final class R {
    public static final class anim {
        public static final int fade_in=0x7f040000;
        public static final int fade_out=0x7f040001;
        public static final int go_next_in=0x7f040002;
        public static final int go_next_out=0x7f040003;
        public static final int go_prev_in=0x7f040004;
        public static final int go_prev_out=0x7f040005;
        public static final int leftside_in=0x7f040006;
        public static final int leftside_out=0x7f040007;
    }
    public static final class array {
        public static final int nav_SanityStart=0x7f080002;
        public static final int nav_defaURL=0x7f080001;
        public static final int nav_menu=0x7f080000;
        public static final int src_scope=0x7f080003;
    }
    public static final class attr {
        public static final int buttonBarButtonStyle=0x7f010001;
        public static final int buttonBarStyle=0x7f010000;
    }
    public static final class color {
        public static final int black_overlay=0x7f050000;
        public static final int transparent=0x7f050001;
    }
    public static final class drawable {
        public static final int alert_dialog_icon=0x7f020000;
        public static final int bg_botbar_white=0x7f020001;
        public static final int bg_float_text=0x7f020002;
        public static final int bg_float_text_white=0x7f020003;
        public static final int bg_navcol=0x7f020006;
        public static final int bg_navcol_img=0x7f020007;
        public static final int bg_sepia=0x7f020008;
        public static final int bg_sepia_fill=0x7f020009;
        public static final int bg_sidebar2=0x7f02000a;
        public static final int bg_topbar_white=0x7f02000b;
        public static final int big_btn=0x7f02000c;
        public static final int big_button=0x7f02000d;
        public static final int big_button_pressed=0x7f02000e;
        public static final int blue_tooltip=0x7f02000f;
        public static final int blue_tooltip_butt=0x7f020010;
        public static final int blue_tooltip_rigth=0x7f020011;
        public static final int blue_tooltip_rigth_corner=0x7f020012;
        public static final int butt_back_w=0x7f020013;
        public static final int butt_back_w_a=0x7f020014;
        public static final int butt_content_w=0x7f020015;
        public static final int butt_down_w=0x7f020016;
        public static final int butt_down_w_a=0x7f020017;
        public static final int butt_more_left_w=0x7f020018;
        public static final int butt_more_left_w_a=0x7f020019;
        public static final int butt_search=0x7f02001a;
        public static final int butt_search_a=0x7f02001b;
        public static final int butt_up_w=0x7f02001c;
        public static final int butt_up_w_a=0x7f02001d;
        public static final int dropdown_normal_holo_light=0x7f020056;
        public static final int dropdown_pressed_holo_light=0x7f020057;
        public static final int dropdown_symb=0x7f020058;
        public static final int ic_btn_dict_off=0x7f020059;
        public static final int ic_btn_dict_on=0x7f02005a;
        public static final int ic_launcher=0x7f02005b;
        public static final int ic_menu_back=0x7f02005c;
        public static final int ic_menu_forward=0x7f02005d;
        public static final int ic_menu_home=0x7f02005e;
        public static final int ic_tb=0x7f020063;
        public static final int icon_butt_back_white=0x7f020064;
        public static final int icon_butt_down_white=0x7f020065;
        public static final int icon_butt_info=0x7f020066;
        public static final int icon_butt_left_more=0x7f020067;
        public static final int icon_butt_more=0x7f020068;
        public static final int icon_butt_rate=0x7f02006a;
        public static final int icon_butt_share=0x7f02006b;
        public static final int icon_butt_up_white=0x7f02006c;
        public static final int icon_info=0x7f02006d;
        public static final int icon_info_press=0x7f02006e;
        public static final int icon_more=0x7f02006f;
        public static final int icon_more_press=0x7f020070;
        public static final int icon_rate=0x7f020074;
        public static final int icon_rate_press=0x7f020075;
        public static final int icon_search=0x7f020076;
        public static final int icon_share=0x7f020077;
        public static final int icon_share_press=0x7f020078;
        public static final int item_background=0x7f020079;
        public static final int list_selector_background_disabled=0x7f02007a;
        public static final int list_selector_background_focused=0x7f02007b;
        public static final int list_selector_background_longpress=0x7f02007c;
        public static final int list_selector_background_pressed=0x7f02007d;
        public static final int list_selector_background_transition=0x7f02007e;
        public static final int separ_hor=0x7f02007f;
        public static final int sidebar_sep=0x7f020080;
        public static final int swipe_left=0x7f020082;
        public static final int swipe_right=0x7f020083;
        public static final int title_screen=0x7f020084;
        public static final int top_bar_hr_w=0x7f020085;
    }
    public static final class id {
        public static final int SearchResults=0x7f0a0013;
        public static final int drawer_layout=0x7f0a0036;
        public static final int es_webview=0x7f0a0037;
        public static final int floating_Text=0x7f0a000c;
        public static final int ib_back=0x7f0a0031;
        public static final int ib_call=0x7f0a0032;
        public static final int ib_camera=0x7f0a0033;
        public static final int ib_dictaphone=0x7f0a0034;
        public static final int ib_forward=0x7f0a0035;
        public static final int imageView1=0x7f0a003b;
        public static final int imageView2=0x7f0a0043;
        public static final int left_drawer=0x7f0a0038;
        public static final int linLayProgressBar=0x7f0a0014;
        public static final int linearLayout1=0x7f0a0049;
        public static final int linearLayout2=0x7f0a004b;
        public static final int linearLayout4=0x7f0a0048;
        public static final int mainLinLay=0x7f0a0007;
        public static final int main_sidebar=0x7f0a000b;
        public static final int main_toolbar=0x7f0a0008;
        public static final int nav_lstView=0x7f0a0012;
        public static final int pager=0x7f0a000a;
        public static final int pbSearch=0x7f0a0015;
        public static final int progressbarinit=0x7f0a003c;
        public static final int right_drawer=0x7f0a0039;
        public static final int stt_main=0x7f0a0010;
        public static final int tb_btnSrch=0x7f0a004c;
        public static final int tb_srch_btnMore=0x7f0a0045;
        public static final int tb_srch_btnNext=0x7f0a0044;
        public static final int tb_srch_btnPrev=0x7f0a0042;
        public static final int tb_srch_text=0x7f0a0041;
        public static final int tb_srch_toolbar=0x7f0a0040;
        public static final int tb_title=0x7f0a004a;
        public static final int textView1=0x7f0a003d;
        public static final int tt_maintooltip=0x7f0a000f;
        public static final int tt_more=0x7f0a000e;
        public static final int tt_title=0x7f0a000d;
        public static final int txtFileTitle=0x7f0a003e;
        public static final int txtFoundTimes=0x7f0a003f;
        public static final int webview=0x7f0a0047;
    }
    public static final class integer {
        public static final int HSwipe_MaxY=0x7f060000;
        public static final int HSwipe_MinX=0x7f060001;
        public static final int expert_sys_num=0x7f060002;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_search=0x7f030001;
        public static final int activity_splash_activity=0x7f030002;
        public static final int es_bottombar=0x7f030012;
        public static final int es_main=0x7f030013;
        public static final int load_screen=0x7f030015;
        public static final int search_res_entry=0x7f030016;
        public static final int search_toolbar=0x7f030017;
        public static final int side_bar=0x7f030018;
        public static final int simple_list_item_activated_1=0x7f030019;
        public static final int simple_list_item_single_choice=0x7f03001a;
        public static final int single_web_view=0x7f03001b;
        public static final int toolbar=0x7f03001c;
    }
    public static final class string {
        public static final int Ask_Recoding=0x7f070026;
        public static final int ChooseOneStr=0x7f070023;
        public static final int ErrorTitle=0x7f07000b;
        public static final int GPlayNotAvaiable=0x7f070025;
        public static final int MP3PlayError=0x7f07000c;
        public static final int Menu_str=0x7f07000f;
        public static final int No=0x7f07000e;
        public static final int NothingFoundFrmtStr=0x7f07001a;
        public static final int QuitConfirm=0x7f07000a;
        public static final int RateUsMoreButt=0x7f070021;
        public static final int RateUsOkButt=0x7f070020;
        public static final int RateUsText=0x7f07001f;
        public static final int RecommendText=0x7f070024;
        public static final int SearchBtnDesc=0x7f070012;
        public static final int SearchHint=0x7f070011;
        public static final int SomeShareProblem=0x7f070022;
        public static final int Stop_str=0x7f070010;
        public static final int ToolbarText=0x7f070009;
        public static final int Undefined=0x7f070015;
        public static final int WaitForLoadingStr=0x7f070008;
        public static final int Yes=0x7f07000d;
        public static final int app_name=0x7f070005;
        public static final int app_prefsName=0x7f070006;
        public static final int assetUrlBeg=0x7f070014;
        public static final int cant_recod=0x7f070027;
        public static final int cds_back_btn=0x7f070000;
        public static final int cds_call_btn=0x7f070003;
        public static final int cds_camera_btn=0x7f070002;
        public static final int cds_dict_btn=0x7f070004;
        public static final int cds_fwd_btn=0x7f070001;
        public static final int div_dialog=0x7f070017;
        public static final int dividerDesc=0x7f070013;
        public static final int nothingFound=0x7f070016;
        public static final int phones_url=0x7f07002a;
        public static final int recording_active=0x7f070028;
        public static final int recording_inactive=0x7f070029;
        public static final int srItemTitle=0x7f070018;
        public static final int srOcurFormatStr=0x7f070019;
        public static final int stts_MainStr=0x7f07001e;
        public static final int title_activity_main=0x7f070007;
        public static final int tts_MainStr=0x7f07001d;
        public static final int tts_MoreStr=0x7f07001c;
        public static final int tts_TitleStr=0x7f07001b;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int ButtonBar=0x7f090003;
        public static final int ButtonBarButton=0x7f090002;
        public static final int FullscreenActionBarStyle=0x7f090007;
        public static final int FullscreenTheme=0x7f090004;
        public static final int Splashtext=0x7f090005;
        public static final int btn_borderless=0x7f090006;
    }
    public static final class styleable {
        public static final int[] ButtonBarContainerTheme = { 0x7f010000, 0x7f010001 };
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle = 1;
        public static final int ButtonBarContainerTheme_buttonBarStyle = 0;
    }
}
