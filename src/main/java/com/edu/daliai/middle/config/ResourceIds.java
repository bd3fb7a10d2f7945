/*
 * Defines fixed integer identifiers as compile-time constants, grouped into one nested class for
 * drawables and one for strings. Nothing here computes, caches or looks anything up; callers read
 * a constant by name and pass the number on. Because every field is a static final int set from a
 * literal, the Java compiler copies each value into any class that reads it, so a changed value
 * only reaches callers once they are recompiled. The values in each group rise with the names in
 * character order rather than by meaning, so no id can be derived from another by arithmetic.
 */
package com.edu.daliai.middle.config;

/**
 * Only holds the two nested constant groups and declares no state of its own. Both groups use
 * plain int, so the compiler cannot tell a drawable id from a string id; passing a StringIds value
 * where a drawable is expected compiles and fails only when that lookup runs.
 */
public final class ResourceIds {
    /**
     * Instances hold no fields and no behaviour, since every member is static; callers reach the
     * constants through the class name and never need an instance.
     */
    public ResourceIds() {
    }

    /**
     * Three drawable identifiers with consecutive values from 2131623936 to 2131623938. They lie
     * well below the lowest string value, 2131820544, so the two groups shown here use separate,
     * non-overlapping ranges.
     */
    public static final class DrawableIds {
        /**
         * The values climb by one in name order, back before close before launcher. Code should
         * still name the constant it needs rather than add an offset to this one, because nothing
         * here fixes that adjacency.
         */
        public static final int ic_back_black_online = 2131623936;
        public static final int ic_close_black_online = 2131623937;
        /**
         * Highest drawable value here, 2131623938. It is still far below every value in StringIds.
         */
        public static final int ic_launcher = 2131623938;

        /**
         * Like the outer class, this constructor creates an empty object; the constants are static
         * and read as DrawableIds.ic_launcher without any instance.
         */
        public DrawableIds() {
        }
    }

    /**
     * String identifiers, ordered so that values rise with each declaration from PERMISSION_CAMERA
     * through xs_mircoapp_m_user_location_authorize_description; the one exception is is_monitor,
     * declared last. Because all are constant expressions, they can serve directly as case labels
     * in a switch over a string id. The sequence has gaps, so counting declarations does not give
     * a value.
     */
    public static final class StringIds {
        /**
         * Lowest string value, 2131820544. Upper-case names come first because upper-case letters
         * sort before lower-case ones in character order, so PERMISSION_, PLUGIN_ and REQUEST_
         * precede abc_.
         */
        public static final int PERMISSION_CAMERA = 2131820544;
        public static final int PERMISSION_RECORD = 2131820545;
        /**
         * The PLUGIN_ variants are separate constants with their own values, 2131820546 and
         * 2131820547, not aliases of the two above. Switching a caller from one to the other
         * changes which entry it reads.
         */
        public static final int PLUGIN_PERMISSION_CAMERA = 2131820546;
        public static final int PLUGIN_PERMISSION_RECORD = 2131820547;
        public static final int PLUGIN_REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE = 2131820548;
        /**
         * The value jumps from 2131820548 to 2131820553, showing that neighbouring declarations
         * need not differ by one.
         */
        public static final int REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE = 2131820553;
        /**
         * From here through abc_toolbar_collapse_description the values run unbroken by one,
         * 2131820560 to 2131820586, matching the names' character order rather than any grouping
         * by screen or feature.
         */
        public static final int abc_action_bar_home_description = 2131820560;
        public static final int abc_action_bar_up_description = 2131820561;
        public static final int abc_action_menu_overflow_description = 2131820562;
        public static final int abc_action_mode_done = 2131820563;
        public static final int abc_activity_chooser_view_see_all = 2131820564;
        public static final int abc_activitychooserview_choose_application = 2131820565;
        public static final int abc_capital_off = 2131820566;
        public static final int abc_capital_on = 2131820567;
        /**
         * The shortcut labels follow alphabetical order (alt, ctrl, delete, enter, function, meta,
         * shift, space, sym), not any keyboard layout, so code that walks modifier keys must map
         * each key to its constant by name.
         */
        public static final int abc_menu_alt_shortcut_label = 2131820568;
        public static final int abc_menu_ctrl_shortcut_label = 2131820569;
        public static final int abc_menu_delete_shortcut_label = 2131820570;
        public static final int abc_menu_enter_shortcut_label = 2131820571;
        public static final int abc_menu_function_shortcut_label = 2131820572;
        public static final int abc_menu_meta_shortcut_label = 2131820573;
        public static final int abc_menu_shift_shortcut_label = 2131820574;
        public static final int abc_menu_space_shortcut_label = 2131820575;
        public static final int abc_menu_sym_shortcut_label = 2131820576;
        public static final int abc_prepend_shortcut_label = 2131820577;
        public static final int abc_search_hint = 2131820578;
        public static final int abc_searchview_description_clear = 2131820579;
        public static final int abc_searchview_description_query = 2131820580;
        public static final int abc_searchview_description_search = 2131820581;
        public static final int abc_searchview_description_submit = 2131820582;
        public static final int abc_searchview_description_voice = 2131820583;
        public static final int abc_shareactionprovider_share_with = 2131820584;
        public static final int abc_shareactionprovider_share_with_application = 2131820585;
        public static final int abc_toolbar_collapse_description = 2131820586;
        /**
         * After abc_toolbar_collapse_description at 2131820586 the next value is 2131820593,
         * another gap; the four activity_update_ names then run contiguously to 2131820596.
         */
        public static final int activity_update_speed = 2131820593;
        public static final int activity_update_tips = 2131820594;
        public static final int activity_update_title = 2131820595;
        public static final int activity_update_values = 2131820596;
        /**
         * ai_feedback is a single entry unrelated in value to feedback_text_title, teach_feedback
         * or the qa_feedback_ series; each feedback-named constant must be chosen on its own.
         */
        public static final int ai_feedback = 2131820597;
        public static final int ai_group_loading_error_tips = 2131820598;
        public static final int ai_loading_tips = 2131820599;
        /**
         * Here button_1 and button_2 differ by one (2131820600 and 2131820601), but this only
         * holds because no other name sorts between them; the same assumption fails for the
         * qa_feedback_ and self_qa_option_ series further down.
         */
        public static final int alert_start_popup_button_1 = 2131820600;
        public static final int alert_start_popup_button_2 = 2131820601;
        public static final int alert_start_popup_text = 2131820602;
        /**
         * Mirrors the alert_start_popup_ trio and adds alert_update_popup_text_title, which sorts
         * after alert_update_popup_text because a longer name with the same start sorts later.
         */
        public static final int alert_update_popup_button_1 = 2131820603;
        public static final int alert_update_popup_button_2 = 2131820604;
        public static final int alert_update_popup_text = 2131820605;
        public static final int alert_update_popup_text_title = 2131820606;
        /**
         * The app_ constants are only numbers here; the text they select is not part of this
         * class, so these fields say nothing about what that text contains.
         */
        public static final int app_company = 2131820607;
        public static final int app_customer_service_telephone_numbers = 2131820608;
        public static final int app_name = 2131820609;
        public static final int appbar_scrolling_view_behavior = 2131820610;
        /**
         * back is 2131820611 and board_setting_title is 2131820613, so the value between them is
         * not declared in this class.
         */
        public static final int back = 2131820611;
        public static final int board_setting_title = 2131820613;
        public static final int bottom_sheet_behavior = 2131820614;
        /**
         * cancel is one of several cancel-named ids (common_dialog_cancel, permission_cancel,
         * plugin_permission_cancel, hms_cancel, upsdk_cancel and others), each with its own value;
         * changing which one a dialog uses changes the entry it shows.
         */
        public static final int cancel = 2131820615;
        public static final int character_counter_content_description = 2131820616;
        public static final int character_counter_overflowed_content_description = 2131820617;
        public static final int character_counter_pattern = 2131820618;
        /**
         * chip_text at 2131820627 follows character_counter_pattern at 2131820618, a gap of nine.
         */
        public static final int chip_text = 2131820627;
        public static final int class_finish_miss_gold = 2131820628;
        public static final int class_finish_no_reward = 2131820629;
        /**
         * The class_room_compete_mic_ entries form one unbroken run of 21 values, 2131820630 to
         * 2131820650, in name order; audio, video and random titles are interleaved alphabetically
         * rather than grouped by mode.
         */
        public static final int class_room_compete_mic_aiclass = 2131820630;
        public static final int class_room_compete_mic_apply_fail = 2131820631;
        public static final int class_room_compete_mic_audio_serial = 2131820632;
        public static final int class_room_compete_mic_audio_title = 2131820633;
        public static final int class_room_compete_mic_audio_waiting_title = 2131820634;
        public static final int class_room_compete_mic_cancel_apply_fail = 2131820635;
        public static final int class_room_compete_mic_cancel_title = 2131820636;
        public static final int class_room_compete_mic_default_class_name = 2131820637;
        public static final int class_room_compete_mic_exceed_max_serial = 2131820638;
        public static final int class_room_compete_mic_muted_toast = 2131820639;
        public static final int class_room_compete_mic_random_title = 2131820640;
        public static final int class_room_compete_mic_requiring = 2131820641;
        public static final int class_room_compete_mic_role_group_teacher = 2131820642;
        public static final int class_room_compete_mic_self_up = 2131820643;
        public static final int class_room_compete_mic_self_up_mic_title = 2131820644;
        public static final int class_room_compete_mic_serial = 2131820645;
        public static final int class_room_compete_mic_title = 2131820646;
        public static final int class_room_compete_mic_video_connected_mute_toast = 2131820647;
        public static final int class_room_compete_mic_video_serial = 2131820648;
        public static final int class_room_compete_mic_video_title = 2131820649;
        public static final int class_room_compete_mic_waiting_title = 2131820650;
        /**
         * A distinct id from private_chat_connected, private_chat_end, teacher_private_chat and
         * teacher_invite_private_chat; each chat-related string has to be picked by its own
         * constant.
         */
        public static final int class_room_private_chat = 2131820651;
        /**
         * The three speech-mic entries are contiguous, close, no_permission then no_voice, at
         * 2131820652 to 2131820654.
         */
        public static final int class_room_speech_mic_close = 2131820652;
        public static final int class_room_speech_mic_no_permission = 2131820653;
        public static final int class_room_speech_mic_no_voice = 2131820654;
        public static final int class_room_stage_screen_default_text = 2131820655;
        public static final int classroom_clicker_submit = 2131820656;
        /**
         * The four gesture tips run 666, heart, high_five, like at 2131820657 to 2131820660, the
         * same alphabetical order used by gesture_action_ and gesture_prompt_ below.
         */
        public static final int classroom_gesture_on_666_tips = 2131820657;
        public static final int classroom_gesture_on_heart_tips = 2131820658;
        public static final int classroom_gesture_on_high_five_tips = 2131820659;
        public static final int classroom_gesture_on_like_tips = 2131820660;
        public static final int classroom_loading = 2131820661;
        public static final int classroom_permission_camera_tip = 2131820662;
        public static final int classroom_submit_error = 2131820663;
        /**
         * Within the survey group "acquire" sorts before "like" and "no" before "yes", so values
         * go acquire_no, acquire_yes, like_no, like_yes, then the two titles.
         */
        public static final int classroom_survey_acquire_no = 2131820664;
        public static final int classroom_survey_acquire_yes = 2131820665;
        public static final int classroom_survey_like_no = 2131820666;
        public static final int classroom_survey_like_yes = 2131820667;
        public static final int classroom_survey_title_acquire = 2131820668;
        public static final int classroom_survey_title_like = 2131820669;
        public static final int clear_text_end_icon_content_description = 2131820670;
        /**
         * These dialog labels are separate from the bare cancel constant and from
         * string_dlg_cancel_text and string_dlg_confirm_text; a dialog reading one set is not
         * affected by changing another.
         */
        public static final int common_dialog_cancel = 2131820671;
        public static final int common_dialog_i_got_it = 2131820672;
        public static final int common_dialog_ok = 2131820673;
        public static final int common_error = 2131820674;
        public static final int common_loading = 2131820675;
        public static final int common_no_net = 2131820676;
        public static final int common_refresh = 2131820677;
        /**
         * compete_mic_up_me sits apart from the class_room_compete_mic_ run because its name
         * starts with "compete", which sorts after "common_" and before "config_".
         */
        public static final int compete_mic_up_me = 2131820678;
        public static final int config_api_error = 2131820679;
        /**
         * content_description_off is 2131820681 while config_api_error is 2131820679; the entries
         * run off, on, switch, so off is one below on.
         */
        public static final int content_description_off = 2131820681;
        public static final int content_description_on = 2131820682;
        public static final int content_description_switch = 2131820683;
        /**
         * The core_ names run from 2131820684 to 2131820688; core_lesson_err_retry precedes
         * core_lesson_load_err because "e" sorts before "l".
         */
        public static final int core_classroom_intercept = 2131820684;
        public static final int core_lesson_err_retry = 2131820685;
        public static final int core_lesson_load_err = 2131820686;
        public static final int core_lesson_loading = 2131820687;
        public static final int core_network_not_available = 2131820688;
        /**
         * count_down_des sorts before countdown_time_default because the underscore in "count_"
         * has a lower character code than the "d" in "countd".
         */
        public static final int count_down_des = 2131820689;
        public static final int countdown_time_default = 2131820690;
        public static final int courseware_load_failed = 2131820691;
        public static final int courseware_loading = 2131820692;
        public static final int cqc_hit_toast_text = 2131820693;
        public static final int danmaku_enter_guide_text = 2131820694;
        public static final int danmaku_leave_guide_text = 2131820695;
        public static final int debug_label = 2131820696;
        public static final int default_loading = 2131820697;
        /**
         * deny_teacher_invite is 2131820698 and enter_room_error is 2131820700; once more the
         * values skip one.
         */
        public static final int deny_teacher_invite = 2131820698;
        public static final int enter_room_error = 2131820700;
        public static final int error_icon_content_description = 2131820701;
        public static final int ev_half_teach_gold_rank = 2131820702;
        public static final int exposed_dropdown_menu_content_description = 2131820703;
        public static final int fab_transformation_scrim_behavior = 2131820704;
        public static final int fab_transformation_sheet_behavior = 2131820705;
        /**
         * The feedback_ names run hint, list_empty, then the three text_ entries, contiguous at
         * 2131820706 to 2131820710.
         */
        public static final int feedback_hint_text = 2131820706;
        public static final int feedback_list_empty = 2131820707;
        public static final int feedback_text_btn = 2131820708;
        public static final int feedback_text_content = 2131820709;
        public static final int feedback_text_title = 2131820710;
        public static final int follow_to_read_warn = 2131820711;
        /**
         * The four gesture actions sit at 2131820712 to 2131820715 in the order 666, heart,
         * highfive, like.
         */
        public static final int gesture_action_666 = 2131820712;
        public static final int gesture_action_heart = 2131820713;
        public static final int gesture_action_highfive = 2131820714;
        public static final int gesture_action_like = 2131820715;
        /**
         * These three camera-related gesture entries fall between the action and prompt series
         * only because of where "no" and "on" and "open" sort.
         */
        public static final int gesture_no_camera = 2131820716;
        public static final int gesture_on_camera_off_tips = 2131820717;
        public static final int gesture_open_camera_tips = 2131820718;
        /**
         * Each gesture_prompt_ value is exactly seven above the matching gesture_action_ value for
         * all four pairs (for example 2131820712 and 2131820719), yet nothing in this class fixes
         * that offset; lookups should use both constants by name.
         */
        public static final int gesture_prompt_666 = 2131820719;
        public static final int gesture_prompt_heart = 2131820720;
        public static final int gesture_prompt_highfive = 2131820721;
        public static final int gesture_prompt_like = 2131820722;
        public static final int gesture_statistics_text = 2131820723;
        /**
         * give_up is a single entry; keep_going further down is the other choice a caller might
         * offer beside it, with an unrelated value, 2131820816.
         */
        public static final int give_up = 2131820724;
        /**
         * gold_get_honor and gold_next_honor are adjacent, 2131820725 and 2131820726.
         */
        public static final int gold_get_honor = 2131820725;
        public static final int gold_next_honor = 2131820726;
        /**
         * Both group_chat_ entries, then group_im_playback_msg, precede the group_load_ and
         * group_loading_ entries because "c" and "i" sort before "l".
         */
        public static final int group_chat_asr_disable_while_following = 2131820727;
        public static final int group_chat_ban_by_teacher = 2131820728;
        public static final int group_im_playback_msg = 2131820729;
        public static final int group_load_retry = 2131820730;
        public static final int group_loading_error_tips = 2131820731;
        public static final int group_loading_tips = 2131820732;
        /**
         * group_pk_count_down_tips is the only group_pk_ entry here and is unrelated in value to
         * the pk_ series.
         */
        public static final int group_pk_count_down_tips = 2131820733;
        /**
         * These two group teacher statuses have counterparts teacher_status_not_inclassroom and
         * teacher_status_not_opencamera at 2131821265 and 2131821266; the group and non-group
         * forms are separate ids.
         */
        public static final int group_teacher_status_not_inclassroom = 2131820734;
        public static final int group_teacher_status_not_opencamera = 2131820735;
        /**
         * The half_im_ entries run asr_retry_hint, asr_text_length_over_limit, not_teacher_only,
         * teacher_only, tools_bar_input_hint at 2131820736 to 2131820740.
         */
        public static final int half_im_asr_retry_hint = 2131820736;
        public static final int half_im_asr_text_length_over_limit = 2131820737;
        public static final int half_im_not_teacher_only = 2131820738;
        public static final int half_im_teacher_only = 2131820739;
        public static final int half_im_tools_bar_input_hint = 2131820740;
        /**
         * half_load_retry, half_loading_error_tips and half_loading_tips repeat the order of the
         * group_ trio at 2131820730 to 2131820732, each with its own value.
         */
        public static final int half_load_retry = 2131820741;
        public static final int half_loading_error_tips = 2131820742;
        public static final int half_loading_tips = 2131820743;
        /**
         * handup and hello_blank_fragment are single entries between the half_ and hms_ runs.
         */
        public static final int handup = 2131820744;
        public static final int hello_blank_fragment = 2131820745;
        public static final int hide_bottom_view_on_scroll_behavior = 2131820746;
        /**
         * The hms_ entries form one contiguous run of 30 values, 2131820747 to 2131820776, ordered
         * by name; download, install and update labels are interleaved alphabetically.
         */
        public static final int hms_abort = 2131820747;
        public static final int hms_abort_message = 2131820748;
        public static final int hms_base_google = 2131820749;
        public static final int hms_base_vmall = 2131820750;
        public static final int hms_bindfaildlg_message = 2131820751;
        public static final int hms_bindfaildlg_title = 2131820752;
        public static final int hms_cancel = 2131820753;
        public static final int hms_check_failure = 2131820754;
        public static final int hms_check_no_update = 2131820755;
        public static final int hms_checking = 2131820756;
        public static final int hms_confirm = 2131820757;
        public static final int hms_download_failure = 2131820758;
        public static final int hms_download_no_space = 2131820759;
        public static final int hms_download_retry = 2131820760;
        public static final int hms_downloading = 2131820761;
        public static final int hms_downloading_loading = 2131820762;
        public static final int hms_downloading_new = 2131820763;
        public static final int hms_gamebox_name = 2131820764;
        public static final int hms_install = 2131820765;
        public static final int hms_install_message = 2131820766;
        public static final int hms_push_channel = 2131820767;
        public static final int hms_push_google = 2131820768;
        public static final int hms_push_vmall = 2131820769;
        public static final int hms_retry = 2131820770;
        public static final int hms_update = 2131820771;
        public static final int hms_update_continue = 2131820772;
        public static final int hms_update_message = 2131820773;
        public static final int hms_update_message_new = 2131820774;
        public static final int hms_update_nettype = 2131820775;
        public static final int hms_update_title = 2131820776;
        /**
         * The relative-time strings are far apart: hours_ago is 2131820777, just_now 2131820815
         * and minutes_ago 2131820927, so they cannot be treated as a block.
         */
        public static final int hours_ago = 2131820777;
        public static final int icon_content_description = 2131820778;
        /**
         * The im_ entries run without a gap from 2131820779 to 2131820809; the ban variants come
         * first because "ban" sorts before "chat".
         */
        public static final int im_asr_hint = 2131820779;
        public static final int im_ban_group = 2131820780;
        public static final int im_ban_myself = 2131820781;
        public static final int im_ban_room = 2131820782;
        /**
         * Each im_ban_test and im_ban_user entry has an _ev twin one value higher, for example
         * 2131820783 and 2131820784, because the longer name sorts directly after the shorter.
         */
        public static final int im_ban_test = 2131820783;
        public static final int im_ban_test_ev = 2131820784;
        public static final int im_ban_user = 2131820785;
        public static final int im_ban_user_ev = 2131820786;
        public static final int im_chat_send_failed_msg = 2131820787;
        public static final int im_chatting_with_tutor = 2131820788;
        public static final int im_default_msg = 2131820789;
        public static final int im_default_playback_msg = 2131820790;
        public static final int im_empty_msg = 2131820791;
        public static final int im_half_chat_ban_all_tips = 2131820792;
        public static final int im_half_chat_ban_self_tips = 2131820793;
        public static final int im_hush_room = 2131820794;
        public static final int im_mine = 2131820795;
        public static final int im_only_show_teacher = 2131820796;
        public static final int im_playback_msg = 2131820797;
        public static final int im_send = 2131820798;
        public static final int im_send_hint = 2131820799;
        /**
         * im_send_too_frequency_tips follows im_send_hint since "h" sorts before "t"; im_send
         * itself is lowest of the three as the shortest name.
         */
        public static final int im_send_too_frequency_tips = 2131820800;
        public static final int im_show_all_msg = 2131820801;
        public static final int im_start_chat_with_tutor = 2131820802;
        public static final int im_sys_msg = 2131820803;
        public static final int im_sys_msg_unsupport = 2131820804;
        public static final int im_tutor = 2131820805;
        public static final int im_uncivilized_tips = 2131820806;
        public static final int im_uncivilized_tips_ev = 2131820807;
        public static final int im_unknown_send_tips = 2131820808;
        public static final int im_words_length_limit_tips = 2131820809;
        /**
         * invoke_api_error is 2131820812 and item_view_role_description is 2131820814; the
         * 2131820813 between them belongs to is_monitor, declared at the end of this class.
         */
        public static final int invoke_api_error = 2131820812;
        public static final int item_view_role_description = 2131820814;
        /**
         * just_now and keep_going are single entries; keep_going pairs by meaning with give_up but
         * not by value.
         */
        public static final int just_now = 2131820815;
        public static final int keep_going = 2131820816;
        /**
         * The name is kept exactly as written; any rename must update every reference, since the
         * identifier is what callers compile against.
         */
        public static final int key_external_derectory_device_parameter = 2131820817;
        /**
         * The label_update_ entries are contiguous from 2131820818 to 2131820831; label_updating
         * comes last because "i" sorts after the underscore in "label_update_".
         */
        public static final int label_update = 2131820818;
        public static final int label_update_exit = 2131820819;
        public static final int label_update_immediately = 2131820820;
        public static final int label_update_install = 2131820821;
        public static final int label_update_later = 2131820822;
        public static final int label_update_now = 2131820823;
        public static final int label_update_open = 2131820824;
        public static final int label_update_open_desc = 2131820825;
        public static final int label_update_open_desc_old = 2131820826;
        public static final int label_update_open_download = 2131820827;
        public static final int label_update_open_exit = 2131820828;
        public static final int label_update_open_later = 2131820829;
        public static final int label_update_open_title = 2131820830;
        public static final int label_updating = 2131820831;
        /**
         * leave_companion_dialog_text precedes leave_dialog_leave, stay and text, and the two
         * leave_during_classroom_ hints follow, all contiguous at 2131820832 to 2131820837.
         */
        public static final int leave_companion_dialog_text = 2131820832;
        public static final int leave_dialog_leave = 2131820833;
        public static final int leave_dialog_stay = 2131820834;
        public static final int leave_dialog_text = 2131820835;
        public static final int leave_during_classroom_hint = 2131820836;
        public static final int leave_during_classroom_sub_hint = 2131820837;
        public static final int left_time = 2131820838;
        /**
         * The lesson_ai_finish_dialog_ entries follow name order (no_more_class,
         * self_study_finish, sub_tips, to_continue_learn, to_jump_btn_text, to_large,
         * to_leave_class, to_small), so large and small tips are not adjacent.
         */
        public static final int lesson_ai_finish_dialog_no_more_class_main_tips = 2131820839;
        public static final int lesson_ai_finish_dialog_self_study_finish_main_tips = 2131820840;
        public static final int lesson_ai_finish_dialog_sub_tips = 2131820841;
        public static final int lesson_ai_finish_dialog_to_continue_learn = 2131820842;
        public static final int lesson_ai_finish_dialog_to_jump_btn_text = 2131820843;
        public static final int lesson_ai_finish_dialog_to_large_main_tips = 2131820844;
        public static final int lesson_ai_finish_dialog_to_leave_class = 2131820845;
        public static final int lesson_ai_finish_dialog_to_small_main_tips = 2131820846;
        public static final int lesson_card_loading = 2131820847;
        /**
         * The lesson_ entries continue contiguously from lesson_card_loading at 2131820847 to
         * lesson_writing at 2131820862.
         */
        public static final int lesson_edit_text_count = 2131820848;
        public static final int lesson_network_waring = 2131820849;
        public static final int lesson_self_study_remind = 2131820850;
        public static final int lesson_shot_screen_error = 2131820851;
        public static final int lesson_solution_failed = 2131820852;
        public static final int lesson_submit = 2131820853;
        public static final int lesson_title_during_class_quit_leave = 2131820854;
        public static final int lesson_title_during_class_quit_stay = 2131820855;
        public static final int lesson_title_during_class_quit_sub_title = 2131820856;
        public static final int lesson_title_during_class_quit_title = 2131820857;
        /**
         * Among the four note-collection entries, error precedes error_limit_exceed and success
         * precedes success_with_no_album, the shorter name sorting first each time.
         */
        public static final int lesson_upload_note_collection_error = 2131820858;
        public static final int lesson_upload_note_collection_error_limit_exceed = 2131820859;
        public static final int lesson_upload_note_collection_success = 2131820860;
        public static final int lesson_upload_note_collection_success_with_no_album = 2131820861;
        public static final int lesson_writing = 2131820862;
        /**
         * The load_status_ entries are contiguous, click_retry, empty, error, loading, retry, at
         * 2131820863 to 2131820867.
         */
        public static final int load_status_click_retry = 2131820863;
        public static final int load_status_empty = 2131820864;
        public static final int load_status_error = 2131820865;
        public static final int load_status_loading = 2131820866;
        public static final int load_status_retry = 2131820867;
        /**
         * mark_fail sorts before mark_success, so the failure id is one below the success id.
         */
        public static final int mark_fail = 2131820868;
        public static final int mark_success = 2131820869;
        /**
         * range_end precedes range_start alphabetically; a caller wanting the start label must not
         * assume it is the lower value.
         */
        public static final int material_slider_range_end = 2131820870;
        public static final int material_slider_range_start = 2131820871;
        /**
         * mic_forbidden_tips is 2131820872 and the next constant, minutes_ago, is 2131820927, a
         * gap of 55 values.
         */
        public static final int mic_forbidden_tips = 2131820872;
        public static final int minutes_ago = 2131820927;
        /**
         * The mtrl_ entries run contiguously from 2131820928 to 2131820962; badge and chip names
         * precede the long mtrl_picker_ series.
         */
        public static final int mtrl_badge_numberless_content_description = 2131820928;
        public static final int mtrl_chip_close_icon_content_description = 2131820929;
        public static final int mtrl_exceed_max_badge_number_content_description = 2131820930;
        public static final int mtrl_exceed_max_badge_number_suffix = 2131820931;
        /**
         * The mtrl_picker_ entries sort by full name, so a11y, announce, cancel, confirm,
         * date_header, day_of_week, invalid, navigate, out_of_range, range_header, save,
         * text_input and toggle appear in that order.
         */
        public static final int mtrl_picker_a11y_next_month = 2131820932;
        public static final int mtrl_picker_a11y_prev_month = 2131820933;
        public static final int mtrl_picker_announce_current_selection = 2131820934;
        public static final int mtrl_picker_cancel = 2131820935;
        public static final int mtrl_picker_confirm = 2131820936;
        public static final int mtrl_picker_date_header_selected = 2131820937;
        public static final int mtrl_picker_date_header_title = 2131820938;
        public static final int mtrl_picker_date_header_unselected = 2131820939;
        public static final int mtrl_picker_day_of_week_column_header = 2131820940;
        public static final int mtrl_picker_invalid_format = 2131820941;
        public static final int mtrl_picker_invalid_format_example = 2131820942;
        public static final int mtrl_picker_invalid_format_use = 2131820943;
        public static final int mtrl_picker_invalid_range = 2131820944;
        public static final int mtrl_picker_navigate_to_year_description = 2131820945;
        public static final int mtrl_picker_out_of_range = 2131820946;
        public static final int mtrl_picker_range_header_only_end_selected = 2131820947;
        public static final int mtrl_picker_range_header_only_start_selected = 2131820948;
        public static final int mtrl_picker_range_header_selected = 2131820949;
        public static final int mtrl_picker_range_header_title = 2131820950;
        public static final int mtrl_picker_range_header_unselected = 2131820951;
        public static final int mtrl_picker_save = 2131820952;
        public static final int mtrl_picker_text_input_date_hint = 2131820953;
        public static final int mtrl_picker_text_input_date_range_end_hint = 2131820954;
        public static final int mtrl_picker_text_input_date_range_start_hint = 2131820955;
        public static final int mtrl_picker_text_input_day_abbr = 2131820956;
        public static final int mtrl_picker_text_input_month_abbr = 2131820957;
        public static final int mtrl_picker_text_input_year_abbr = 2131820958;
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820959;
        public static final int mtrl_picker_toggle_to_day_selection = 2131820960;
        public static final int mtrl_picker_toggle_to_text_input_mode = 2131820961;
        public static final int mtrl_picker_toggle_to_year_selection = 2131820962;
        /**
         * necessary_permission at 2131820963 and plugin_necessary_permission at 2131821043 are
         * separate entries.
         */
        public static final int necessary_permission = 2131820963;
        public static final int network_error = 2131820964;
        public static final int network_unavailable = 2131820965;
        /**
         * no_gold_rank_while_playing is 2131820967 while network_unavailable is 2131820965,
         * another skipped value.
         */
        public static final int no_gold_rank_while_playing = 2131820967;
        /**
         * The note_ entries are contiguous: note, note_area_empty, note_cancel, note_confirm, then
         * three note_delete_ entries, 2131820968 to 2131820974.
         */
        public static final int note = 2131820968;
        public static final int note_area_empty = 2131820969;
        public static final int note_cancel = 2131820970;
        public static final int note_confirm = 2131820971;
        public static final int note_delete_confirm = 2131820972;
        public static final int note_delete_error = 2131820973;
        public static final int note_delete_text = 2131820974;
        /**
         * num_play_speed is unrelated in value to play_speed and to the play_speed_ and
         * playback_rate_ series further down.
         */
        public static final int num_play_speed = 2131820975;
        /**
         * off sorts before on, so off is 2131820976 and on 2131820977; content_description_off and
         * content_description_on, and see_teacher_only_off and see_teacher_only_on, follow the
         * same pattern.
         */
        public static final int off = 2131820976;
        public static final int on = 2131820977;
        /**
         * The name is used as written; renaming it means changing every reference.
         */
        public static final int os_verision_low = 2131820978;
        public static final int password_toggle_content_description = 2131820979;
        /**
         * The four path_password_ entries run at 2131820980 to 2131820983, with eye first and the
         * two mask variants after it.
         */
        public static final int path_password_eye = 2131820980;
        public static final int path_password_eye_mask_strike_through = 2131820981;
        public static final int path_password_eye_mask_visible = 2131820982;
        public static final int path_password_strike_through = 2131820983;
        /**
         * The permission_ values are not contiguous: 2131820984, 2131820986, 2131820988,
         * 2131820990, 2131820993, 2131820997, 2131820998, so no entry can be reached by adding to
         * permission_audio_tip.
         */
        public static final int permission_audio_tip = 2131820984;
        public static final int permission_cancel = 2131820986;
        public static final int permission_deny = 2131820988;
        public static final int permission_go_to_settings = 2131820990;
        public static final int permission_multi_tip = 2131820993;
        public static final int permission_request = 2131820997;
        public static final int permission_storage_tip = 2131820998;
        /**
         * permissions_camera differs from PERMISSION_CAMERA, PLUGIN_PERMISSION_CAMERA and
         * xs_microapp_m_REQUEST_PERMISSION_DESCRIPT_CAMERA only in spelling and case; all four are
         * distinct ids.
         */
        public static final int permissions_camera = 2131820999;
        public static final int permissions_record_audio = 2131821000;
        /**
         * The five photosign buttons sort first, nophoto, rephoto, second, third, not ordinally,
         * so second is 2131821004 rather than first plus one.
         */
        public static final int photosign_button_first = 2131821001;
        public static final int photosign_button_nophoto = 2131821002;
        public static final int photosign_button_rephoto = 2131821003;
        public static final int photosign_button_second = 2131821004;
        public static final int photosign_button_third = 2131821005;
        public static final int photosign_coundown_tip = 2131821006;
        public static final int photosign_sign_tip = 2131821007;
        /**
         * The pk_ series runs contiguously from 2131821008 to 2131821026, with
         * pk_live_count_msg_default one above pk_live_count_msg.
         */
        public static final int pk_enter_classroom_tips = 2131821008;
        public static final int pk_live_count_msg = 2131821009;
        public static final int pk_live_count_msg_default = 2131821010;
        public static final int pk_match_sys_tip = 2131821011;
        /**
         * left sorts before right, so pk_mvp_tips_left is 2131821012 and pk_mvp_tips_right
         * 2131821013.
         */
        public static final int pk_mvp_tips_left = 2131821012;
        public static final int pk_mvp_tips_right = 2131821013;
        /**
         * Results run lose, tie, win at 2131821014 to 2131821016, and the pk_score_ trio repeats
         * that order at 2131821020 to 2131821022, six values higher.
         */
        public static final int pk_result_lose_sys_tip = 2131821014;
        public static final int pk_result_tie_sys_tip = 2131821015;
        public static final int pk_result_win_sys_tip = 2131821016;
        public static final int pk_round_secrest_rival = 2131821017;
        public static final int pk_roundlist_empty_tip1 = 2131821018;
        public static final int pk_roundlist_empty_tip2 = 2131821019;
        public static final int pk_score_lose_sys_tip = 2131821020;
        public static final int pk_score_tie_sys_tip = 2131821021;
        public static final int pk_score_win_sys_tip = 2131821022;
        /**
         * The pk_type_ names run completeroom, follow, quiz, sign; a lookup by type must map each
         * type to its constant by name.
         */
        public static final int pk_type_completeroom = 2131821023;
        public static final int pk_type_follow = 2131821024;
        public static final int pk_type_quiz = 2131821025;
        public static final int pk_type_sign = 2131821026;
        /**
         * pkmsg_ comes after pk_type_ because the underscore in "pk_" sorts before the "m" in
         * "pkm".
         */
        public static final int pkmsg_all_right = 2131821027;
        public static final int pkmsg_follow_excellent = 2131821028;
        public static final int pkmsg_follow_great = 2131821029;
        public static final int pkmsg_half_right = 2131821030;
        public static final int pkmsg_sign_in = 2131821031;
        /**
         * play_speed is 2131821032 and its four variants follow at 2131821033 to 2131821036 in the
         * order 1, 1_25, 1_5, 2.
         */
        public static final int play_speed = 2131821032;
        public static final int play_speed_1 = 2131821033;
        public static final int play_speed_1_25 = 2131821034;
        public static final int play_speed_1_5 = 2131821035;
        public static final int play_speed_2 = 2131821036;
        /**
         * The playback_rate_ names sort as 08, 10, 125, 15, 20 by character, so 125 lies between
         * 10 and 15, at 2131821039.
         */
        public static final int playback_rate_08 = 2131821037;
        public static final int playback_rate_10 = 2131821038;
        public static final int playback_rate_125 = 2131821039;
        public static final int playback_rate_15 = 2131821040;
        public static final int playback_rate_20 = 2131821041;
        public static final int please_input_search_keyword = 2131821042;
        /**
         * Unlike the permission_ series, the plugin_ permission entries are contiguous from
         * 2131821043 to 2131821050, yet they still cannot be derived from the non-plugin values.
         */
        public static final int plugin_necessary_permission = 2131821043;
        public static final int plugin_permission_audio_tip = 2131821044;
        public static final int plugin_permission_camera_tip = 2131821045;
        public static final int plugin_permission_cancel = 2131821046;
        public static final int plugin_permission_go_to_settings = 2131821047;
        public static final int plugin_permission_multi_tip = 2131821048;
        public static final int plugin_permission_request = 2131821049;
        public static final int plugin_permission_storage_tip = 2131821050;
        /**
         * praise_ entries sort completion, nobody_*, nome_*, quiz, sign_in, so each kind of praise
         * string is spread out rather than grouped.
         */
        public static final int praise_completion = 2131821051;
        public static final int praise_nobody_completion = 2131821052;
        public static final int praise_nobody_quiz = 2131821053;
        public static final int praise_nobody_sign_in = 2131821054;
        /**
         * praise_nome_ names sort after praise_nobody_ because "m" comes after "b"; both sets list
         * completion, quiz, sign_in in that order.
         */
        public static final int praise_nome_completion = 2131821055;
        public static final int praise_nome_quiz = 2131821056;
        public static final int praise_nome_sign_in = 2131821057;
        public static final int praise_quiz = 2131821058;
        public static final int praise_sign_in = 2131821059;
        /**
         * The two pref_ entries are adjacent, pre_audio_mode at 2131821060 and user_ring_mode at
         * 2131821061.
         */
        public static final int pref_pre_audio_mode = 2131821060;
        public static final int pref_user_ring_mode = 2131821061;
        public static final int private_chat_connected = 2131821062;
        public static final int private_chat_end = 2131821063;
        /**
         * push_cat_body sorts before push_cat_head, then push_notification_channel_name follows at
         * 2131821066.
         */
        public static final int push_cat_body = 2131821064;
        public static final int push_cat_head = 2131821065;
        public static final int push_notification_channel_name = 2131821066;
        /**
         * The qa_ series is one contiguous run from 2131821067 to 2131821129, ordered by name, so
         * entries for one screen are scattered among others.
         */
        public static final int qa_advanced_line_one = 2131821067;
        public static final int qa_advanced_line_two = 2131821068;
        public static final int qa_back_to_explain = 2131821069;
        public static final int qa_can_not_answer = 2131821070;
        public static final int qa_explain_doubt = 2131821071;
        public static final int qa_explain_feedback_title_listen = 2131821072;
        public static final int qa_explain_feedback_title_see = 2131821073;
        public static final int qa_explain_understander_ask = 2131821074;
        public static final int qa_explain_understood = 2131821075;
        /**
         * Numbers sort as text: qa_feedback_1 is 2131821076, qa_feedback_10 is 2131821077 and
         * qa_feedback_2 is 2131821084. Adding an index to qa_feedback_1 therefore selects the
         * wrong entry; qa_feedback_1 plus 1 gives qa_feedback_10.
         */
        public static final int qa_feedback_1 = 2131821076;
        public static final int qa_feedback_10 = 2131821077;
        public static final int qa_feedback_11 = 2131821078;
        public static final int qa_feedback_12 = 2131821079;
        public static final int qa_feedback_13 = 2131821080;
        public static final int qa_feedback_14 = 2131821081;
        public static final int qa_feedback_15 = 2131821082;
        public static final int qa_feedback_16 = 2131821083;
        public static final int qa_feedback_2 = 2131821084;
        public static final int qa_feedback_3 = 2131821085;
        public static final int qa_feedback_4 = 2131821086;
        public static final int qa_feedback_5 = 2131821087;
        public static final int qa_feedback_6 = 2131821088;
        public static final int qa_feedback_7 = 2131821089;
        public static final int qa_feedback_8 = 2131821090;
        public static final int qa_feedback_9 = 2131821091;
        /**
         * qa_feedback_desc comes after qa_feedback_9 because "d" sorts after every digit.
         */
        public static final int qa_feedback_desc = 2131821092;
        public static final int qa_go_explain = 2131821093;
        public static final int qa_i_can_not_answer = 2131821094;
        public static final int qa_last_all_correctly_answered = 2131821095;
        public static final int qa_last_wrongly_answered = 2131821096;
        public static final int qa_left_time = 2131821097;
        /**
         * qa_minute and qa_second are far apart, 2131821098 and 2131821112, since other qa_ names
         * sort between them.
         */
        public static final int qa_minute = 2131821098;
        public static final int qa_negative_default_hint = 2131821099;
        public static final int qa_negative_see_explain = 2131821100;
        public static final int qa_negative_see_result = 2131821101;
        public static final int qa_negative_see_tip = 2131821102;
        public static final int qa_negative_timeout_no_answer = 2131821103;
        /**
         * qa_negative_tips1 and qa_negative_tips2 are adjacent, 2131821104 and 2131821105, because
         * no other name falls between them.
         */
        public static final int qa_negative_tips1 = 2131821104;
        public static final int qa_negative_tips2 = 2131821105;
        public static final int qa_next = 2131821106;
        public static final int qa_no_question = 2131821107;
        public static final int qa_no_question_done = 2131821108;
        public static final int qa_please_go_on_listen = 2131821109;
        public static final int qa_positive_default_hint = 2131821110;
        public static final int qa_positive_line_one = 2131821111;
        public static final int qa_second = 2131821112;
        public static final int qa_see_again = 2131821113;
        public static final int qa_see_answer = 2131821114;
        public static final int qa_see_done = 2131821115;
        public static final int qa_see_explain = 2131821116;
        public static final int qa_see_self_answer = 2131821117;
        public static final int qa_show_prompt = 2131821118;
        public static final int qa_slide_see_more = 2131821119;
        public static final int qa_submit_answer = 2131821120;
        public static final int qa_time_out = 2131821121;
        public static final int qa_tips_feedback = 2131821122;
        public static final int qa_tips_feedback_can_not = 2131821123;
        public static final int qa_title_add_time = 2131821124;
        public static final int qa_title_notes_zone = 2131821125;
        public static final int qa_title_question_judgement = 2131821126;
        public static final int qa_title_study_map = 2131821127;
        public static final int qa_title_time_used = 2131821128;
        public static final int qa_used_time = 2131821129;
        /**
         * The quiz_ entries run without a gap from 2131821130 to 2131821151.
         */
        public static final int quiz_answer_right = 2131821130;
        public static final int quiz_answer_wrong = 2131821131;
        public static final int quiz_audio_error = 2131821132;
        public static final int quiz_auth_not_your_tune = 2131821133;
        /**
         * quiz_close_Ta_video comes before quiz_close_video because the upper-case "T" sorts
         * before the lower-case "v".
         */
        public static final int quiz_close_Ta_video = 2131821134;
        public static final int quiz_close_video = 2131821135;
        public static final int quiz_dialog_close = 2131821136;
        public static final int quiz_dialog_main_text = 2131821137;
        public static final int quiz_dialog_text = 2131821138;
        public static final int quiz_dynamic_render_error = 2131821139;
        public static final int quiz_failed_close_video = 2131821140;
        public static final int quiz_failed_open_video = 2131821141;
        /**
         * last_page, last_question, next_page, next_question run at 2131821142 to 2131821145, so
         * each next id is two above the matching last id only because of this alphabetical layout.
         */
        public static final int quiz_last_page = 2131821142;
        public static final int quiz_last_question = 2131821143;
        public static final int quiz_next_page = 2131821144;
        public static final int quiz_next_question = 2131821145;
        public static final int quiz_open_video = 2131821146;
        public static final int quiz_report_click_tip = 2131821147;
        public static final int quiz_submit = 2131821148;
        public static final int quiz_submit_error = 2131821149;
        public static final int quiz_unfinished_tips = 2131821150;
        public static final int quiz_user_leave = 2131821151;
        /**
         * retry is a stand-alone entry separate from core_lesson_err_retry, group_load_retry,
         * half_load_retry, load_status_retry and hms_retry.
         */
        public static final int retry = 2131821152;
        /**
         * rtc_net_bad sits between retry and the screenshot pair only by alphabetical position.
         */
        public static final int rtc_net_bad = 2131821153;
        /**
         * screenshot_fail sorts before screenshot_success, so failure is 2131821154 and success
         * 2131821155.
         */
        public static final int screenshot_fail = 2131821154;
        public static final int screenshot_success = 2131821155;
        public static final int sdk_version_params_error = 2131821156;
        public static final int search = 2131821157;
        public static final int search_menu_title = 2131821158;
        /**
         * see_teacher_only_off is 2131821159 and see_teacher_only_on 2131821160, following the
         * off-before-on order.
         */
        public static final int see_teacher_only_off = 2131821159;
        public static final int see_teacher_only_on = 2131821160;
        public static final int self_qa_default_question_title = 2131821161;
        /**
         * self_qa_option_choice sorts between c and d, because the underscore after "c" precedes
         * "h" and "c" precedes "d". So a is 2131821162 and a plus 3 is 2131821165, which is
         * self_qa_option_choice, while self_qa_option_d_choice is 2131821166.
         */
        public static final int self_qa_option_a_choice = 2131821162;
        public static final int self_qa_option_b_choice = 2131821163;
        public static final int self_qa_option_c_choice = 2131821164;
        public static final int self_qa_option_choice = 2131821165;
        public static final int self_qa_option_d_choice = 2131821166;
        public static final int send_text = 2131821167;
        /**
         * The setting_ entries run beauty, camera, eye_shield, mic at 2131821168 to 2131821171.
         */
        public static final int setting_beauty = 2131821168;
        public static final int setting_camera = 2131821169;
        public static final int setting_eye_shield = 2131821170;
        public static final int setting_mic = 2131821171;
        /**
         * sign_error, signin_fail and signin_tips are adjacent, since "sign_" sorts before
         * "signi".
         */
        public static final int sign_error = 2131821172;
        public static final int signin_fail = 2131821173;
        public static final int signin_tips = 2131821174;
        /**
         * ss_error_ starts at 2131821193 after signin_tips at 2131821174, a gap of 19, then its
         * eight entries are contiguous to 2131821200.
         */
        public static final int ss_error_api_error = 2131821193;
        public static final int ss_error_connect_timeout = 2131821194;
        public static final int ss_error_network_error = 2131821195;
        public static final int ss_error_network_timeout = 2131821196;
        public static final int ss_error_no_connections = 2131821197;
        public static final int ss_error_server_error = 2131821198;
        public static final int ss_error_service_unavailable = 2131821199;
        public static final int ss_error_unknown = 2131821200;
        /**
         * The ssl_ entries run contiguously from 2131821201 to 2131821216, with notify and update
         * entries each sorted by suffix.
         */
        public static final int ssl_download_fail = 2131821201;
        public static final int ssl_notify_avail_fmt = 2131821202;
        public static final int ssl_notify_avail_ticker = 2131821203;
        public static final int ssl_notify_download_fmt = 2131821204;
        public static final int ssl_notify_ready_fmt = 2131821205;
        public static final int ssl_notify_ready_ticker = 2131821206;
        public static final int ssl_update_avail_fmt = 2131821207;
        public static final int ssl_update_back = 2131821208;
        public static final int ssl_update_install = 2131821209;
        public static final int ssl_update_none = 2131821210;
        public static final int ssl_update_ready_fmt = 2131821211;
        public static final int ssl_update_stop = 2131821212;
        public static final int ssl_update_title = 2131821213;
        public static final int ssl_update_unknown_size = 2131821214;
        public static final int ssl_update_update = 2131821215;
        public static final int ssl_update_whatsnew = 2131821216;
        /**
         * status_bar_notification_info_overflow and the four string_dlg_ entries follow at
         * 2131821217 to 2131821221.
         */
        public static final int status_bar_notification_info_overflow = 2131821217;
        /**
         * Within string_dlg_ the order is cancel_text, confirm_text, content, title, all one
         * apart.
         */
        public static final int string_dlg_cancel_text = 2131821218;
        public static final int string_dlg_confirm_text = 2131821219;
        public static final int string_dlg_content = 2131821220;
        public static final int string_dlg_title = 2131821221;
        /**
         * The tag_fragment_ series starts at 2131821223 after string_dlg_title at 2131821221 and
         * then runs 22 values without a gap to 2131821244.
         */
        public static final int tag_fragment_batter_envelope = 2131821223;
        public static final int tag_fragment_chat = 2131821224;
        public static final int tag_fragment_compete_mic = 2131821225;
        public static final int tag_fragment_compete_speech = 2131821226;
        public static final int tag_fragment_fix_envelope = 2131821227;
        public static final int tag_fragment_follow = 2131821228;
        public static final int tag_fragment_gesture = 2131821229;
        public static final int tag_fragment_gold_anim = 2131821230;
        public static final int tag_fragment_interactive_quiz = 2131821231;
        public static final int tag_fragment_keynote = 2131821232;
        public static final int tag_fragment_mask = 2131821233;
        public static final int tag_fragment_photo_sign_in = 2131821234;
        public static final int tag_fragment_pk = 2131821235;
        public static final int tag_fragment_private_chat = 2131821236;
        public static final int tag_fragment_quiz = 2131821237;
        public static final int tag_fragment_sale = 2131821238;
        public static final int tag_fragment_sign_in = 2131821239;
        public static final int tag_fragment_stage = 2131821240;
        public static final int tag_fragment_stage_out_screen = 2131821241;
        public static final int tag_fragment_stopwatch = 2131821242;
        public static final int tag_fragment_teacher = 2131821243;
        public static final int tag_fragment_trio_pk = 2131821244;
        /**
         * teach_answer_combo_n precedes teach_combo_n because "a" sorts before "c"; the teach_ run
         * continues contiguously to teach_zero at 2131821261.
         */
        public static final int teach_answer_combo_n = 2131821245;
        public static final int teach_combo_n = 2131821246;
        public static final int teach_default_rank = 2131821247;
        public static final int teach_feedback = 2131821248;
        public static final int teach_feedback_net_error = 2131821249;
        public static final int teach_feedback_submit = 2131821250;
        public static final int teach_gold_count = 2131821251;
        public static final int teach_gold_my_rank = 2131821252;
        public static final int teach_gold_rank = 2131821253;
        public static final int teach_gold_rank_empty = 2131821254;
        public static final int teach_loudly_speak = 2131821255;
        public static final int teach_more = 2131821256;
        public static final int teach_report_error = 2131821257;
        public static final int teach_tag_not_permitted = 2131821258;
        public static final int teach_tag_too_busy = 2131821259;
        public static final int teach_wrong_encourage = 2131821260;
        public static final int teach_zero = 2131821261;
        /**
         * teacher_ entries sort after every teach_ entry because "teacher" is longer than "teach_"
         * at the point where the underscore and "e" differ, and the underscore sorts first.
         */
        public static final int teacher_invite_private_chat = 2131821262;
        public static final int teacher_not_inclassroom_tips = 2131821263;
        public static final int teacher_private_chat = 2131821264;
        public static final int teacher_status_not_inclassroom = 2131821265;
        public static final int teacher_status_not_opencamera = 2131821266;
        public static final int thank_feedback = 2131821267;
        /**
         * token_host_list_is_not_added and try_again_to_exit are single entries at 2131821268 and
         * 2131821269.
         */
        public static final int token_host_list_is_not_added = 2131821268;
        public static final int try_again_to_exit = 2131821269;
        /**
         * The tt_appdownloader_ series is one unbroken run of 49 values, 2131821270 to 2131821318,
         * sorted by name across buttons, durations, labels and notifications.
         */
        public static final int tt_appdownloader_button_cancel_download = 2131821270;
        public static final int tt_appdownloader_button_queue_for_wifi = 2131821271;
        public static final int tt_appdownloader_button_start_now = 2131821272;
        public static final int tt_appdownloader_download_percent = 2131821273;
        public static final int tt_appdownloader_download_remaining = 2131821274;
        public static final int tt_appdownloader_download_unknown_title = 2131821275;
        /**
         * The durations sort hours, minutes, seconds at 2131821276 to 2131821278, which happens to
         * match magnitude only because of the alphabet.
         */
        public static final int tt_appdownloader_duration_hours = 2131821276;
        public static final int tt_appdownloader_duration_minutes = 2131821277;
        public static final int tt_appdownloader_duration_seconds = 2131821278;
        public static final int tt_appdownloader_jump_unknown_source = 2131821279;
        public static final int tt_appdownloader_label_cancel = 2131821280;
        public static final int tt_appdownloader_label_cancel_directly = 2131821281;
        public static final int tt_appdownloader_label_ok = 2131821282;
        public static final int tt_appdownloader_label_reserve_wifi = 2131821283;
        public static final int tt_appdownloader_notification_download = 2131821284;
        public static final int tt_appdownloader_notification_download_complete_open = 2131821285;
        public static final int tt_appdownloader_notification_download_complete_with_install = 2131821286;
        public static final int tt_appdownloader_notification_download_complete_without_install = 2131821287;
        public static final int tt_appdownloader_notification_download_continue = 2131821288;
        public static final int tt_appdownloader_notification_download_delete = 2131821289;
        public static final int tt_appdownloader_notification_download_failed = 2131821290;
        public static final int tt_appdownloader_notification_download_install = 2131821291;
        public static final int tt_appdownloader_notification_download_open = 2131821292;
        public static final int tt_appdownloader_notification_download_pause = 2131821293;
        public static final int tt_appdownloader_notification_download_restart = 2131821294;
        public static final int tt_appdownloader_notification_download_resume = 2131821295;
        public static final int tt_appdownloader_notification_download_space_failed = 2131821296;
        public static final int tt_appdownloader_notification_download_waiting_net = 2131821297;
        public static final int tt_appdownloader_notification_download_waiting_wifi = 2131821298;
        public static final int tt_appdownloader_notification_downloading = 2131821299;
        public static final int tt_appdownloader_notification_install_finished_open = 2131821300;
        public static final int tt_appdownloader_notification_insufficient_space_error = 2131821301;
        public static final int tt_appdownloader_notification_need_wifi_for_size = 2131821302;
        public static final int tt_appdownloader_notification_no_internet_error = 2131821303;
        public static final int tt_appdownloader_notification_no_wifi_and_in_net = 2131821304;
        public static final int tt_appdownloader_notification_paused_in_background = 2131821305;
        public static final int tt_appdownloader_notification_pausing = 2131821306;
        public static final int tt_appdownloader_notification_prepare = 2131821307;
        public static final int tt_appdownloader_notification_request_btn_no = 2131821308;
        public static final int tt_appdownloader_notification_request_btn_yes = 2131821309;
        public static final int tt_appdownloader_notification_request_message = 2131821310;
        public static final int tt_appdownloader_notification_request_title = 2131821311;
        public static final int tt_appdownloader_notification_waiting_download_complete_handler = 2131821312;
        public static final int tt_appdownloader_resume_in_wifi = 2131821313;
        public static final int tt_appdownloader_tip = 2131821314;
        public static final int tt_appdownloader_wifi_recommended_body = 2131821315;
        public static final int tt_appdownloader_wifi_recommended_title = 2131821316;
        public static final int tt_appdownloader_wifi_required_body = 2131821317;
        public static final int tt_appdownloader_wifi_required_title = 2131821318;
        /**
         * The txt_ entries are contiguous at 2131821319 to 2131821324; the treasure strings go
         * first_desc, replace_desc, replace_second, second_desc by name.
         */
        public static final int txt_lose_pk_completeroom = 2131821319;
        public static final int txt_lose_pk_sign = 2131821320;
        public static final int txt_open_treasure_first_desc = 2131821321;
        public static final int txt_open_treasure_replace_desc = 2131821322;
        public static final int txt_open_treasure_replace_second = 2131821323;
        public static final int txt_open_treasure_second_desc = 2131821324;
        /**
         * The update_ values are spaced out: 2131821325, 2131821337, 2131821340, 2131821343, so
         * none can be reached from another by a fixed step.
         */
        public static final int update_already_download_hint = 2131821325;
        public static final int update_fail = 2131821337;
        public static final int update_info = 2131821340;
        public static final int update_success = 2131821343;
        /**
         * The upsdk_ entries run without a gap from 2131821349 to 2131821372; the ota and
         * third_app_dl names are spread among the others alphabetically.
         */
        public static final int upsdk_app_dl_installing = 2131821349;
        public static final int upsdk_app_download_info_new = 2131821350;
        public static final int upsdk_app_size = 2131821351;
        public static final int upsdk_app_version = 2131821352;
        public static final int upsdk_cancel = 2131821353;
        public static final int upsdk_checking_update_prompt = 2131821354;
        public static final int upsdk_choice_update = 2131821355;
        public static final int upsdk_connect_server_fail_prompt_toast = 2131821356;
        public static final int upsdk_detail = 2131821357;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131821358;
        public static final int upsdk_install = 2131821359;
        public static final int upsdk_no_available_network_prompt_toast = 2131821360;
        public static final int upsdk_ota_app_name = 2131821361;
        public static final int upsdk_ota_cancel = 2131821362;
        public static final int upsdk_ota_force_cancel_new = 2131821363;
        public static final int upsdk_ota_notify_updatebtn = 2131821364;
        public static final int upsdk_ota_title = 2131821365;
        public static final int upsdk_storage_utils = 2131821366;
        public static final int upsdk_store_url = 2131821367;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131821368;
        public static final int upsdk_third_app_dl_install_failed = 2131821369;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131821370;
        public static final int upsdk_update_check_no_new_version = 2131821371;
        public static final int upsdk_updating = 2131821372;
        /**
         * vote_failed_no_network, vote_submit_error and weak_net_error follow at 2131821373 to
         * 2131821375.
         */
        public static final int vote_failed_no_network = 2131821373;
        public static final int vote_submit_error = 2131821374;
        public static final int weak_net_error = 2131821375;
        /**
         * The upper-case REQUEST_PERMISSION_DESCRIPT_ entries come first in the xs_microapp_m_
         * group because upper-case letters sort before the lower-case "a" of acquire.
         */
        public static final int xs_microapp_m_REQUEST_PERMISSION_DESCRIPT_CAMERA = 2131821376;
        public static final int xs_microapp_m_REQUEST_PERMISSION_DESCRIPT_CONTACT = 2131821377;
        public static final int xs_microapp_m_REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE = 2131821378;
        public static final int xs_microapp_m_REQUEST_PERMISSION_DESCRIPT_LOCATION = 2131821379;
        public static final int xs_microapp_m_REQUEST_PERMISSION_DESCRIPT_READ_PHONE_STATE = 2131821380;
        public static final int xs_microapp_m_REQUEST_PERMISSION_DESCRIPT_RECORD_AUDIO = 2131821381;
        /**
         * The seven acquire_ entries run at 2131821382 to 2131821388, ordered by the word after
         * "acquire_".
         */
        public static final int xs_microapp_m_acquire_album = 2131821382;
        public static final int xs_microapp_m_acquire_camera = 2131821383;
        public static final int xs_microapp_m_acquire_geo_info = 2131821384;
        public static final int xs_microapp_m_acquire_microphone = 2131821385;
        public static final int xs_microapp_m_acquire_public_info = 2131821386;
        public static final int xs_microapp_m_acquire_your_binding_phonenum = 2131821387;
        public static final int xs_microapp_m_acquire_your_receive_address = 2131821388;
        public static final int xs_microapp_m_address_receive_mail = 2131821389;
        public static final int xs_microapp_m_album = 2131821390;
        public static final int xs_microapp_m_all_dir_name = 2131821391;
        public static final int xs_microapp_m_all_image = 2131821392;
        public static final int xs_microapp_m_all_video = 2131821393;
        public static final int xs_microapp_m_basebundle_update_success = 2131821394;
        public static final int xs_microapp_m_brand_no_permission_tip = 2131821395;
        public static final int xs_microapp_m_brand_permission_ok = 2131821396;
        public static final int xs_microapp_m_brand_permission_tip = 2131821397;
        public static final int xs_microapp_m_brand_title_permission_cancel = 2131821398;
        public static final int xs_microapp_m_confirm = 2131821399;
        public static final int xs_microapp_m_count_string = 2131821400;
        public static final int xs_microapp_m_current_device_in_blacklist = 2131821401;
        public static final int xs_microapp_m_current_device_lower_then_miniversion = 2131821402;
        /**
         * Time-unit names in this group are spread out: day is 2131821403, hour 2131821414, minute
         * 2131821435, month 2131821436 and year 2131821488.
         */
        public static final int xs_microapp_m_day = 2131821403;
        public static final int xs_microapp_m_debug_mode = 2131821404;
        public static final int xs_microapp_m_determine = 2131821405;
        public static final int xs_microapp_m_done = 2131821406;
        public static final int xs_microapp_m_game_stuck_continue = 2131821407;
        public static final int xs_microapp_m_game_stuck_msg = 2131821408;
        public static final int xs_microapp_m_game_stuck_reason = 2131821409;
        public static final int xs_microapp_m_game_stuck_restart = 2131821410;
        public static final int xs_microapp_m_generating_share_content = 2131821411;
        public static final int xs_microapp_m_geo_location = 2131821412;
        public static final int xs_microapp_m_has_banned = 2131821413;
        public static final int xs_microapp_m_hour = 2131821414;
        public static final int xs_microapp_m_keyboard_done = 2131821415;
        public static final int xs_microapp_m_keyboard_go = 2131821416;
        public static final int xs_microapp_m_keyboard_next = 2131821417;
        public static final int xs_microapp_m_keyboard_search = 2131821418;
        public static final int xs_microapp_m_keyboard_send = 2131821419;
        public static final int xs_microapp_m_little_app_debug_info = 2131821420;
        public static final int xs_microapp_m_load_failed = 2131821421;
        public static final int xs_microapp_m_load_failed_no_permission = 2131821422;
        public static final int xs_microapp_m_load_failed_preview_expired = 2131821423;
        public static final int xs_microapp_m_location = 2131821424;
        public static final int xs_microapp_m_location_params_error = 2131821425;
        public static final int xs_microapp_m_map_dialog_baidu = 2131821426;
        public static final int xs_microapp_m_map_dialog_cancel = 2131821427;
        public static final int xs_microapp_m_map_dialog_gaode = 2131821428;
        public static final int xs_microapp_m_map_dialog_show_lines = 2131821429;
        public static final int xs_microapp_m_map_dialog_show_lines_close = 2131821430;
        public static final int xs_microapp_m_map_dialog_tencent = 2131821431;
        public static final int xs_microapp_m_microapp = 2131821432;
        public static final int xs_microapp_m_microgame = 2131821433;
        public static final int xs_microapp_m_miniapp_request_your_permission = 2131821434;
        public static final int xs_microapp_m_minute = 2131821435;
        public static final int xs_microapp_m_month = 2131821436;
        public static final int xs_microapp_m_msg_amount_limit = 2131821437;
        public static final int xs_microapp_m_msg_size_limit = 2131821438;
        public static final int xs_microapp_m_network_bad_check = 2131821439;
        public static final int xs_microapp_m_network_request_failed = 2131821440;
        public static final int xs_microapp_m_offline = 2131821441;
        public static final int xs_microapp_m_pay = 2131821442;
        /**
         * The performance_ entries are contiguous at 2131821443 to 2131821449, with
         * miniapp_download_time before miniapp_launch_time.
         */
        public static final int xs_microapp_m_performance_miniapp_download_time = 2131821443;
        public static final int xs_microapp_m_performance_miniapp_launch_time = 2131821444;
        public static final int xs_microapp_m_performance_page_fps = 2131821445;
        public static final int xs_microapp_m_performance_page_render = 2131821446;
        public static final int xs_microapp_m_performance_set_storage_size = 2131821447;
        public static final int xs_microapp_m_performance_title = 2131821448;
        public static final int xs_microapp_m_performance_total_memory = 2131821449;
        /**
         * These permission tips are distinct from the permission_ and plugin_permission_ entries
         * earlier, even where the suffix matches, as with camera_tip.
         */
        public static final int xs_microapp_m_permission_camera_tip = 2131821450;
        public static final int xs_microapp_m_permission_cancel = 2131821451;
        public static final int xs_microapp_m_permission_contacts_tip = 2131821452;
        public static final int xs_microapp_m_permission_device_id_tip = 2131821453;
        public static final int xs_microapp_m_permission_go_to_settings = 2131821454;
        public static final int xs_microapp_m_permission_location_tip = 2131821455;
        public static final int xs_microapp_m_permission_microphone_tip = 2131821456;
        public static final int xs_microapp_m_permission_multi_tip = 2131821457;
        public static final int xs_microapp_m_permission_privacy_policy = 2131821458;
        public static final int xs_microapp_m_permission_privacy_policy_title = 2131821459;
        public static final int xs_microapp_m_permission_request = 2131821460;
        public static final int xs_microapp_m_permission_storage_tip = 2131821461;
        public static final int xs_microapp_m_phone_number = 2131821462;
        public static final int xs_microapp_m_preview = 2131821463;
        public static final int xs_microapp_m_requesting_paying = 2131821464;
        public static final int xs_microapp_m_require_following_permission_with_appname = 2131821465;
        public static final int xs_microapp_m_retry_later = 2131821466;
        public static final int xs_microapp_m_screen_record = 2131821467;
        public static final int xs_microapp_m_screen_record_tip = 2131821468;
        public static final int xs_microapp_m_secrecy_tip = 2131821469;
        public static final int xs_microapp_m_select = 2131821470;
        public static final int xs_microapp_m_select_image_title = 2131821471;
        public static final int xs_microapp_m_select_null = 2131821472;
        public static final int xs_microapp_m_select_title = 2131821473;
        public static final int xs_microapp_m_select_video_title = 2131821474;
        public static final int xs_microapp_m_settings = 2131821475;
        public static final int xs_microapp_m_startgame = 2131821476;
        public static final int xs_microapp_m_take_picture = 2131821477;
        public static final int xs_microapp_m_take_video = 2131821478;
        public static final int xs_microapp_m_tip_localtest_jssdk_upgrade_info = 2131821479;
        public static final int xs_microapp_m_trying_loading = 2131821480;
        public static final int xs_microapp_m_user_info = 2131821481;
        public static final int xs_microapp_m_userd_for_littleapp_pay_notification = 2131821482;
        public static final int xs_microapp_m_video = 2131821483;
        public static final int xs_microapp_m_video_dir_name = 2131821484;
        public static final int xs_microapp_m_video_exception_deleted = 2131821485;
        public static final int xs_microapp_m_video_exception_transcode = 2131821486;
        public static final int xs_microapp_m_webview_error_tips = 2131821487;
        public static final int xs_microapp_m_year = 2131821488;
        public static final int xs_microapp_m_your_toutiao_account_prefix = 2131821489;
        public static final int xs_microapp_m_your_toutiao_account_suffix = 2131821490;
        /**
         * The xs_mircoapp_m_ names sort after all xs_microapp_m_ names because "r" follows "c" at
         * the fifth letter, which is why they take the highest values, up to 2131821496.
         */
        public static final int xs_mircoapp_m_address_authorize_description_prefix = 2131821491;
        public static final int xs_mircoapp_m_address_authorize_description_suffix = 2131821492;
        public static final int xs_mircoapp_m_album_authorize_description = 2131821493;
        public static final int xs_mircoapp_m_camera_authorize_description = 2131821494;
        public static final int xs_mircoapp_m_record_authorize_description = 2131821495;
        public static final int xs_mircoapp_m_user_location_authorize_description = 2131821496;
        /**
         * Declared last, but its value 2131820813 falls between invoke_api_error (2131820812) and
         * item_view_role_description (2131820814); code that assumes declaration order matches
         * value order will misplace this entry.
         */
        public static final int is_monitor = 2131820813;

        /**
         * Like the other constructors it builds an object with no state; StringIds constants are
         * read as static fields, for example StringIds.retry.
         */
        public StringIds() {
        }
    }
}
