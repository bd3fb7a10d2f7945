package com.edu.daliai.middle;

/**
 * Resource ids under the names the code uses, each pointing at R.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class color {
        public static final int quiz_report_numbers_color = R.color.quiz_report_numbers_color;
    }

    public static final class Color2 {
        public static final int LinePrimary = R.color.LinePrimary;
        public static final int eye_protect_mask_color = R.color.eye_protect_mask_color;
        public static final int group_im_item_assistant_teacher = R.color.group_im_item_assistant_teacher;
        public static final int group_im_item_myself_name = R.color.group_im_item_myself_name;
        public static final int group_im_item_normal = R.color.group_im_item_normal;
        public static final int group_im_item_other_student_name = R.color.group_im_item_other_student_name;
        public static final int group_im_item_room_teacher = R.color.group_im_item_room_teacher;
        public static final int group_im_item_system = R.color.group_im_item_system;
        public static final int group_pk_user_name_color = R.color.group_pk_user_name_color;
        public static final int half_im_item_at = R.color.half_im_item_at;
        public static final int half_im_item_important = R.color.half_im_item_important;
        public static final int half_im_item_room_teacher = R.color.half_im_item_room_teacher;
        public static final int half_im_item_system = R.color.half_im_item_system;
        public static final int half_loading_bg_16_9 = R.drawable.half_loading_bg_16_9;
        public static final int half_quiz_report_texts_color = R.color.half_quiz_report_texts_color;
        public static final int lesson_common_card_unselected_dot_color = R.color.lesson_common_card_unselected_dot_color;
        public static final int line_color_l0 = R.color.line_color_l0;
        public static final int quiz_answer_text_right_color = R.color.quiz_answer_text_right_color;
        public static final int quiz_report_numbers_color = R.color.quiz_report_numbers_color;
        public static final int white = R.color.white;
    }

    public static final class Dimen {
        public static final int speech_voice_wave_margin = R.dimen.speech_voice_wave_margin;
        public static final int speech_voice_wave_max_height = R.dimen.speech_voice_wave_max_height;
        public static final int speech_voice_wave_min_height = R.dimen.speech_voice_wave_min_height;
    }

    public static final class Drawable {
        public static final int classvideo_loadingview = R.drawable.classvideo_loadingview;
        public static final int self_qa_img_option_a_correct = R.drawable.self_qa_img_option_a_correct;
        public static final int self_qa_img_option_a_normal = R.drawable.self_qa_img_option_a_normal;
        public static final int self_qa_img_option_a_wrong = R.drawable.self_qa_img_option_a_wrong;
        public static final int self_qa_img_option_b_correct = R.drawable.self_qa_img_option_b_correct;
        public static final int self_qa_img_option_b_normal = R.drawable.self_qa_img_option_b_normal;
        public static final int self_qa_img_option_b_wrong = R.drawable.self_qa_img_option_b_wrong;
        public static final int self_qa_img_option_c_correct = R.drawable.self_qa_img_option_c_correct;
        public static final int self_qa_img_option_c_normal = R.drawable.self_qa_img_option_c_normal;
        public static final int self_qa_img_option_c_wrong = R.drawable.self_qa_img_option_c_wrong;
        public static final int self_qa_img_option_d_correct = R.drawable.self_qa_img_option_d_correct;
        public static final int self_qa_img_option_d_normal = R.drawable.self_qa_img_option_d_normal;
        public static final int self_qa_img_option_d_wrong = R.drawable.self_qa_img_option_d_wrong;
        public static final int self_qa_text_option_a_correct = R.drawable.self_qa_text_option_a_correct;
        public static final int self_qa_text_option_a_normal = R.drawable.self_qa_text_option_a_normal;
        public static final int self_qa_text_option_a_wrong = R.drawable.self_qa_text_option_a_wrong;
        public static final int self_qa_text_option_b_correct = R.drawable.self_qa_text_option_b_correct;
        public static final int self_qa_text_option_b_normal = R.drawable.self_qa_text_option_b_normal;
        public static final int self_qa_text_option_b_wrong = R.drawable.self_qa_text_option_b_wrong;
        public static final int self_qa_text_option_c_correct = R.drawable.self_qa_text_option_c_correct;
        public static final int self_qa_text_option_c_normal = R.drawable.self_qa_text_option_c_normal;
        public static final int self_qa_text_option_c_wrong = R.drawable.self_qa_text_option_c_wrong;
        public static final int self_qa_text_option_d_correct = R.drawable.self_qa_text_option_d_correct;
        public static final int self_qa_text_option_d_normal = R.drawable.self_qa_text_option_d_normal;
        public static final int self_qa_text_option_d_wrong = R.drawable.self_qa_text_option_d_wrong;
    }

    public static final class drawable {
        public static final int group_ballot_option_a_bg = R.drawable.group_ballot_option_a_bg;
        public static final int group_ballot_option_b_bg = R.drawable.group_ballot_option_b_bg;
        public static final int group_ballot_option_c_bg = R.drawable.group_ballot_option_c_bg;
        public static final int group_ballot_option_d_bg = R.drawable.group_ballot_option_d_bg;
        public static final int group_ballot_option_e_bg = R.drawable.group_ballot_option_e_bg;
        public static final int group_ballot_option_f_bg = R.drawable.group_ballot_option_f_bg;
        public static final int half_courseware_quiz_answer_right = R.drawable.half_courseware_quiz_answer_right;
        public static final int half_courseware_quiz_answer_right_a = R.drawable.half_courseware_quiz_answer_right_a;
        public static final int half_courseware_quiz_answer_right_b = R.drawable.half_courseware_quiz_answer_right_b;
        public static final int half_courseware_quiz_answer_right_c = R.drawable.half_courseware_quiz_answer_right_c;
        public static final int half_courseware_quiz_answer_right_d = R.drawable.half_courseware_quiz_answer_right_d;
        public static final int half_courseware_quiz_answer_right_status = R.drawable.half_courseware_quiz_answer_right_status;
        public static final int half_courseware_quiz_answer_wrong = R.drawable.half_courseware_quiz_answer_wrong;
        public static final int half_courseware_quiz_answer_wrong_a = R.drawable.half_courseware_quiz_answer_wrong_a;
        public static final int half_courseware_quiz_answer_wrong_b = R.drawable.half_courseware_quiz_answer_wrong_b;
        public static final int half_courseware_quiz_answer_wrong_c = R.drawable.half_courseware_quiz_answer_wrong_c;
        public static final int half_courseware_quiz_answer_wrong_d = R.drawable.half_courseware_quiz_answer_wrong_d;
        public static final int half_courseware_quiz_answer_wrong_status = R.drawable.half_courseware_quiz_answer_wrong_status;
        public static final int quiz_report_right_option = R.drawable.quiz_report_right_option;
        public static final int quiz_report_wrong_option = R.drawable.quiz_report_wrong_option;
    }

    public static final class Drawable2 {
        public static final int common_honor_level_1 = R.drawable.common_honor_level_1;
        public static final int common_honor_level_2 = R.drawable.common_honor_level_2;
        public static final int common_honor_level_3 = R.drawable.common_honor_level_3;
        public static final int common_honor_level_4 = R.drawable.common_honor_level_4;
        public static final int core_icon_class_during_bg = R.drawable.core_icon_class_during_bg;
        public static final int default_head_placeholder = R.drawable.default_head_placeholder;
        public static final int exam_speech_voice_wave_corner = R.drawable.exam_speech_voice_wave_corner;
        public static final int half_courseware_quiz_bottom_bar_option_a_bg = R.drawable.half_courseware_quiz_bottom_bar_option_a_bg;
        public static final int half_courseware_quiz_bottom_bar_option_b_bg = R.drawable.half_courseware_quiz_bottom_bar_option_b_bg;
        public static final int half_courseware_quiz_bottom_bar_option_c_bg = R.drawable.half_courseware_quiz_bottom_bar_option_c_bg;
        public static final int half_courseware_quiz_bottom_bar_option_d_bg = R.drawable.half_courseware_quiz_bottom_bar_option_d_bg;
        public static final int half_courseware_quiz_bottom_bar_option_false_bg = R.drawable.half_courseware_quiz_bottom_bar_option_false_bg;
        public static final int half_courseware_quiz_bottom_bar_option_true_bg = R.drawable.half_courseware_quiz_bottom_bar_option_true_bg;
        public static final int half_courseware_quiz_report_right_question_number_bg = R.drawable.half_courseware_quiz_report_right_question_number_bg;
        public static final int half_courseware_quiz_report_wrong_question_number_bg = R.drawable.half_courseware_quiz_report_wrong_question_number_bg;
        public static final int half_loading_bg_16_9 = R.drawable.half_loading_bg_16_9;
        public static final int icon_honor_mvp = R.drawable.icon_honor_mvp;
        public static final int lesson_shape_option_blue = R.drawable.lesson_shape_option_blue;
        public static final int lesson_shape_option_green = R.drawable.lesson_shape_option_green;
        public static final int lesson_shape_option_red = R.drawable.lesson_shape_option_red;
        public static final int lesson_shape_seleted_right = R.drawable.lesson_shape_seleted_right;
        public static final int middle_yuwen_level_1 = R.drawable.middle_yuwen_level_1;
        public static final int middle_yuwen_level_2 = R.drawable.middle_yuwen_level_2;
        public static final int middle_yuwen_level_3 = R.drawable.middle_yuwen_level_3;
        public static final int middle_yuwen_level_4 = R.drawable.middle_yuwen_level_4;
        public static final int primary_yuwen_level_1 = R.drawable.primary_yuwen_level_1;
        public static final int primary_yuwen_level_2 = R.drawable.primary_yuwen_level_2;
        public static final int primary_yuwen_level_3 = R.drawable.primary_yuwen_level_3;
        public static final int primary_yuwen_level_4 = R.drawable.primary_yuwen_level_4;
        public static final int primary_yuwen_level_5 = R.drawable.primary_yuwen_level_5;
        public static final int simple_ic_multi_select = R.drawable.simple_ic_multi_select;
        public static final int simple_ic_single_select = R.drawable.simple_ic_single_select;
        public static final int speech_voice_bg = R.drawable.speech_voice_bg;
        public static final int teach_medal_combo_5 = R.drawable.teach_medal_combo_5;
        public static final int teach_medal_combo_6 = R.drawable.teach_medal_combo_6;
        public static final int teach_medal_combo_7 = R.drawable.teach_medal_combo_7;
        public static final int teach_medal_combo_8 = R.drawable.teach_medal_combo_8;
        public static final int teach_medal_combo_9 = R.drawable.teach_medal_combo_9;
        public static final int teach_medal_combo_king = R.drawable.teach_medal_combo_king;
        public static final int uikit_bg_default_cell_day = R.drawable.uikit_bg_default_cell_day;
        public static final int uikit_bg_default_cell_night = R.drawable.uikit_bg_default_cell_night;
    }

    public static final class drawable2 {
        public static final int qa_ic_fill_blank = R.drawable.qa_ic_fill_blank;
        public static final int qa_ic_multi_choice = R.drawable.qa_ic_multi_choice;
        public static final int qa_ic_single_choice = R.drawable.qa_ic_single_choice;
    }

    public static final class Id {
        public static final int no_net_back_icon = R.id.no_net_back_icon;
        public static final int no_net_desc = R.id.no_net_desc;
        public static final int no_net_retry = R.id.no_net_retry;
        public static final int simple_cl_background = R.id.simple_cl_background;
        public static final int simple_lottie = R.id.simple_lottie;
        public static final int simple_tv_option = R.id.simple_tv_option;
    }

    public static final class id {
        public static final int alpha_player_widget = R.id.alpha_player_widget;
        public static final int fbl_group_medal_container = R.id.fbl_group_medal_container;
        public static final int group_ballet_option = R.id.group_ballet_option;
        public static final int group_ballot_option_icon = R.id.group_ballot_option_icon;
        public static final int group_ballot_option_progressbar = R.id.group_ballot_option_progressbar;
        public static final int group_ballot_option_result = R.id.group_ballot_option_result;
        public static final int group_ballot_option_submit_lottie = R.id.group_ballot_option_submit_lottie;
        public static final int half_courseware_quiz_animator_switch = R.id.half_courseware_quiz_animator_switch;
        public static final int half_courseware_quiz_answer = R.id.half_courseware_quiz_answer;
        public static final int half_courseware_quiz_btn_back_to_report = R.id.half_courseware_quiz_btn_back_to_report;
        public static final int half_courseware_quiz_btn_next = R.id.half_courseware_quiz_btn_next;
        public static final int half_courseware_quiz_btn_previous = R.id.half_courseware_quiz_btn_previous;
        public static final int half_courseware_quiz_btn_submit = R.id.half_courseware_quiz_btn_submit;
        public static final int half_courseware_quiz_operation_container = R.id.half_courseware_quiz_operation_container;
        public static final int half_courseware_quiz_option_container = R.id.half_courseware_quiz_option_container;
        public static final int half_courseware_quiz_submit_loading = R.id.half_courseware_quiz_submit_loading;
        public static final int half_loading_bg_img = R.id.half_loading_bg_img;
        public static final int half_loading_view_load_error_container = R.id.half_loading_view_load_error_container;
        public static final int half_loading_view_load_error_tips_tv = R.id.half_loading_view_load_error_tips_tv;
        public static final int half_loading_view_load_retry_btn = R.id.half_loading_view_load_retry_btn;
        public static final int half_loading_view_loading_container = R.id.half_loading_view_loading_container;
        public static final int half_loading_view_loading_lv = R.id.half_loading_view_loading_lv;
        public static final int half_loading_view_loading_tips_tv = R.id.half_loading_view_loading_tips_tv;
        public static final int half_quiz_answer_right_icon = R.id.half_quiz_answer_right_icon;
        public static final int half_quiz_answer_right_text = R.id.half_quiz_answer_right_text;
        public static final int half_quiz_answer_status = R.id.half_quiz_answer_status;
        public static final int half_quiz_answer_your_icon = R.id.half_quiz_answer_your_icon;
        public static final int half_quiz_answer_your_text = R.id.half_quiz_answer_your_text;
        public static final int half_quiz_detail_btn = R.id.half_quiz_detail_btn;
        public static final int iv_group_def_like = R.id.iv_group_def_like;
        public static final int keynote_load_fail = R.id.keynote_load_fail;
        public static final int keynote_load_tip = R.id.keynote_load_tip;
        public static final int keynote_retry = R.id.keynote_retry;
        public static final int lottie_animation_view = R.id.lottie_animation_view;
        public static final int lottie_group_like = R.id.lottie_group_like;
        public static final int lottie_view = R.id.lottie_view;
        public static final int quiz_index_layout = R.id.quiz_index_layout;
        public static final int quiz_question_view_isright_id = R.id.quiz_question_view_isright_id;
        public static final int quiz_question_view_questionid_id = R.id.quiz_question_view_questionid_id;
        public static final int quiz_report_right_number_tv = R.id.quiz_report_right_number_tv;
        public static final int quiz_report_use_time_tv = R.id.quiz_report_use_time_tv;
        public static final int sdv_group_avatar = R.id.sdv_group_avatar;
        public static final int title_line = R.id.title_line;
        public static final int title_view = R.id.title_view;
        public static final int tv_group_coin_count = R.id.tv_group_coin_count;
        public static final int tv_group_like_count = R.id.tv_group_like_count;
        public static final int tv_group_user_name = R.id.tv_group_user_name;
        public static final int view_group_like_bg = R.id.view_group_like_bg;
    }

    public static final class Layout {
        public static final int self_qa_options_container = R.layout.self_qa_options_container;
        public static final int simple_view_bottom = R.layout.simple_view_bottom;
        public static final int simple_view_question_item = R.layout.simple_view_question_item;
        public static final int simpleqa_view_right = R.layout.simpleqa_view_right;
        public static final int teach_half_no_net_container = R.layout.teach_half_no_net_container;
        public static final int teach_no_net_container = R.layout.teach_no_net_container;
    }

    public static final class layout {
        public static final int classroom_group_ballot_fragment = R.layout.classroom_group_ballot_fragment;
        public static final int classroom_group_ballot_option = R.layout.classroom_group_ballot_option;
        public static final int ev_im_text_chat_item = R.layout.ev_im_text_chat_item;
        public static final int half_courseware_quiz_answer_layout = R.layout.half_courseware_quiz_answer_layout;
        public static final int half_courseware_quiz_bottom_bar_layout = R.layout.half_courseware_quiz_bottom_bar_layout;
        public static final int half_courseware_quiz_bottom_bar_option = R.layout.half_courseware_quiz_bottom_bar_option;
        public static final int half_courseware_quiz_report_layout = R.layout.half_courseware_quiz_report_layout;
        public static final int half_loading_view = R.layout.half_loading_view;
        public static final int layout_group_pk_userinfo = R.layout.layout_group_pk_userinfo;
        public static final int layout_positive_feedback_widget = R.layout.layout_positive_feedback_widget;
        public static final int new_courseware_quiz_exception_view_layout = R.layout.new_courseware_quiz_exception_view_layout;
        public static final int new_courseware_quiz_question_view = R.layout.new_courseware_quiz_question_view;
        public static final int new_courseware_quiz_report_layout = R.layout.new_courseware_quiz_report_layout;
    }

    public static final class StringIds {
        public static final int app_name = R.string.app_name;
        public static final int classroom_submit_error = R.string.classroom_submit_error;
        public static final int countdown_time_default = R.string.countdown_time_default;
        public static final int half_loading_error_tips = R.string.half_loading_error_tips;
        public static final int half_loading_tips = R.string.half_loading_tips;
    }

    public static final class style {
        public static final int Dialog_FullScreen = R.style.Dialog_FullScreen;
    }

    public static final class Styleable {
        public static final int[] FontConfig = R.styleable.FontConfig;
        public static final int FontConfig_fontType = R.styleable.FontConfig_fontType;
        public static final int FontConfig_forceExcludeFontPadding = R.styleable.FontConfig_forceExcludeFontPadding;
        public static final int FontConfig_forceIncludeFontPadding = R.styleable.FontConfig_forceIncludeFontPadding;
        public static final int[] PointLoadingView = R.styleable.PointLoadingView;
        public static final int PointLoadingView_loading_text = R.styleable.PointLoadingView_loading_text;
        public static final int PointLoadingView_loading_textColor = R.styleable.PointLoadingView_loading_textColor;
        public static final int PointLoadingView_loading_textSize = R.styleable.PointLoadingView_loading_textSize;
        public static final int[] ShadowLayout = R.styleable.ShadowLayout;
        public static final int ShadowLayout_backgroundRoundRadius = R.styleable.ShadowLayout_backgroundRoundRadius;
        public static final int ShadowLayout_bgColor = R.styleable.ShadowLayout_bgColor;
        public static final int ShadowLayout_shadowColor = R.styleable.ShadowLayout_shadowColor;
        public static final int ShadowLayout_shadowDx = R.styleable.ShadowLayout_shadowDx;
        public static final int ShadowLayout_shadowDy = R.styleable.ShadowLayout_shadowDy;
        public static final int ShadowLayout_shadowRadius = R.styleable.ShadowLayout_shadowRadius;
        public static final int[] VoiceWaveView = R.styleable.VoiceWaveView;
        public static final int VoiceWaveView_column = R.styleable.VoiceWaveView_column;
        public static final int VoiceWaveView_column_direction = R.styleable.VoiceWaveView_column_direction;
        public static final int VoiceWaveView_column_margin = R.styleable.VoiceWaveView_column_margin;
        public static final int VoiceWaveView_column_max_amplitude = R.styleable.VoiceWaveView_column_max_amplitude;
        public static final int VoiceWaveView_column_min_amplitude = R.styleable.VoiceWaveView_column_min_amplitude;
        public static final int[] xs_microapp_m_AppbrandSwitch = R.styleable.xs_microapp_m_AppbrandSwitch;
        public static final int xs_microapp_m_AppbrandSwitch_xs_microapp_as_switchMinWidth = R.styleable.xs_microapp_m_AppbrandSwitch_xs_microapp_as_switchMinWidth;
        public static final int xs_microapp_m_AppbrandSwitch_xs_microapp_as_switchPadding = R.styleable.xs_microapp_m_AppbrandSwitch_xs_microapp_as_switchPadding;
        public static final int xs_microapp_m_AppbrandSwitch_xs_microapp_as_thumb = R.styleable.xs_microapp_m_AppbrandSwitch_xs_microapp_as_thumb;
        public static final int xs_microapp_m_AppbrandSwitch_xs_microapp_as_track = R.styleable.xs_microapp_m_AppbrandSwitch_xs_microapp_as_track;
    }
}
