package com.solvetix.notetaker.app;

/**
 * Wrapper class for all resources
 *
 */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        /**
         * Padding applied to the tag item in a list.
         */
        public static final int list_tag_item_padding_left=0x7f080001;
        /**
         * Padding applied to the tag item in a list.
         */
        public static final int list_tag_item_padding_top=0x7f080000;
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int art_bg_drawable=0x7f020001;
        public static final int art_paper=0x7f020002;
        public static final int atlantis_choice=0x7f020003;
        public static final int atlantis_example=0x7f020004;
        public static final int atlantis_selected_0_0_0=0x7f020005;
        public static final int atlantis_selected_0_131_182=0x7f020006;
        public static final int atlantis_selected_118_48_131=0x7f020007;
        public static final int atlantis_selected_148_211_87=0x7f020008;
        public static final int atlantis_selected_180_0_0=0x7f020009;
        public static final int atlantis_selected_224_83_163=0x7f02000a;
        public static final int atlantis_selected_34_158_24=0x7f02000b;
        public static final int atlantis_selected_4_54_167=0x7f02000c;
        public static final int atlantis_selected_76_150_119=0x7f02000d;
        public static final int back_arrow=0x7f02000e;
        public static final int bicmatic_choice=0x7f02000f;
        public static final int bicmatic_example=0x7f020010;
        public static final int bicmatic_selected_68_68_68=0x7f020011;
        public static final int blank_long=0x7f020012;
        public static final int blank_med=0x7f020013;
        public static final int blank_short=0x7f020014;
        public static final int bold=0x7f020015;
        public static final int briteliner_choice=0x7f020016;
        public static final int briteliner_example=0x7f020017;
        public static final int briteliner_selected_240_255_0=0x7f020018;
        public static final int briteliner_selected_253_179_231=0x7f020019;
        public static final int briteliner_selected_255_174_0=0x7f02001a;
        public static final int briteliner_selected_5_204_255=0x7f02001b;
        public static final int briteliner_selected_77_199_65=0x7f02001c;
        public static final int business_bg=0x7f02001d;
        public static final int business_bg_drawable=0x7f02001e;
        public static final int business_palmrest=0x7f02001f;
        public static final int button_dark_toolbar_background=0x7f020020;
        public static final int button_toolbar_background=0x7f020021;
        public static final int canvas_color_bar_background=0x7f020022;
        public static final int centered=0x7f020023;
        public static final int checked_option=0x7f020024;
        public static final int choose_workspace=0x7f020025;
        public static final int circle=0x7f020026;
        public static final int color_toolbar_bg=0x7f020027;
        public static final int color_toolbar_bg_lefthanded=0x7f020028;
        public static final int correcter_choice=0x7f020029;
        public static final int correcter_example=0x7f02002a;
        public static final int correcter_selected=0x7f02002b;
        public static final int create_new_folder=0x7f02002c;
        public static final int cristal_choice=0x7f02002d;
        public static final int cristal_choice_cap=0x7f02002e;
        public static final int cristal_example=0x7f02002f;
        public static final int cristal_selected_0_0_0=0x7f020030;
        public static final int cristal_selected_180_0_0=0x7f020031;
        public static final int cristal_selected_4_54_167=0x7f020032;
        public static final int document_background=0x7f020033;
        public static final int done=0x7f020034;
        public static final int dropshadow=0x7f020035;
        public static final int email=0x7f020036;
        public static final int flag_english=0x7f020037;
        public static final int folder=0x7f020038;
        public static final int folder_label=0x7f020039;
        public static final int folder_selected=0x7f02003a;
        public static final int folders=0x7f02003b;
        public static final int folders_bg_in_edit_file=0x7f02003c;
        public static final int graph_bg_drawable=0x7f02003d;
        public static final int graph_paper=0x7f02003e;
        public static final int heart=0x7f02003f;
        public static final int help=0x7f020040;
        public static final int help_sticky_note_add_new_object=0x7f020041;
        public static final int help_sticky_note_change_color=0x7f020042;
        public static final int help_sticky_note_change_paper=0x7f020043;
        public static final int help_sticky_note_change_pen=0x7f020044;
        public static final int help_sticky_note_drag_palm_rest=0x7f020045;
        public static final int help_sticky_note_edit_files=0x7f020046;
        public static final int help_sticky_note_my_files=0x7f020047;
        public static final int help_sticky_note_new_file=0x7f020048;
        public static final int help_sticky_note_redo=0x7f020049;
        public static final int help_sticky_note_sort=0x7f02004a;
        public static final int help_sticky_note_touch_any_file=0x7f02004b;
        public static final int help_sticky_note_undo=0x7f02004c;
        public static final int help_sticky_note_user_guide=0x7f02004d;
        public static final int home_bg=0x7f02004e;
        public static final int home_bg_drawable=0x7f02004f;
        public static final int home_palmrest=0x7f020050;
        public static final int home_ringbind_horizontal=0x7f020051;
        public static final int home_ringbind_vertical=0x7f020052;
        public static final int ic_action_search=0x7f020053;
        public static final int ic_launcher=0x7f020054;
        public static final int icon=0x7f020055;
        public static final int icon_bevel=0x7f020056;
        public static final int image_border=0x7f020057;
        public static final int info=0x7f020058;
        public static final int input_text=0x7f020059;
        public static final int italic=0x7f02005a;
        public static final int item_delete=0x7f02005b;
        public static final int item_edit=0x7f02005c;
        public static final int left=0x7f02005d;
        public static final int line=0x7f02005e;
        public static final int lined_bg_drawable=0x7f02005f;
        public static final int lined_paper=0x7f020060;
        public static final int lock_locked=0x7f020061;
        public static final int lock_unlocked=0x7f020062;
        public static final int markit_choice=0x7f020063;
        public static final int markit_example=0x7f020064;
        public static final int markit_selected_0_0_0=0x7f020065;
        public static final int markit_selected_0_174_203=0x7f020066;
        public static final int markit_selected_0_57_166=0x7f020067;
        public static final int markit_selected_104_172_229=0x7f020068;
        public static final int markit_selected_132_136_139=0x7f020069;
        public static final int markit_selected_142_147_0=0x7f02006a;
        public static final int markit_selected_143_212_0=0x7f02006b;
        public static final int markit_selected_145_123_76=0x7f02006c;
        public static final int markit_selected_151_197_235=0x7f02006d;
        public static final int markit_selected_161_216_139=0x7f02006e;
        public static final int markit_selected_190_15_52=0x7f02006f;
        public static final int markit_selected_194_175_230=0x7f020070;
        public static final int markit_selected_201_178_128=0x7f020071;
        public static final int markit_selected_207_234_139=0x7f020072;
        public static final int markit_selected_214_48_174=0x7f020073;
        public static final int markit_selected_224_157_220=0x7f020074;
        public static final int markit_selected_245_186_206=0x7f020075;
        public static final int markit_selected_251_231_0=0x7f020076;
        public static final int markit_selected_255_100_24=0x7f020077;
        public static final int markit_selected_255_182_82=0x7f020078;
        public static final int markit_selected_255_184_173=0x7f020079;
        public static final int markit_selected_255_94_60=0x7f02007a;
        public static final int markit_selected_93_32_103=0x7f02007b;
        public static final int markit_selected_97_54_29=0x7f02007c;
        public static final int menubar=0x7f02007d;
        public static final int my_files=0x7f02007e;
        public static final int photo=0x7f02007f;
        public static final int plain_bg_drawable=0x7f020080;
        public static final int plain_paper=0x7f020081;
        public static final int redo=0x7f020082;
        public static final int reveal_chevron=0x7f020083;
        public static final int right=0x7f020084;
        public static final int segment_first_selector=0x7f020085;
        public static final int segment_last_selector=0x7f020086;
        public static final int segment_normal=0x7f020087;
        public static final int segment_normal_first=0x7f020088;
        public static final int segment_normal_last=0x7f020089;
        public static final int segment_selected=0x7f02008a;
        public static final int segment_selected_first=0x7f02008b;
        public static final int segment_selected_last=0x7f02008c;
        public static final int segment_selector=0x7f02008d;
        public static final int select_bg_grad=0x7f02008e;
        public static final int settings=0x7f02008f;
        public static final int shapecount=0x7f020090;
        public static final int share=0x7f020091;
        public static final int small_sticky_note=0x7f020092;
        public static final int sort_button_text_color=0x7f020093;
        public static final int sort_tabs=0x7f020094;
        public static final int splash=0x7f020095;
        public static final int splash_drawable=0x7f020096;
        public static final int square=0x7f020097;
        public static final int star=0x7f020098;
        public static final int sticky_note_bg=0x7f020099;
        public static final int sticky_note_icon=0x7f02009a;
        public static final int student_bg=0x7f02009b;
        public static final int student_bg_drawable=0x7f02009c;
        public static final int student_palmrest=0x7f02009d;
        public static final int tag_background=0x7f02009e;
        public static final int tag_background_image=0x7f02009f;
        public static final int tag_document_background=0x7f0200a0;
        public static final int tag_text_color=0x7f0200a1;
        public static final int tap_the_pen=0x7f0200a2;
        public static final int text=0x7f0200a3;
        public static final int text_bold_selector=0x7f0200a4;
        public static final int toolbar_background=0x7f0200a5;
        public static final int triangle=0x7f0200a6;
        public static final int underline=0x7f0200a7;
        public static final int undo=0x7f0200a8;
        public static final int workspace_choice=0x7f0200a9;
        public static final int workspace_choice_bg=0x7f0200aa;
    }
    public static final class id {
        public static final int AlignToolbar=0x7f09005f;
        public static final int BoldButton=0x7f090063;
        public static final int Button01=0x7f09006f;
        public static final int Button02=0x7f090070;
        public static final int Button03=0x7f09006e;
        public static final int CenterAlignButton=0x7f090061;
        public static final int FontSelector=0x7f09005c;
        public static final int FontSizeSelector=0x7f09005e;
        public static final int ItalicsButton=0x7f090064;
        public static final int LeftAlignButton=0x7f090060;
        public static final int RichTextEditor=0x7f09005a;
        public static final int RightAlignButton=0x7f090062;
        public static final int SaveButton=0x7f090066;
        public static final int UnderlineButton=0x7f090065;
        public static final int action3=0x7f09009a;
        public static final int action4=0x7f09009e;
        public static final int add_shape_circle=0x7f090084;
        public static final int add_shape_heart=0x7f090087;
        public static final int add_shape_line=0x7f090088;
        public static final int add_shape_picture=0x7f090081;
        public static final int add_shape_shape=0x7f090082;
        public static final int add_shape_square=0x7f090083;
        public static final int add_shape_star=0x7f090086;
        public static final int add_shape_sticky_note=0x7f090080;
        public static final int add_shape_text=0x7f09007f;
        public static final int add_shape_triangle=0x7f090085;
        public static final int add_to_folder_title=0x7f09002c;
        public static final int app_title=0x7f09006d;
        public static final int atlantis_choice=0x7f090053;
        public static final int atlantis_example=0x7f09004e;
        public static final int base_scroll_view=0x7f09000e;
        public static final int bicmatic_choice=0x7f090054;
        public static final int bicmatic_example=0x7f09004f;
        public static final int briteliner_choice=0x7f090056;
        public static final int briteliner_example=0x7f090051;
        public static final int canvas=0x7f09001f;
        public static final int canvas_binder_left=0x7f090021;
        public static final int canvas_binder_top=0x7f090020;
        public static final int canvas_help_dialog=0x7f090003;
        public static final int canvas_help_dialog_relative_layout=0x7f090004;
        public static final int canvas_layout=0x7f09001c;
        public static final int canvas_linear_layout=0x7f09000d;
        public static final int canvas_palm_rest=0x7f090012;
        public static final int canvas_paper_background=0x7f09001e;
        public static final int canvas_zoom=0x7f09001d;
        public static final int choose_art_paper=0x7f090089;
        public static final int choose_graph_paper=0x7f09008b;
        public static final int choose_lined_paper=0x7f09008c;
        public static final int choose_plain_paper=0x7f09008a;
        public static final int choose_zone_toolbar=0x7f090045;
        public static final int color_switch_button=0x7f090016;
        public static final int color_table_title=0x7f090017;
        public static final int copyright_option=0x7f090094;
        public static final int correcter_choice=0x7f090059;
        public static final int correcter_example=0x7f090052;
        public static final int cristal_choice=0x7f090058;
        public static final int cristal_choice_cap=0x7f090057;
        public static final int cristal_example=0x7f09004d;
        public static final int edit_document_content=0x7f090025;
        public static final int edit_document_create_tag=0x7f09002e;
        public static final int edit_document_horizontal_content=0x7f090026;
        public static final int edit_document_left=0x7f090027;
        public static final int edit_document_right=0x7f090029;
        public static final int edit_document_save=0x7f090024;
        public static final int edit_document_screenshot=0x7f090028;
        public static final int edit_document_title=0x7f09002b;
        public static final int edit_document_toolbar=0x7f090022;
        public static final int edit_document_top_title=0x7f090023;
        public static final int edit_tag_grid_view=0x7f09002d;
        public static final int empty_grid_view=0x7f090033;
        public static final int feedback_option=0x7f090091;
        public static final int file_name_title=0x7f09002a;
        public static final int grid_view=0x7f090032;
        public static final int grid_view_business=0x7f09007b;
        public static final int grid_view_home=0x7f09007d;
        public static final int grid_view_student=0x7f09007c;
        public static final int help_dialog=0x7f090034;
        public static final int help_dialog_relative_layout=0x7f090035;
        public static final int help_sticky_note_add_new_object=0x7f090008;
        public static final int help_sticky_note_change_color=0x7f09000a;
        public static final int help_sticky_note_change_paper=0x7f090009;
        public static final int help_sticky_note_change_pen=0x7f09000b;
        public static final int help_sticky_note_drag_palm_rest=0x7f09000c;
        public static final int help_sticky_note_edit_files=0x7f090038;
        public static final int help_sticky_note_my_files=0x7f090007;
        public static final int help_sticky_note_new_file=0x7f090039;
        public static final int help_sticky_note_redo=0x7f090006;
        public static final int help_sticky_note_sort=0x7f090037;
        public static final int help_sticky_note_touch_any_file=0x7f09003a;
        public static final int help_sticky_note_undo=0x7f090005;
        public static final int help_sticky_note_user_guide=0x7f090036;
        public static final int language_english_option=0x7f0900a0;
        public static final int language_french_option=0x7f0900a1;
        public static final int language_portugese_option=0x7f0900a2;
        public static final int language_spanish_option=0x7f0900a3;
        public static final int left_handed_option=0x7f09009d;
        public static final int listView=0x7f09004c;
        public static final int list_document_item_delete=0x7f09003e;
        public static final int list_document_item_edit=0x7f09003f;
        public static final int list_document_item_screenshot=0x7f09003b;
        public static final int list_document_item_tag=0x7f090040;
        public static final int list_document_item_tags=0x7f09003d;
        public static final int list_document_item_title=0x7f09003c;
        public static final int list_document_sort_filter=0x7f090018;
        public static final int list_document_sortby_alphabet_button=0x7f09001a;
        public static final int list_document_sortby_date_button=0x7f090019;
        public static final int list_document_sortby_type_button=0x7f09001b;
        public static final int list_tag_item_delete=0x7f090042;
        public static final int list_tag_item_edit=0x7f090043;
        public static final int list_tag_item_text=0x7f090041;
        public static final int markit_choice=0x7f090055;
        public static final int markit_example=0x7f090050;
        public static final int new_document=0x7f090044;
        public static final int new_document_cancel=0x7f090046;
        public static final int new_document_choose_theme_title=0x7f090047;
        public static final int new_document_theme_home_button=0x7f09004a;
        public static final int new_document_theme_linear_layout=0x7f090048;
        public static final int new_document_theme_student_button=0x7f09004b;
        public static final int new_document_theme_work_button=0x7f090049;
        public static final int palm_rest=0x7f090013;
        public static final int palm_rest_lock=0x7f090015;
        public static final int palm_rest_relative=0x7f090014;
        public static final int pen_selection=0x7f090000;
        public static final int privacy_policy_option=0x7f090093;
        public static final int right_handed_option=0x7f09009c;
        public static final int rlayout=0x7f090001;
        public static final int select_pen=0x7f09000f;
        public static final int selected_pen=0x7f090010;
        public static final int set_language=0x7f09009f;
        public static final int set_writing_hand=0x7f09009b;
        public static final int shape_option_fill_color=0x7f0900a5;
        public static final int shape_option_stroke_color=0x7f0900a4;
        public static final int shape_option_stroke_width=0x7f0900a6;
        public static final int share_image_option=0x7f0900a7;
        public static final int share_pdf_option=0x7f0900a8;
        public static final int splash_anchor_view=0x7f090069;
        public static final int splash_language_english_option=0x7f090096;
        public static final int splash_language_french_option=0x7f090097;
        public static final int splash_language_portugese_option=0x7f090098;
        public static final int splash_language_spanish_option=0x7f090099;
        public static final int splash_layout=0x7f090067;
        public static final int splash_left_handed_option=0x7f09008f;
        public static final int splash_right_handed_option=0x7f09008e;
        public static final int splash_set_language=0x7f090095;
        public static final int splash_set_writing_hand=0x7f09008d;
        public static final int splash_text=0x7f090068;
        public static final int tag_and_document_relative=0x7f09002f;
        public static final int tag_grid_view=0x7f090031;
        public static final int tag_panel_vertical=0x7f090030;
        public static final int tap_pen=0x7f090011;
        public static final int terms_and_conditions_option=0x7f090092;
        public static final int textView=0x7f09005b;
        public static final int textView1=0x7f09005d;
        public static final int toolbar=0x7f09006a;
        public static final int top_nav_create_button=0x7f09006c;
        public static final int top_nav_drawing_add_shape_button=0x7f090075;
        public static final int top_nav_drawing_help_button=0x7f090073;
        public static final int top_nav_drawing_left_section=0x7f090071;
        public static final int top_nav_drawing_paper_button=0x7f090078;
        public static final int top_nav_drawing_redo_button=0x7f090076;
        public static final int top_nav_drawing_right_section=0x7f090077;
        public static final int top_nav_drawing_share_button=0x7f090079;
        public static final int top_nav_drawing_undo_button=0x7f090074;
        public static final int top_nav_edit_button=0x7f09006b;
        public static final int top_nav_myfiles_button=0x7f090072;
        public static final int txtCount=0x7f090002;
        public static final int type_grids_container=0x7f09007a;
        public static final int user_guide_option=0x7f090090;
        public static final int webView1=0x7f09007e;
    }
    public static final class layout {
        public static final int badge_icon=0x7f030000;
        public static final int canvas_help_dialog=0x7f030001;
        public static final int canvas_help_dialog_lefthanded=0x7f030002;
        public static final int canvas_view=0x7f030003;
        public static final int canvas_view_lefthanded=0x7f030004;
        public static final int color_listrow=0x7f030005;
        public static final int color_table_header=0x7f030006;
        public static final int document_grid_header=0x7f030007;
        public static final int document_page=0x7f030008;
        public static final int edit_document=0x7f030009;
        public static final int grid_layout=0x7f03000a;
        public static final int help_dialog=0x7f03000b;
        public static final int list_document_item=0x7f03000c;
        public static final int list_document_item_tag=0x7f03000d;
        public static final int list_tag_item=0x7f03000e;
        public static final int new_document=0x7f03000f;
        public static final int pen_color_listview=0x7f030010;
        public static final int pen_select=0x7f030011;
        public static final int rich_text_editor=0x7f030012;
        public static final int simple_list_item=0x7f030013;
        public static final int splash=0x7f030014;
        public static final int top_nav=0x7f030015;
        public static final int top_nav_drawing=0x7f030016;
        public static final int type_grid_views=0x7f030017;
        public static final int webview1=0x7f030018;
    }
    public static final class menu {
        public static final int activity_main=0x7f0b0000;
        public static final int add_shape_menu=0x7f0b0001;
        public static final int choose_color=0x7f0b0002;
        public static final int choose_paper_type=0x7f0b0003;
        public static final int dexterity_menu=0x7f0b0004;
        public static final int info_menu=0x7f0b0005;
        public static final int language_menu=0x7f0b0006;
        public static final int settings_menu=0x7f0b0007;
        public static final int shape_options_menu=0x7f0b0008;
        public static final int share_menu=0x7f0b0009;
    }
    public static final class string {
        public static final int BicButtonText=0x7f05007c;
        public static final int a_to_z=0x7f050028;
        public static final int accept=0x7f05003e;
        public static final int add_shape_circle=0x7f050045;
        public static final int add_shape_heart=0x7f050048;
        public static final int add_shape_line=0x7f050049;
        public static final int add_shape_picture=0x7f050009;
        public static final int add_shape_shape=0x7f05000a;
        public static final int add_shape_square=0x7f050044;
        public static final int add_shape_star=0x7f050047;
        public static final int add_shape_sticky_note=0x7f050008;
        public static final int add_shape_text=0x7f050007;
        public static final int add_shape_triangle=0x7f050046;
        public static final int add_to_folders=0x7f050018;
        public static final int app_name=0x7f050003;
        public static final int app_name_splash=0x7f050005;
        public static final int art_paper=0x7f05004d;
        public static final int back=0x7f050075;
        public static final int base_app_directory=0x7f05005f;
        public static final int business_life=0x7f05002b;
        public static final int cancel=0x7f05001e;
        public static final int choose_dexterity=0x7f050040;
        public static final int choose_language=0x7f050034;
        public static final int choose_picture=0x7f05000c;
        public static final int choose_theme=0x7f050039;
        public static final int clear=0x7f050068;
        public static final int color=0x7f050051;
        public static final int complete_action_using=0x7f050063;
        public static final int confirm_delete_document=0x7f050020;
        public static final int confirm_delete_object=0x7f050065;
        public static final int confirm_delete_photo=0x7f050064;
        public static final int confirm_delete_tag=0x7f05001d;
        public static final int confirm_delete_tag_documents=0x7f05001c;
        public static final int contact=0x7f050067;
        public static final int copyright=0x7f050043;
        public static final int create_button=0x7f05007a;
        public static final int create_tag_button=0x7f050019;
        public static final int date=0x7f050027;
        public static final int decline=0x7f050056;
        public static final int delete_button=0x7f05001f;
        public static final int delete_no=0x7f050080;
        public static final int delete_yes=0x7f05007f;
        public static final int dexterity=0x7f05003f;
        public static final int dismiss=0x7f050066;
        public static final int document_title_blank=0x7f050081;
        public static final int done_button=0x7f050022;
        public static final int edit_button=0x7f050023;
        public static final int edit_document=0x7f050014;
        public static final int edit_files=0x7f050025;
        public static final int edit_note_font_prompt=0x7f05000e;
        public static final int edit_note_title=0x7f050054;
        public static final int edit_tag=0x7f050030;
        public static final int edit_text_title=0x7f050055;
        public static final int english=0x7f050035;
        public static final int error=0x7f050012;
        public static final int feedback=0x7f05003b;
        public static final int feedback_message=0x7f05007b;
        public static final int file_extension=0x7f05005e;
        public static final int file_name=0x7f050017;
        public static final int folder_name_empty=0x7f050032;
        public static final int folder_name_exists=0x7f050031;
        public static final int font_name=0x7f050000;
        public static final int font_size=0x7f050001;
        public static final int french=0x7f050036;
        public static final int graph_paper=0x7f05004f;
        public static final int help_button=0x7f050079;
        public static final int home_button=0x7f050076;
        public static final int home_life=0x7f05002d;
        public static final int info_url_contact=0x7f05007d;
        public static final int info_url_copyright=0x7f05005b;
        public static final int info_url_feedback=0x7f050059;
        public static final int info_url_privacy_policy=0x7f05005d;
        public static final int info_url_terms=0x7f05005a;
        public static final int info_url_userguide=0x7f05005c;
        public static final int language=0x7f050033;
        public static final int left_handed=0x7f050042;
        public static final int lined_paper=0x7f050050;
        public static final int loading=0x7f05006f;
        public static final int loading_document=0x7f050070;
        public static final int menu_settings=0x7f05001a;
        public static final int my_files=0x7f050024;
        public static final int my_folders=0x7f05002a;
        public static final int new_button=0x7f05002f;
        public static final int new_document=0x7f05002e;
        public static final int new_document_name=0x7f050060;
        public static final int next_button=0x7f050077;
        public static final int no=0x7f050058;
        public static final int no_colors_corrector=0x7f05006b;
        public static final int no_colors_option=0x7f05006c;
        public static final int no_documents=0x7f050061;
        public static final int no_tags=0x7f050062;
        public static final int object_being_edited=0x7f050069;
        public static final int okay=0x7f050013;
        public static final int paper_button=0x7f05004c;
        public static final int picture_from_camera=0x7f05004a;
        public static final int picture_from_gallery=0x7f05004b;
        public static final int plain_paper=0x7f05004e;
        public static final int please_wait=0x7f050071;
        public static final int portuguese=0x7f050037;
        public static final int privacy_policy=0x7f05003d;
        public static final int right_handed=0x7f050041;
        public static final int save=0x7f050016;
        public static final int save_button=0x7f050015;
        public static final int saving=0x7f05006d;
        public static final int saving_document=0x7f05006e;
        public static final int select_color=0x7f05000b;
        public static final int settings_button=0x7f05001b;
        public static final int shape_option_fill_color=0x7f050010;
        public static final int shape_option_stroke_color=0x7f05000f;
        public static final int shape_option_stroke_width=0x7f050011;
        public static final int share=0x7f050002;
        public static final int share_button=0x7f05000d;
        public static final int share_email_image=0x7f050052;
        public static final int share_email_pdf=0x7f050053;
        public static final int share_error=0x7f05006a;
        public static final int sidebar_title=0x7f050078;
        public static final int sort_files=0x7f050026;
        public static final int spanish=0x7f050038;
        public static final int student_life=0x7f05002c;
        public static final int tag_button=0x7f050006;
        public static final int tag_others=0x7f050021;
        public static final int terms_and_conditions=0x7f05003c;
        public static final int terms_and_conditions_url=0x7f05007e;
        public static final int text_object_default=0x7f050004;
        public static final int theme_home=0x7f050074;
        public static final int theme_student=0x7f050073;
        public static final int theme_work=0x7f050072;
        public static final int type=0x7f050029;
        public static final int user_guide=0x7f05003a;
        public static final int yes=0x7f050057;
    }
    public static final class array {
        /**
         * Colors for the Atlantis pen
         */
        public static final int atlantis_colors=0x7f060005;
        /**
         * Colors for the Bicmatic pen
         */
        public static final int bicmatic_colors=0x7f060006;
        /**
         * Colors for the Briteliner pen
         */
        public static final int briteliner_colors=0x7f060007;
        /**
         * Colors used for Cristal pen
         */
        public static final int cristal_colors=0x7f060004;
        /**
         * Dexterity options.
         */
        public static final int dexterity_array=0x7f060001;
        /**
         * Font families.
         */
        public static final int font_family_array=0x7f060002;
        /**
         * Font sizes.
         */
        public static final int font_size_array=0x7f060003;
        /**
         * Language options
         */
        public static final int language_array=0x7f060000;
        /**
         * Colors used for Markit pen
         */
        public static final int markit_colors=0x7f060008;
        /**
         * stroke widths for shapes.
         */
        public static final int stroke_widths=0x7f060009;
        /**
         * Colors for shape strokes.
         */
        public static final int shape_stroke_colors_array=0x7f06000a;
    }
    public static final class anim {
        public static final int atlantis_in=0x7f040000;
        public static final int atlantis_out=0x7f040001;
        public static final int hold=0x7f040002;
        public static final int pull_in_from_left=0x7f040003;
        public static final int pull_in_from_right=0x7f040004;
        public static final int push_out_to_left=0x7f040005;
        public static final int push_out_to_right=0x7f040006;
    }
    public static final class color {
        public static final int black=0x7f070009;
        public static final int black_transparent_20=0x7f070010;
        public static final int black_transparent_40=0x7f07000f;
        public static final int black_transparent_60=0x7f07000e;
        public static final int black_transparent_80=0x7f07000d;
        public static final int black_transparent_90=0x7f07000c;
        public static final int black_transparent_95=0x7f07000b;
        public static final int black_transparent_98=0x7f07000a;
        public static final int button_dark_toolbar_bottom=0x7f070014;
        public static final int button_dark_toolbar_top=0x7f070013;
        public static final int button_selected_border=0x7f070018;
        public static final int button_selected_bottom=0x7f070017;
        public static final int button_selected_top=0x7f070016;
        public static final int button_toolbar_border=0x7f070015;
        public static final int button_toolbar_bottom=0x7f070012;
        public static final int button_toolbar_top=0x7f070011;
        public static final int highlight_bottom=0x7f070004;
        public static final int highlight_top=0x7f070003;
        public static final int list_item_background=0x7f070000;
        public static final int sort_bottom=0x7f07001a;
        public static final int sort_selected_bottom=0x7f07001c;
        public static final int sort_selected_top=0x7f07001b;
        public static final int sort_top=0x7f070019;
        public static final int tag_sidepanel_background=0x7f070007;
        public static final int toolbar_bottom=0x7f070002;
        public static final int toolbar_fg=0x7f070005;
        public static final int toolbar_top=0x7f070001;
        public static final int white=0x7f070008;
        public static final int white_header=0x7f070006;
    }
    public static final class style {
        public static final int AppTheme=0x7f0a0000;
        public static final int Theme_Splash=0x7f0a0004;
        public static final int canvas_color_bar_style=0x7f0a0003;
        public static final int nav_button_style=0x7f0a0002;
        public static final int top_nav_style=0x7f0a0001;
    }
    public static final class styleable {
        public static final int[] View = {
            0x01010063, 0x01010064, 0x01010065, 0x01010066,
            0x01010067, 0x01010068, 0x01010069, 0x0101007f,
            0x010100d0, 0x010100d1, 0x010100d2, 0x010100d3,
            0x010100d4, 0x010100d5, 0x010100d6, 0x010100d7,
            0x010100d8, 0x010100d9, 0x010100da, 0x010100db,
            0x010100dc, 0x010100dd, 0x010100de, 0x010100df,
            0x010100e0, 0x010100e1, 0x010100e2, 0x010100e3,
            0x010100e4, 0x010100e5, 0x010100e6, 0x010100e7,
            0x010100e8, 0x010100e9, 0x0101013f, 0x01010140,
            0x01010215, 0x01010216, 0x0101024e, 0x0101025e,
            0x0101026f, 0x01010273, 0x010102a8, 0x010102a9,
            0x010102aa
        };
        public static final int View_android_background = 12;
        public static final int View_android_clickable = 29;
        public static final int View_android_contentDescription = 41;
        public static final int View_android_drawingCacheQuality = 32;
        public static final int View_android_duplicateParentState = 33;
        public static final int View_android_fadeScrollbars = 44;
        public static final int View_android_fadingEdge = 23;
        public static final int View_android_fadingEdgeLength = 24;
        public static final int View_android_fitsSystemWindows = 21;
        public static final int View_android_focusable = 18;
        public static final int View_android_focusableInTouchMode = 19;
        public static final int View_android_hapticFeedbackEnabled = 39;
        public static final int View_android_id = 8;
        public static final int View_android_isScrollContainer = 38;
        public static final int View_android_keepScreenOn = 37;
        public static final int View_android_longClickable = 30;
        public static final int View_android_minHeight = 35;
        public static final int View_android_minWidth = 34;
        public static final int View_android_nextFocusDown = 28;
        public static final int View_android_nextFocusLeft = 25;
        public static final int View_android_nextFocusRight = 26;
        public static final int View_android_nextFocusUp = 27;
        public static final int View_android_onClick = 40;
        public static final int View_android_padding = 13;
        public static final int View_android_paddingBottom = 17;
        public static final int View_android_paddingLeft = 14;
        public static final int View_android_paddingRight = 16;
        public static final int View_android_paddingTop = 15;
        public static final int View_android_saveEnabled = 31;
        public static final int View_android_scrollX = 10;
        public static final int View_android_scrollY = 11;
        public static final int View_android_scrollbarAlwaysDrawHorizontalTrack = 5;
        public static final int View_android_scrollbarAlwaysDrawVerticalTrack = 6;
        public static final int View_android_scrollbarDefaultDelayBeforeFade = 43;
        public static final int View_android_scrollbarFadeDuration = 42;
        public static final int View_android_scrollbarSize = 0;
        public static final int View_android_scrollbarStyle = 7;
        public static final int View_android_scrollbarThumbHorizontal = 1;
        public static final int View_android_scrollbarThumbVertical = 2;
        public static final int View_android_scrollbarTrackHorizontal = 3;
        public static final int View_android_scrollbarTrackVertical = 4;
        public static final int View_android_scrollbars = 22;
        public static final int View_android_soundEffectsEnabled = 36;
        public static final int View_android_tag = 9;
        public static final int View_android_visibility = 20;
    }
}
