/*
 * Groups ids from the module's generated R class into nested holders by resource kind, so callers
 * can write ResourceIds.id.title where they would write R.id.title. Several holders differ only in
 * letter case or a trailing 2, for example Drawable, drawable and Drawable2, and some entries
 * repeat across holders; each duplicate reads the same R field, so both copies always hold the
 * same id. The values are build-time ids, not colors, sizes or text, and must be resolved through
 * Resources before use.
 */
package com.edu.daliai.middle;

/**
 * Resource ids under the names the code uses, each pointing at R.
 */
public final class ResourceIds {
    /**
     * The constructor is private and empty, so no instance can be made; everything is reached
     * through the static fields of the nested classes.
     */
    private ResourceIds() {
    }

    /**
     * Color resource ids. Each value identifies a color and must be resolved, for example with
     * ContextCompat.getColor, before use. Handing the id itself to a setter that expects an ARGB
     * int would paint with the id's bits as the color. font_color_f4 and quiz_report_numbers_color
     * also appear in Color2 and read the same R fields.
     */
    public static final class color {
        public static final int classroom_font_color_f0 = R.color.classroom_font_color_f0;
        public static final int font_color_f4 = R.color.font_color_f4;
        public static final int font_color_f9347D = R.color.font_color_f9347D;
        public static final int font_color_ff6636 = R.color.font_color_ff6636;
        public static final int font_color_ffcc19 = R.color.font_color_ffcc19;
        public static final int quiz_report_numbers_color = R.color.quiz_report_numbers_color;
    }

    /**
     * A second holder of color ids beside the lowercase color class, with its own fields. A name
     * found in both, such as font_color_f4, resolves to the same resource either way. As with
     * color, each id has to be resolved before it is used as a color.
     */
    public static final class Color2 {
        public static final int LinePrimary = R.color.LinePrimary;
        public static final int Link = R.color.Link;
        public static final int background_color_bg2 = R.color.background_color_bg2;
        public static final int eye_protect_mask_color = R.color.eye_protect_mask_color;
        public static final int font_color_1e1e1e = R.color.font_color_1e1e1e;
        public static final int font_color_f11 = R.color.font_color_f11;
        public static final int font_color_f2 = R.color.font_color_f2;
        public static final int font_color_f4 = R.color.font_color_f4;
        public static final int gesture_student_ctrl_arrow_expand = R.color.gesture_student_ctrl_arrow_expand;
        public static final int gesture_student_ctrl_arrow_fold = R.color.gesture_student_ctrl_arrow_fold;
        /**
         * There are six group_im_item_ entries and four half_im_item_ entries, and all ten are
         * separate resources. Changing a group chat color therefore leaves the half-screen chat
         * colors as they are.
         */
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
        /**
         * Reads R.drawable rather than R.color, so this id names a drawable and is resolved with
         * getDrawable; it equals Drawable2.half_loading_bg_16_9.
         */
        public static final int half_loading_bg_16_9 = R.drawable.half_loading_bg_16_9;
        public static final int half_quiz_report_texts_color = R.color.half_quiz_report_texts_color;
        public static final int lesson_common_card_unselected_dot_color = R.color.lesson_common_card_unselected_dot_color;
        public static final int line_color_l0 = R.color.line_color_l0;
        public static final int quiz_answer_text_right_color = R.color.quiz_answer_text_right_color;
        public static final int quiz_report_numbers_color = R.color.quiz_report_numbers_color;
        public static final int teacher_private_chat_hint = R.color.teacher_private_chat_hint;
        public static final int transparent = R.color.transparent;
        public static final int trisplit_input_send_button_disable = R.color.trisplit_input_send_button_disable;
        public static final int trisplit_input_send_button_enable = R.color.trisplit_input_send_button_enable;
        public static final int white = R.color.white;
    }

    /**
     * Dimension ids. getDimensionPixelSize and getDimension convert the declared unit to pixels
     * for the current density, so the same id yields different pixel counts on different screens.
     * The live and playback container heights, in half and full variants, are four separate
     * resources. The three min-width entries are also separate.
     */
    public static final class Dimen {
        public static final int compete_mic_half_video_container_live_height = R.dimen.compete_mic_half_video_container_live_height;
        public static final int compete_mic_half_video_container_playback_height = R.dimen.compete_mic_half_video_container_playback_height;
        public static final int compete_mic_half_video_min_width = R.dimen.compete_mic_half_video_min_width;
        public static final int compete_mic_video_container_live_height = R.dimen.compete_mic_video_container_live_height;
        public static final int compete_mic_video_container_playback_height = R.dimen.compete_mic_video_container_playback_height;
        public static final int compete_mic_video_group_min_width = R.dimen.compete_mic_video_group_min_width;
        public static final int compete_mic_video_min_width = R.dimen.compete_mic_video_min_width;
        /**
         * The voice wave margin, max height and min height are three independent dimensions; any
         * ordering between min and max comes only from the values the resources declare.
         */
        public static final int speech_voice_wave_margin = R.dimen.speech_voice_wave_margin;
        public static final int speech_voice_wave_max_height = R.dimen.speech_voice_wave_max_height;
        public static final int speech_voice_wave_min_height = R.dimen.speech_voice_wave_min_height;
    }

    /**
     * Option drawables for the letters a to d. Each letter has a correct, normal and wrong state,
     * in both an img form and a text form: 2 × 4 × 3 = 24 separate fields. They are not an array,
     * so code that picks one by option index and result needs its own mapping from those two
     * values to a field.
     */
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
        /**
         * The text-form set mirrors the img-form set above entry for entry. Adding a letter takes
         * three fields in each form to keep the two sets aligned.
         */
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

    /**
     * The lowercase drawable holder, separate from Drawable and Drawable2. Its teach_medal_combo
     * entries also appear in Drawable2 and read the same R fields, so either path gives the same
     * id.
     */
    public static final class drawable {
        public static final int aperture_btn_bg_round_20 = R.drawable.aperture_btn_bg_round_20;
        public static final int common_btn_grey999_bg_round_20 = R.drawable.common_btn_grey999_bg_round_20;
        /**
         * The ballot option backgrounds run from a to f, six letters, while the
         * half_courseware_quiz answer sets below stop at d. An index that is valid for the ballot
         * can fall outside those sets.
         */
        public static final int group_ballot_option_a_bg = R.drawable.group_ballot_option_a_bg;
        public static final int group_ballot_option_b_bg = R.drawable.group_ballot_option_b_bg;
        public static final int group_ballot_option_c_bg = R.drawable.group_ballot_option_c_bg;
        public static final int group_ballot_option_d_bg = R.drawable.group_ballot_option_d_bg;
        public static final int group_ballot_option_e_bg = R.drawable.group_ballot_option_e_bg;
        public static final int group_ballot_option_f_bg = R.drawable.group_ballot_option_f_bg;
        public static final int group_pop_view_pointer = R.drawable.group_pop_view_pointer;
        /**
         * The right and wrong answer sets each have a plain entry, lettered entries a to d and a
         * status entry: six per outcome.
         */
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
        public static final int icon_audio_no_permission = R.drawable.icon_audio_no_permission;
        public static final int icon_audio_off = R.drawable.icon_audio_off;
        public static final int icon_bg_compete_mic_half_apply = R.drawable.icon_bg_compete_mic_half_apply;
        public static final int icon_bg_compete_mic_half_unapply = R.drawable.icon_bg_compete_mic_half_unapply;
        public static final int icon_compete_mic_hand_down = R.drawable.icon_compete_mic_hand_down;
        public static final int icon_compete_mic_hand_up = R.drawable.icon_compete_mic_hand_up;
        public static final int quiz_report_right_option = R.drawable.quiz_report_right_option;
        public static final int quiz_report_wrong_option = R.drawable.quiz_report_wrong_option;
        public static final int teach_medal_combo_5 = R.drawable.teach_medal_combo_5;
        public static final int teach_medal_combo_6 = R.drawable.teach_medal_combo_6;
        public static final int teach_medal_combo_7 = R.drawable.teach_medal_combo_7;
        public static final int teach_medal_combo_8 = R.drawable.teach_medal_combo_8;
        public static final int teach_medal_combo_9 = R.drawable.teach_medal_combo_9;
        public static final int teach_medal_combo_king = R.drawable.teach_medal_combo_king;
    }

    /**
     * A further drawable holder whose level sets have different lengths. common_honor_level and
     * middle_yuwen_level run from 1 to 4, while primary_yuwen_level runs from 1 to 5, so a level
     * number valid in one set can lie past the end of another. teach_medal_combo_5 to _9 and _king
     * duplicate the lowercase drawable holder, and half_loading_bg_16_9 duplicates Color2, with
     * identical values.
     */
    public static final class Drawable2 {
        public static final int big_rtc_cover_background = R.drawable.big_rtc_cover_background;
        public static final int classgame_load_timeout_placeholder = R.drawable.classgame_load_timeout_placeholder;
        public static final int classgame_load_timeout_placeholder_half = R.drawable.classgame_load_timeout_placeholder_half;
        public static final int classgame_not_support = R.drawable.classgame_not_support;
        public static final int classgame_not_support_half = R.drawable.classgame_not_support_half;
        public static final int common_honor_level_1 = R.drawable.common_honor_level_1;
        public static final int common_honor_level_2 = R.drawable.common_honor_level_2;
        public static final int common_honor_level_3 = R.drawable.common_honor_level_3;
        public static final int common_honor_level_4 = R.drawable.common_honor_level_4;
        public static final int core_icon_class_during_bg = R.drawable.core_icon_class_during_bg;
        public static final int courseware_coundown_timer_bg = R.drawable.courseware_coundown_timer_bg;
        public static final int default_head_placeholder = R.drawable.default_head_placeholder;
        public static final int exam_speech_voice_wave_corner = R.drawable.exam_speech_voice_wave_corner;
        /**
         * The bottom bar option backgrounds cover a to d plus true and false. These six entries
         * are chosen by name, not by index.
         */
        public static final int half_courseware_quiz_bottom_bar_option_a_bg = R.drawable.half_courseware_quiz_bottom_bar_option_a_bg;
        public static final int half_courseware_quiz_bottom_bar_option_b_bg = R.drawable.half_courseware_quiz_bottom_bar_option_b_bg;
        public static final int half_courseware_quiz_bottom_bar_option_c_bg = R.drawable.half_courseware_quiz_bottom_bar_option_c_bg;
        public static final int half_courseware_quiz_bottom_bar_option_d_bg = R.drawable.half_courseware_quiz_bottom_bar_option_d_bg;
        public static final int half_courseware_quiz_bottom_bar_option_false_bg = R.drawable.half_courseware_quiz_bottom_bar_option_false_bg;
        public static final int half_courseware_quiz_bottom_bar_option_true_bg = R.drawable.half_courseware_quiz_bottom_bar_option_true_bg;
        public static final int half_courseware_quiz_report_right_question_number_bg = R.drawable.half_courseware_quiz_report_right_question_number_bg;
        public static final int half_courseware_quiz_report_wrong_question_number_bg = R.drawable.half_courseware_quiz_report_wrong_question_number_bg;
        public static final int half_loading_bg_16_9 = R.drawable.half_loading_bg_16_9;
        public static final int icon_gold_ev = R.drawable.icon_gold_ev;
        public static final int icon_honor_mvp = R.drawable.icon_honor_mvp;
        /**
         * Twenty im_call1_ entries: the digits 0 to 9, each also doubled as 00 to 99. They are
         * independent fields, so turning a digit into an id needs an explicit mapping. 0 and 00
         * are different resources.
         */
        public static final int im_call1_0 = R.drawable.im_call1_0;
        public static final int im_call1_00 = R.drawable.im_call1_00;
        public static final int im_call1_1 = R.drawable.im_call1_1;
        public static final int im_call1_11 = R.drawable.im_call1_11;
        public static final int im_call1_2 = R.drawable.im_call1_2;
        public static final int im_call1_22 = R.drawable.im_call1_22;
        public static final int im_call1_3 = R.drawable.im_call1_3;
        public static final int im_call1_33 = R.drawable.im_call1_33;
        public static final int im_call1_4 = R.drawable.im_call1_4;
        public static final int im_call1_44 = R.drawable.im_call1_44;
        public static final int im_call1_5 = R.drawable.im_call1_5;
        public static final int im_call1_55 = R.drawable.im_call1_55;
        public static final int im_call1_6 = R.drawable.im_call1_6;
        public static final int im_call1_66 = R.drawable.im_call1_66;
        public static final int im_call1_7 = R.drawable.im_call1_7;
        public static final int im_call1_77 = R.drawable.im_call1_77;
        public static final int im_call1_8 = R.drawable.im_call1_8;
        public static final int im_call1_88 = R.drawable.im_call1_88;
        public static final int im_call1_9 = R.drawable.im_call1_9;
        public static final int im_call1_99 = R.drawable.im_call1_99;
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
        public static final int teach_battery_charging_progressbar = R.drawable.teach_battery_charging_progressbar;
        public static final int teach_battery_low_progressbar = R.drawable.teach_battery_low_progressbar;
        public static final int teach_battery_normal_progressbar = R.drawable.teach_battery_normal_progressbar;
        public static final int teach_medal_combo_5 = R.drawable.teach_medal_combo_5;
        public static final int teach_medal_combo_6 = R.drawable.teach_medal_combo_6;
        public static final int teach_medal_combo_7 = R.drawable.teach_medal_combo_7;
        public static final int teach_medal_combo_8 = R.drawable.teach_medal_combo_8;
        public static final int teach_medal_combo_9 = R.drawable.teach_medal_combo_9;
        public static final int teach_medal_combo_king = R.drawable.teach_medal_combo_king;
        /**
         * Reads R.color, so this entry in a drawable holder is a color resource id; it has the
         * same value as Color2.transparent.
         */
        public static final int transparent = R.color.transparent;
        public static final int uikit_bg_default_cell_day = R.drawable.uikit_bg_default_cell_day;
        public static final int uikit_bg_default_cell_night = R.drawable.uikit_bg_default_cell_night;
        public static final int wall_item_mine_bg = R.drawable.wall_item_mine_bg;
        public static final int wall_item_other_bg = R.drawable.wall_item_other_bg;
    }

    /**
     * The second lowercase drawable holder, with five entries: two tips card title drawables and
     * three qa question-type icons for fill blank, multi choice and single choice.
     */
    public static final class drawable2 {
        public static final int lesson_player_tips_card_title_bg = R.drawable.lesson_player_tips_card_title_bg;
        public static final int lesson_player_tips_card_title_lightning = R.drawable.lesson_player_tips_card_title_lightning;
        public static final int qa_ic_fill_blank = R.drawable.qa_ic_fill_blank;
        public static final int qa_ic_multi_choice = R.drawable.qa_ic_multi_choice;
        public static final int qa_ic_single_choice = R.drawable.qa_ic_single_choice;
    }

    /**
     * Font and font both hold din_font from the same R.font field. A font resource id is loaded
     * with ResourcesCompat.getFont, which returns a Typeface or throws when the resource cannot be
     * found.
     */
    public static final class Font {
        public static final int din_font = R.font.din_font;
    }

    /**
     * Holds the same id as Font.din_font, so either path loads the same typeface.
     */
    public static final class font {
        public static final int din_font = R.font.din_font;
    }

    /**
     * View ids for findViewById. A lookup returns null when the inflated view tree has no view
     * with that id, so these six ids only find views under layouts that declare them.
     */
    public static final class Id {
        public static final int no_net_back_icon = R.id.no_net_back_icon;
        public static final int no_net_desc = R.id.no_net_desc;
        public static final int no_net_retry = R.id.no_net_retry;
        public static final int simple_cl_background = R.id.simple_cl_background;
        public static final int simple_lottie = R.id.simple_lottie;
        public static final int simple_tv_option = R.id.simple_tv_option;
    }

    /**
     * The main view id holder. findViewById searches a view and its descendants and returns the
     * first match, so an id used in several included layouts resolves to whichever view the search
     * reaches first. Ids are build-time values that can change between builds, so they must not be
     * stored across app versions.
     */
    public static final class id {
        public static final int action_attention_avatar = R.id.action_attention_avatar;
        public static final int action_attention_content_tv = R.id.action_attention_content_tv;
        public static final int action_attention_lottie = R.id.action_attention_lottie;
        public static final int alpha_player_widget = R.id.alpha_player_widget;
        public static final int audio_on = R.id.audio_on;
        public static final int audio_state = R.id.audio_state;
        public static final int avatar = R.id.avatar;
        public static final int avatar_container = R.id.avatar_container;
        public static final int back_icon = R.id.back_icon;
        public static final int batteryProgress = R.id.batteryProgress;
        public static final int bg_auto_download_text = R.id.bg_auto_download_text;
        public static final int bg_auto_download_view = R.id.bg_auto_download_view;
        public static final int bind_app_view = R.id.bind_app_view;
        public static final int call_one_container = R.id.call_one_container;
        public static final int call_one_count_view = R.id.call_one_count_view;
        public static final int call_one_count_view_content = R.id.call_one_count_view_content;
        public static final int call_one_key_view = R.id.call_one_key_view;
        public static final int classSaleContainer = R.id.classSaleContainer;
        public static final int container = R.id.container;
        public static final int content = R.id.content;
        public static final int content_container = R.id.content_container;
        /**
         * countdownTime and countdown_time are different ids; a view declared with one is not
         * found by the other.
         */
        public static final int countdownTime = R.id.countdownTime;
        public static final int countdown_time = R.id.countdown_time;
        public static final int description = R.id.description;
        public static final int detect_view_call_one = R.id.detect_view_call_one;
        public static final int downloaded_hint = R.id.downloaded_hint;
        public static final int emoji_panel_btn = R.id.emoji_panel_btn;
        public static final int emptyTv = R.id.emptyTv;
        public static final int envelopeLayout = R.id.envelopeLayout;
        public static final int errorTv = R.id.errorTv;
        public static final int et_send_msg = R.id.et_send_msg;
        public static final int eye_protection_anim = R.id.eye_protection_anim;
        public static final int fbl_group_medal_container = R.id.fbl_group_medal_container;
        public static final int fl_host_loading_container = R.id.fl_host_loading_container;
        public static final int gesture_teacher_anim = R.id.gesture_teacher_anim;
        public static final int goldCntTv = R.id.goldCntTv;
        public static final int group_ballet_option = R.id.group_ballet_option;
        public static final int group_ballot_option_icon = R.id.group_ballot_option_icon;
        public static final int group_ballot_option_progressbar = R.id.group_ballot_option_progressbar;
        public static final int group_ballot_option_result = R.id.group_ballot_option_result;
        public static final int group_ballot_option_submit_lottie = R.id.group_ballot_option_submit_lottie;
        public static final int group_chat_input_et = R.id.group_chat_input_et;
        public static final int group_chat_input_limit_tv = R.id.group_chat_input_limit_tv;
        public static final int group_chat_input_send_container = R.id.group_chat_input_send_container;
        public static final int group_chat_input_send_tv = R.id.group_chat_input_send_tv;
        public static final int group_emoji_recycler_view = R.id.group_emoji_recycler_view;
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
        public static final int headerIv = R.id.headerIv;
        public static final int hint_text = R.id.hint_text;
        public static final int input_panel_btn = R.id.input_panel_btn;
        public static final int input_panel_btn_tv = R.id.input_panel_btn_tv;
        public static final int ivLightning = R.id.ivLightning;
        public static final int iv_feedback = R.id.iv_feedback;
        public static final int iv_group_def_like = R.id.iv_group_def_like;
        public static final int iv_settings = R.id.iv_settings;
        public static final int keynote_load_fail = R.id.keynote_load_fail;
        public static final int keynote_load_tip = R.id.keynote_load_tip;
        public static final int keynote_retry = R.id.keynote_retry;
        public static final int later_btn = R.id.later_btn;
        public static final int layout_rate = R.id.layout_rate;
        public static final int layout_root = R.id.layout_root;
        public static final int linkmic_apply_iv = R.id.linkmic_apply_iv;
        public static final int linkmic_apply_tv = R.id.linkmic_apply_tv;
        public static final int linkmic_root = R.id.linkmic_root;
        public static final int listView = R.id.listView;
        public static final int loading = R.id.loading;
        public static final int loading_container = R.id.loading_container;
        public static final int lottie_animation_view = R.id.lottie_animation_view;
        public static final int lottie_group_like = R.id.lottie_group_like;
        public static final int lottie_hands_up = R.id.lottie_hands_up;
        public static final int lottie_view = R.id.lottie_view;
        /**
         * A second pair like the countdown one: maskContainer and mask_container each match only
         * views declared with that exact name.
         */
        public static final int maskContainer = R.id.maskContainer;
        public static final int mask_container = R.id.mask_container;
        public static final int net_bad = R.id.net_bad;
        public static final int only_teacher_btn = R.id.only_teacher_btn;
        public static final int only_teacher_btn_selected_view = R.id.only_teacher_btn_selected_view;
        public static final int open_camera_btn = R.id.open_camera_btn;
        public static final int point_loading = R.id.point_loading;
        public static final int point_loading_layout = R.id.point_loading_layout;
        public static final int private_chat_container = R.id.private_chat_container;
        public static final int private_chat_view = R.id.private_chat_view;
        public static final int progressBar = R.id.progressBar;
        public static final int quiz_index_layout = R.id.quiz_index_layout;
        public static final int quiz_question_view_isright_id = R.id.quiz_question_view_isright_id;
        public static final int quiz_question_view_questionid_id = R.id.quiz_question_view_questionid_id;
        public static final int quiz_report_right_number_tv = R.id.quiz_report_right_number_tv;
        public static final int quiz_report_use_time_tv = R.id.quiz_report_use_time_tv;
        public static final int rankTv = R.id.rankTv;
        public static final int recyclerStudents = R.id.recyclerStudents;
        public static final int rlRtcTeacherContainer = R.id.rlRtcTeacherContainer;
        public static final int rl_default_loading_container = R.id.rl_default_loading_container;
        public static final int rootView = R.id.rootView;
        public static final int rtcLiveConverView = R.id.rtcLiveConverView;
        public static final int rtcTeacherRoot = R.id.rtcTeacherRoot;
        public static final int screenshotAnimView = R.id.screenshotAnimView;
        public static final int screenshotIv = R.id.screenshotIv;
        public static final int sdv_group_avatar = R.id.sdv_group_avatar;
        public static final int settingEyeProtectionSwitch = R.id.settingEyeProtectionSwitch;
        public static final int speech_to_text_panel_btn = R.id.speech_to_text_panel_btn;
        public static final int stageRoot = R.id.stageRoot;
        public static final int switch_camera = R.id.switch_camera;
        public static final int tagPptIv = R.id.tagPptIv;
        public static final int teach_link_loading = R.id.teach_link_loading;
        public static final int teach_medalIv = R.id.teach_medalIv;
        public static final int teach_username = R.id.teach_username;
        public static final int teacherBubbleContainer = R.id.teacherBubbleContainer;
        public static final int texture_container = R.id.texture_container;
        public static final int title = R.id.title;
        public static final int titleContainerTop = R.id.titleContainerTop;
        public static final int title_line = R.id.title_line;
        public static final int title_text = R.id.title_text;
        public static final int title_view = R.id.title_view;
        public static final int tools_bar_divider = R.id.tools_bar_divider;
        public static final int tools_bar_panel_btn = R.id.tools_bar_panel_btn;
        public static final int tvBatterText = R.id.tvBatterText;
        public static final int tvCoinCount = R.id.tvCoinCount;
        public static final int tv_group_coin_count = R.id.tv_group_coin_count;
        public static final int tv_group_like_count = R.id.tv_group_like_count;
        public static final int tv_group_user_name = R.id.tv_group_user_name;
        public static final int tv_msg_content = R.id.tv_msg_content;
        /**
         * The five tv_rate_ ids are separate views, so picking one of them from a number needs an
         * explicit mapping to the field.
         */
        public static final int tv_rate_08 = R.id.tv_rate_08;
        public static final int tv_rate_10 = R.id.tv_rate_10;
        public static final int tv_rate_125 = R.id.tv_rate_125;
        public static final int tv_rate_15 = R.id.tv_rate_15;
        public static final int tv_rate_20 = R.id.tv_rate_20;
        public static final int tv_send = R.id.tv_send;
        public static final int tv_text_count = R.id.tv_text_count;
        public static final int update_bg = R.id.update_bg;
        public static final int update_btn_layout = R.id.update_btn_layout;
        public static final int update_btn_text = R.id.update_btn_text;
        public static final int update_check_cancel_btn = R.id.update_check_cancel_btn;
        public static final int update_check_ok_btn = R.id.update_check_ok_btn;
        public static final int update_content_root = R.id.update_content_root;
        public static final int update_download_text = R.id.update_download_text;
        public static final int update_progress = R.id.update_progress;
        public static final int update_progress_text = R.id.update_progress_text;
        public static final int update_rocket_lottie = R.id.update_rocket_lottie;
        public static final int update_root = R.id.update_root;
        public static final int update_title_txt = R.id.update_title_txt;
        public static final int update_version_txt = R.id.update_version_txt;
        public static final int updating_text = R.id.updating_text;
        public static final int video_hint = R.id.video_hint;
        public static final int view_group_like_bg = R.id.view_group_like_bg;
        public static final int wall_item_container = R.id.wall_item_container;
        public static final int wall_item_container_background = R.id.wall_item_container_background;
        public static final int wall_item_content_tv = R.id.wall_item_content_tv;
        public static final int wall_item_name_tv = R.id.wall_item_name_tv;
        public static final int wall_item_shadow = R.id.wall_item_shadow;
        /**
         * Twelve xs_microapp_m_ view ids for loading and title bar views. They share their prefix
         * with one layout and seven string entries in this class.
         */
        public static final int xs_microapp_m_app_name_tv = R.id.xs_microapp_m_app_name_tv;
        public static final int xs_microapp_m_center_pt = R.id.xs_microapp_m_center_pt;
        public static final int xs_microapp_m_download_progress_tv = R.id.xs_microapp_m_download_progress_tv;
        public static final int xs_microapp_m_fail_msg_tv = R.id.xs_microapp_m_fail_msg_tv;
        public static final int xs_microapp_m_loading_bg_img = R.id.xs_microapp_m_loading_bg_img;
        public static final int xs_microapp_m_loading_icon = R.id.xs_microapp_m_loading_icon;
        public static final int xs_microapp_m_loading_title_bar = R.id.xs_microapp_m_loading_title_bar;
        public static final int xs_microapp_m_page_close = R.id.xs_microapp_m_page_close;
        public static final int xs_microapp_m_titlebar_capsule = R.id.xs_microapp_m_titlebar_capsule;
        public static final int xs_microapp_m_titlebar_capsule_back = R.id.xs_microapp_m_titlebar_capsule_back;
        public static final int xs_microapp_m_titlebar_capsule_divider = R.id.xs_microapp_m_titlebar_capsule_divider;
        public static final int xs_microapp_m_titlebar_capsule_more = R.id.xs_microapp_m_titlebar_capsule_more;
    }

    /**
     * Layout ids for LayoutInflater.inflate. ev_half_gold_rank_item appears here and in the
     * lowercase layout holder, with one value.
     */
    public static final class Layout {
        public static final int ev_half_gold_rank_item = R.layout.ev_half_gold_rank_item;
        public static final int self_qa_options_container = R.layout.self_qa_options_container;
        public static final int simple_view_bottom = R.layout.simple_view_bottom;
        public static final int simple_view_question_item = R.layout.simple_view_question_item;
        public static final int simpleqa_view_right = R.layout.simpleqa_view_right;
        public static final int teach_half_no_net_container = R.layout.teach_half_no_net_container;
        public static final int teach_no_net_container = R.layout.teach_no_net_container;
    }

    /**
     * The main layout id holder. Each id inflates the whole XML tree it names, and the ids in the
     * id holder find views only inside trees that declare them.
     */
    public static final class layout {
        public static final int action_attention_view = R.layout.action_attention_view;
        public static final int ai_classroom_feedback_layout = R.layout.ai_classroom_feedback_layout;
        public static final int ai_middle_courseware_view_countdown_timer = R.layout.ai_middle_courseware_view_countdown_timer;
        public static final int batter_envelope_fragment = R.layout.batter_envelope_fragment;
        public static final int classroom_group_ballot_fragment = R.layout.classroom_group_ballot_fragment;
        public static final int classroom_group_ballot_option = R.layout.classroom_group_ballot_option;
        /**
         * compete_mic_auido_item and compete_mic_half_auido_item are the two values that
         * CompeteMicAudioViewItem.getViewType returns from R.layout, so these fields equal that
         * item's view types.
         */
        public static final int compete_mic_auido_item = R.layout.compete_mic_auido_item;
        public static final int compete_mic_half_auido_item = R.layout.compete_mic_half_auido_item;
        /**
         * The video row and video view layouts also come in full and half pairs, four ids in all.
         */
        public static final int compete_mic_half_video_item = R.layout.compete_mic_half_video_item;
        public static final int compete_mic_half_video_view_layout = R.layout.compete_mic_half_video_view_layout;
        public static final int compete_mic_video_item = R.layout.compete_mic_video_item;
        public static final int compete_mic_video_view_layout = R.layout.compete_mic_video_view_layout;
        /**
         * The four countdown timer layouts are separate files, each inflated on its own:
         * ai_middle_courseware, courseware, group_courseware and half_courseware.
         */
        public static final int courseware_view_countdown_timer = R.layout.courseware_view_countdown_timer;
        public static final int ev_half_gold_rank_item = R.layout.ev_half_gold_rank_item;
        public static final int ev_half_playback_rate_fragment = R.layout.ev_half_playback_rate_fragment;
        public static final int ev_im_chat_input_dialog = R.layout.ev_im_chat_input_dialog;
        public static final int ev_im_text_chat_item = R.layout.ev_im_text_chat_item;
        public static final int ev_trisplit_fragment_gold_rank = R.layout.ev_trisplit_fragment_gold_rank;
        public static final int fragment_group_live_teacher_rtc = R.layout.fragment_group_live_teacher_rtc;
        public static final int fragment_mask_half_live = R.layout.fragment_mask_half_live;
        public static final int fragment_settings = R.layout.fragment_settings;
        public static final int fragment_stage = R.layout.fragment_stage;
        public static final int fragment_teacher_rtc = R.layout.fragment_teacher_rtc;
        public static final int group_chat_emoji_panel = R.layout.group_chat_emoji_panel;
        public static final int group_chat_im_chat_input_layout = R.layout.group_chat_im_chat_input_layout;
        public static final int group_courseware_view_countdown_timer = R.layout.group_courseware_view_countdown_timer;
        public static final int half_courseware_quiz_answer_layout = R.layout.half_courseware_quiz_answer_layout;
        public static final int half_courseware_quiz_bottom_bar_layout = R.layout.half_courseware_quiz_bottom_bar_layout;
        public static final int half_courseware_quiz_bottom_bar_option = R.layout.half_courseware_quiz_bottom_bar_option;
        public static final int half_courseware_quiz_report_layout = R.layout.half_courseware_quiz_report_layout;
        public static final int half_courseware_view_countdown_timer = R.layout.half_courseware_view_countdown_timer;
        public static final int half_im_call_one_panel = R.layout.half_im_call_one_panel;
        public static final int half_im_chat_room_view_item = R.layout.half_im_chat_room_view_item;
        public static final int half_loading_view = R.layout.half_loading_view;
        public static final int im_call1_view = R.layout.im_call1_view;
        public static final int layout_group_pk_userinfo = R.layout.layout_group_pk_userinfo;
        public static final int layout_positive_feedback_widget = R.layout.layout_positive_feedback_widget;
        public static final int layout_private_chat = R.layout.layout_private_chat;
        public static final int new_courseware_quiz_exception_view_layout = R.layout.new_courseware_quiz_exception_view_layout;
        public static final int new_courseware_quiz_question_view = R.layout.new_courseware_quiz_question_view;
        public static final int new_courseware_quiz_report_layout = R.layout.new_courseware_quiz_report_layout;
        public static final int sign_request_dialog = R.layout.sign_request_dialog;
        public static final int stage_empty_item = R.layout.stage_empty_item;
        public static final int teach_view_battery_icon = R.layout.teach_view_battery_icon;
        /**
         * update_dialog_layout and update_dialog_new_layout are separate layouts with separate
         * ids.
         */
        public static final int update_dialog_layout = R.layout.update_dialog_layout;
        public static final int update_dialog_new_layout = R.layout.update_dialog_new_layout;
        public static final int viewholder_rtc_quality = R.layout.viewholder_rtc_quality;
        public static final int xs_microapp_m_layout_launch_loading = R.layout.xs_microapp_m_layout_launch_loading;
    }

    /**
     * Raw resource ids, opened as streams with openRawResource or handed to media APIs by id. The
     * file bytes are packaged as they are, and the id says nothing about their format.
     */
    public static final class raw {
        public static final int speech_begin = R.raw.speech_begin;
        public static final int speech_end = R.raw.speech_end;
    }

    /**
     * Fourteen more raw ids. comfort, fist and handclap each have a second entry with an _audio
     * suffix, which is a separate file with its own id. The hb_ entries are seven further files.
     */
    public static final class RawIds {
        public static final int class_bell = R.raw.class_bell;
        public static final int comfort = R.raw.comfort;
        public static final int comfort_audio = R.raw.comfort_audio;
        public static final int fist = R.raw.fist;
        public static final int fist_audio = R.raw.fist_audio;
        public static final int handclap = R.raw.handclap;
        public static final int handclap_audio = R.raw.handclap_audio;
        public static final int hb_background = R.raw.hb_background;
        public static final int hb_chenghao = R.raw.hb_chenghao;
        public static final int hb_chuxian = R.raw.hb_chuxian;
        public static final int hb_daojishi = R.raw.hb_daojishi;
        public static final int hb_dianji = R.raw.hb_dianji;
        public static final int hb_jieguo = R.raw.hb_jieguo;
        public static final int hb_kaishi = R.raw.hb_kaishi;
    }

    /**
     * String ids for getString. Text is looked up for the configuration current at the time of the
     * call, so a string fetched once and kept does not follow a later locale change. A string with
     * format arguments needs getString(id, args).
     */
    public static final class StringIds {
        public static final int app_name = R.string.app_name;
        public static final int class_room_compete_mic_aiclass = R.string.class_room_compete_mic_aiclass;
        public static final int class_room_compete_mic_cancel_title = R.string.class_room_compete_mic_cancel_title;
        public static final int class_room_compete_mic_muted_toast = R.string.class_room_compete_mic_muted_toast;
        public static final int class_room_compete_mic_title = R.string.class_room_compete_mic_title;
        public static final int classroom_submit_error = R.string.classroom_submit_error;
        public static final int countdown_time_default = R.string.countdown_time_default;
        public static final int enter_room_error = R.string.enter_room_error;
        public static final int gesture_statistics_text = R.string.gesture_statistics_text;
        public static final int half_loading_error_tips = R.string.half_loading_error_tips;
        public static final int half_loading_tips = R.string.half_loading_tips;
        public static final int keep_going = R.string.keep_going;
        public static final int no_gold_rank_while_playing = R.string.no_gold_rank_while_playing;
        public static final int teach_tag_not_permitted = R.string.teach_tag_not_permitted;
        public static final int teacher_private_chat = R.string.teacher_private_chat;
        public static final int update_download = R.string.update_download;
        public static final int update_downloading = R.string.update_downloading;
        public static final int update_downloading_bg = R.string.update_downloading_bg;
        public static final int update_install = R.string.update_install;
        public static final int update_title_force = R.string.update_title_force;
        public static final int update_title_normal = R.string.update_title_normal;
        public static final int xs_microapp_m_acquire_album = R.string.xs_microapp_m_acquire_album;
        public static final int xs_microapp_m_acquire_camera = R.string.xs_microapp_m_acquire_camera;
        public static final int xs_microapp_m_acquire_geo_info = R.string.xs_microapp_m_acquire_geo_info;
        public static final int xs_microapp_m_acquire_microphone = R.string.xs_microapp_m_acquire_microphone;
        public static final int xs_microapp_m_acquire_public_info = R.string.xs_microapp_m_acquire_public_info;
        public static final int xs_microapp_m_acquire_your_binding_phonenum = R.string.xs_microapp_m_acquire_your_binding_phonenum;
        public static final int xs_microapp_m_acquire_your_receive_address = R.string.xs_microapp_m_acquire_your_receive_address;
    }

    /**
     * Style ids, applied wherever a style or theme id is accepted, such as a Dialog's theme
     * argument or a window animation style. A style supplies a set of attribute values, and
     * attributes set directly on a view override it.
     */
    public static final class style {
        public static final int AbsPopDialog = R.style.AbsPopDialog;
        public static final int Dialog_FullScreen = R.style.Dialog_FullScreen;
        public static final int ImEditDialogTheme = R.style.ImEditDialogTheme;
        public static final int update_dialog_animation = R.style.update_dialog_animation;
    }

    /**
     * Styleable arrays and indices for reading custom view attributes. Each int[] lists the
     * attributes of one view, and the int fields right after it are positions in that array, so an
     * index is only valid with its own array. Pass the array to obtainStyledAttributes, read with
     * the index, then recycle the TypedArray.
     */
    public static final class Styleable {
        /**
         * This field holds the same array object as R.styleable.BadgeView, not a copy, so a write
         * to its elements would be seen through R as well.
         */
        public static final int[] BadgeView = R.styleable.BadgeView;
        public static final int BadgeView_badge_color = R.styleable.BadgeView_badge_color;
        public static final int BadgeView_badge_mode = R.styleable.BadgeView_badge_mode;
        public static final int[] FontConfig = R.styleable.FontConfig;
        public static final int FontConfig_fontType = R.styleable.FontConfig_fontType;
        public static final int FontConfig_forceExcludeFontPadding = R.styleable.FontConfig_forceExcludeFontPadding;
        public static final int FontConfig_forceIncludeFontPadding = R.styleable.FontConfig_forceIncludeFontPadding;
        public static final int[] GradientLoadingView = R.styleable.GradientLoadingView;
        public static final int GradientLoadingView_numberOfDots = R.styleable.GradientLoadingView_numberOfDots;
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
        /**
         * Five VoiceWaveView attributes, read through this array in the same way: column,
         * column_direction, column_margin, and the max and min amplitude.
         */
        public static final int[] VoiceWaveView = R.styleable.VoiceWaveView;
        public static final int VoiceWaveView_column = R.styleable.VoiceWaveView_column;
        public static final int VoiceWaveView_column_direction = R.styleable.VoiceWaveView_column_direction;
        public static final int VoiceWaveView_column_margin = R.styleable.VoiceWaveView_column_margin;
        public static final int VoiceWaveView_column_max_amplitude = R.styleable.VoiceWaveView_column_max_amplitude;
        public static final int VoiceWaveView_column_min_amplitude = R.styleable.VoiceWaveView_column_min_amplitude;
        /**
         * The switch attributes use the longer xs_microapp_m_AppbrandSwitch_ prefix; each index
         * still pairs only with the xs_microapp_m_AppbrandSwitch array above it.
         */
        public static final int[] xs_microapp_m_AppbrandSwitch = R.styleable.xs_microapp_m_AppbrandSwitch;
        public static final int xs_microapp_m_AppbrandSwitch_xs_microapp_as_switchMinWidth = R.styleable.xs_microapp_m_AppbrandSwitch_xs_microapp_as_switchMinWidth;
        public static final int xs_microapp_m_AppbrandSwitch_xs_microapp_as_switchPadding = R.styleable.xs_microapp_m_AppbrandSwitch_xs_microapp_as_switchPadding;
        public static final int xs_microapp_m_AppbrandSwitch_xs_microapp_as_thumb = R.styleable.xs_microapp_m_AppbrandSwitch_xs_microapp_as_thumb;
        public static final int xs_microapp_m_AppbrandSwitch_xs_microapp_as_track = R.styleable.xs_microapp_m_AppbrandSwitch_xs_microapp_as_track;
    }
}
