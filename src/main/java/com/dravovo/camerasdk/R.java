package com.dravovo.camerasdk;

public final class R {
    public static final class anim {
        public static final int camerasdk_push_up_in = 2130968576;
        public static final int camerasdk_push_up_out = 2130968577;
    }
    
    public static final class drawable {
        public static final int ic_menu_back = 2130837781;
        public static final int btn_back = 2130837522;
        public static final int action_btn=2130837505;
        public static final int asv = 2130837515;
        public static final int asy = 2130837516;
        public static final int navigationbar_arrow_down = 2130837917;
        public static final int navigationbar_arrow_up = 2130837918;
        public static final int text_indicator = 2130838125;
        public static final int statusdetail_comment_top_arrow = 2130838117;
        public static final int selector_indicator=2130837969;
        public static final int default_check=2130837582;
        public static final int default_check_s=2130837583;

        public static final int camerasdk_checkbox_checked=2130837548;
        public static final int camerasdk_checkbox_normal=2130837549;
        public static final int camerasdk_pic_loading=2130837550;
        public static final int camerasdk_pic_loading2=2130837551;
        public static final int camerasdk_selector_actionbar_bg=2130837552;
        public static final int camerasdk_selector_checkbox=2130837553;
        public static final int message_popover_arrow = 2130837915;
    }
    
    public static final class color {
        public static final int camerasdk_action_bar = 2131034112;
        public static final int folder_text_color = 2131034245;
        public static final int default_text_color = 2131034244;
        public static final int camerasdk_action_bar_press=2131034113;
    }
    
    public static final class id {
        public static final int name = 2131296308;
        public static final int cover = 2131296306;
        public static final int size = 2131296309;

        public static final int indicator = 2131296307;
        public static final int scrollview = 2131296303;

        public static final int image = 2131296310;
        public static final int mask = 2131296311;
        public static final int checkmark = 2131296312;

        public static final int iv_camerasdk_preview_image=2131296305;
        public static final int root_view=2131296313;

        public static final int camerasdk_actionbar_title=2131296298;
        public static final int layout_actionbar_root=2131296292;
        public static final int ll_popup=2131296314;
        public static final int camerasdk_btn_back=2131296294;
        public static final int lsv_folder=2131296315;
        public static final int camerasdk_title_txv_right_text=2131296297;
        public static final int camerasdk_title_imgv_right_icon=2131296296;
        public static final int camerasdk_title_rlyt_left=2131296293;
        public static final int camerasdk_title_rlyt_right=2131296295;
        public static final int camera_footer=2131296301;
        public static final int selected_image_layout = 2131296304;
        public static final int button_complate=2131296302;
        public static final int gv_list=2131296299;
        public static final int timeline_area=2131296300;

    }
    
    public static final class layout {
        public static final int camerasdk_activity_preview = 2130903052;
        public static final int camerasdk_activity_main = 2130903051;
        public static final int camerasdk_actionbar = 2130903050;
        public static final int camerasdk_popup_folder = 2130903057;
        public static final int camerasdk_list_item_folder = 2130903054;
        public static final int camerasdk_list_item_image = 2130903055;
        public static final int camerasdk_list_item_image_view = 2130903056;
        public static final int camerasdk_list_item_camera = 2130903053;
    }
    
    public static final class string {
    	public static final int camerasdk_app_name = 2131165184;
    	public static final int camerasdk_album_all = 2131165185;
    	public static final int camerasdk_album = 2131165186;
    	public static final int camerasdk_album_button = 2131165187;
    	public static final int camerasdk_cancel = 2131165188;
    	public static final int camerasdk_back = 2131165189;
    	public static final int camerasdk_delete = 2131165190;
    	public static final int camerasdk_preview_image = 2131165191;
    	public static final int camerasdk_msg_no_camera = 2131165192;
    	public static final int camerasdk_msg_amount_limit = 2131165193;
    }
    
    public static final class dimen {
        public static final int folder_cover_size = 2131099650;
        public static final int image_size = 2131099648;
        public static final int space_size = 2131099649;
    }
}
