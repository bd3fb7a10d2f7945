/*
 * Filters classroom analytics events against a fixed allow-list, adds shared fields to each
 * accepted event and sends it to the base reporter under its own name. It then sends a second copy
 * with user, app, room and OS fields added. The second copy goes out under a mapped name, or a
 * "sdkclass_"-prefixed one. The injected common Bundle is merged into every accepted event. The
 * two lazy values are read from ClassroomConfig2 once per instance and then reused. onEvent is the
 * only entry point, and each accepted call makes one or two base-reporter calls, in a fixed order.
 */
package com.edu.classroom.teach.applog

import android.os.Bundle
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.BaseEventReporter
import com.edu.classroom.doodle.convert.isPad
import javax.inject.Inject

/**
 * The injected Bundle is bound unqualified in the DI graph, so it is whatever common bundle the
 * component builder was given; its entries are copied into every accepted event.
 */
class SdkClassAppLogger @Inject constructor(private val commonBundle: Bundle) : BaseEventReporter() {
    /**
     * onEvent drops any name not found here by an exact, case-sensitive match. The list holds both
     * the plain names and their "sdkclass_" forms, and repeated entries change nothing because
     * only contains is used.
     */
    override val allowedEvents = listOf(
        "enter_classroom",
        "leave_classroom",
        "class_sign_show",
        "class_sign_in",
        "micro_show",
        "ask_micro",
        "get_micro",
        "unfold_micro_control",
        "s_cancal_mic",
        "show_vote",
        "submit_vote",
        "show_quiz",
        "submit_quiz",
        "open_leaderboard",
        "get_honor",
        "english_to_read",
        "english_read",
        "enter_feedback_page",
        "submit_feedback",
        "eyes_protect_inside",
        "student_understand_statistic_show",
        "student_understand_statistic_open",
        "student_understand_statistic_hide",
        "student_understand_statistic_click",
        "student_break_statistic_show",
        "student_break_statistic_open",
        "student_break_statistic_hide",
        "student_break_statistic_click",

        "only_see_teacher",
        "ppt_screenshot",
        "ppt_mark",
        "quiz_report_show",
        "quiz_click",
        "report_back_click",
        "unfold_question_detail",
        "random_microphone_show",
        "game_load_fail_show",
        "game_available",
        "game_blacklist_show",
        "game_open",
        "exit_room_cancel",
        "submit_quiz_window_show",
        "submit_quiz_window_click",
        "quick_language_click",
        "quick_language_use",
        "speech_to_text_button ",
        "speech_to_text_result",
        "get_micro_auth",
        "speech_to_text_send",
        "speech_to_text_cancel",
        "text_input_button",
        "text_input_send_button",
        "status_bar_click",
        "new_message_show",
        "new_message_click",
        "chat_area_slide",
        "call_one_show",
        "enter_mine_setting",
        "student_cqc_break_show",
        "quiz_click",
        "report_back_click",
        "unfold_question_detail",
        "random_microphone_show",

        "mini_group_together_class_click",
        "submit_ballot",
        "show_ballot",

        "pk_msg_icon_click",
        "pk_process_window_close",
        "pk_mvp_window_show",
        "pk_mvp_like_click",
        "pk_msg_icon_show",
        "pk_list_click",
        "pk_list_show",
        "pk_msg_choose",
        "choose_game_character",
        "enter_game_show",
        "game_question_show",
        "game_personal_result_show",
        "game_banke_result_show",

        "refresh_quiz",
        "control_operate_duration",
        "control_operate_fit",
        "quiz_audio_play",
        "quiz_audio_pause",
        "quiz_audio_finish",
        "quiz_audio_show",
        "parent_meeting_buy_show",
        "parent_meeting_buy_click",
        "parent_meeting_switch_click",
        "parent_meeting_buy_fold",
        "parent_meeting_buy_unfold",
        "parent_meeting_buy_success",
        "micro_multi_show",
        "ask_micro_multi",
        "red_envelope_show",
        "open_red_envelope_click",
        "close_red_envelope_click",
        "send_red_envelope_click",
        "stop_red_envelope_click",
        "open_quick_red_envelope_click",

        "speech_to_text_button",
        "quick_language_click",
        "quick_language_use",
        "get_micro_auth",
        "quick_language_status",
        "mission_focus_show",
        "speech_to_text_result",
        "speech_to_text_send",
        "speech_to_text_cancel",
        "text_input_button",
        "text_input_send_button",
        "only_see_teacher",
        "status_bar_click",
        "new_message_show",
        "new_message_click",
        "chat_area_slide",
        "call_one_show",
        "gesture_model_fail_download",
        "gesture_show",
        "gesture_suc_active",
        "mini_group_sign_photo_click",
        "mini_group_sign_use_photo",
        "mini_group_sign_re_photo",
        "mini_group_sign_giveup_photo",
        "mini_group_finish_like_click",
        "mini_group_class_open_camera",
        "self_study_open_camera",
        "self_study_raise_hand",

        "call_one_show",
        "gesture_model_fail_download",
        "gesture_show",
        "gesture_suc_active",
        "mini_group_sign_photo_click",
        "mini_group_sign_use_photo",
        "mini_group_sign_re_photo",
        "mini_group_sign_giveup_photo",
        "mini_group_finish_like_click",
        "mini_group_class_open_camera",
        "mini_group_answer_relay_finish",

        "sdkclass_enter_class",
        "sdkclass_exit_class",
        "sdkclass_class_sign_show",
        "sdkclass_class_sign_in",
        "sdkclass_ask_micro_show",
        "sdkclass_ask_micro",
        "sdkclass_get_micro",
        "sdkclass_unfold_micro_control",
        "sdkclass_s_cancal_mic",
        "sdkclass_show_vote",
        "sdkclass_submit_vote",
        "sdkclass_quiz_start",
        "sdkclass_quiz_end",
        "sdkclass_open_leaderboard",
        "sdkclass_get_honor",
        "sdkclass_english_read_start",
        "sdkclass_english_read_end",
        "sdkclass_enter_feedback_page",
        "sdkclass_submit_feedback",
        "sdkclass_eyes_protect_start",
        "sdkclass_eyes_protect_end",
        "sdkclass_questionnaire_statistic_show",
        "sdkclass_questionnaire_statistic_open",
        "sdkclass_questionnaire_statistic_hide",
        "sdkclass_questionnaire_statistic_click",
        "sdkclass_only_see_teacher",
        "sdkclass_ppt_screenshot",
        "sdkclass_ppt_mark",
        "sdkclass_quiz_report_show",
        "sdkclass_quiz_click",
        "sdkclass_report_back_click",
        "sdkclass_unfold_question_detail",
        "sdkclass_random_microphone_show",
        "sdkclass_submit_quiz_window_show",
        "sdkclass_submit_quiz_window_click",
        "sdkclass_speech_to_text_button",
        "sdkclass_quick_language_click",
        "sdkclass_quick_language_use",
        "sdkclass_get_micro_auth",
        "sdkclass_quick_language_status",
        "sdkclass_speech_to_text_result",
        "sdkclass_speech_to_text_send",
        "sdkclass_speech_to_text_cancel",
        "sdkclass_text_input_button",
        "sdkclass_text_input_send_button",
        "sdkclass_only_see_teacher",
        "sdkclass_status_bar_click",
        "sdkclass_new_message_show",
        "sdkclass_new_message_click",
        "sdkclass_chat_area_slide",
        "sdkclass_call_one_show",
        "sdkclass_submit_ballot",
        "sdkclass_show_ballot",
        "sdkclass_mini_group_together_class_click",
        "sdkclass_get_micro_auth",
        "sdkclass_speech_to_text_send",
        "sdkclass_speech_to_text_cancel",
        "sdkclass_text_input_button",
        "sdkclass_text_input_send_button",
        "sdkclass_status_bar_click",
        "sdkclass_new_message_show",
        "sdkclass_new_message_click",
        "sdkclass_chat_area_slide",
        "sdkclass_call_one_show",
        "sdkclass_enter_mine_setting",
        "sdkclass_exit_room_cancel",
        "sdkclass_game_load_fail_show",
        "sdkclass_game_available",
        "sdkclass_game_blacklist_show",
        "sdkclass_game_open",
        "sdkclass_pk_msg_icon_click",
        "sdkclass_pk_process_window_close",
        "sdkclass_pk_mvp_window_show",
        "sdkclass_pk_mvp_like_click",
        "sdkclass_pk_msg_icon_show",
        "sdkclass_pk_list_click",
        "sdkclass_pk_list_show",
        "sdkclass_pk_msg_choose",
        "sdkclass_choose_game_character",
        "sdkclass_enter_game_show",
        "sdkclass_game_question_show",
        "sdkclass_class_game_personal_result_show",
        "sdkclass_game_personal_result_show",
        "sdkclass_game_banke_result_show",
        "sdkclass_game_answer_show",
        "sdkclass_game_bad_network_show",
        "sdkclass_game_forced_watching",
        "sdkclass_game_wss",

        "sdkclass_refresh_quiz",
        "sdkclass_control_operate_duration",
        "sdkclass_control_operate_fit",
        "sdkclass_quiz_audio_play",
        "sdkclass_quiz_audio_pause",
        "sdkclass_quiz_audio_finish",
        "sdkclass_quiz_audio_show",
        "sdkclass_parent_meeting_buy_show",
        "sdkclass_parent_meeting_buy_click",
        "sdkclass_parent_meeting_switch_click",
        "sdkclass_parent_meeting_buy_fold",
        "sdkclass_parent_meeting_buy_unfold",
        "sdkclass_parent_meeting_buy_success",
        "sdkclass_micro_multi_show",
        "sdkclass_ask_micro_multi",
        "sdkclass_red_envelope_show",
        "sdkclass_open_red_envelope_click",
        "sdkclass_close_red_envelope_click",
        "sdkclass_send_red_envelope_click",
        "sdkclass_stop_red_envelope_click",
        "sdkclass_open_quick_red_envelope_click",

        "sdkclass_gesture_model_fail_download",
        "sdkclass_gesture_show",
        "sdkclass_gesture_suc_active",
        "sdkclass_mission_focus_show",
        "sdkclass_mini_group_sign_photo_click",
        "sdkclass_mini_group_sign_use_photo",
        "sdkclass_mini_group_sign_re_photo",
        "sdkclass_mini_group_sign_giveup_photo",
        "sdkclass_mini_group_finish_like_click",
        "sdkclass_mini_group_class_open_camera",

        "status_bar_click",
        "seek_help_click",
        "self_study_change_camera",
        "self_study_accept_private_chat",


        "sdkclass_mini_group_sign_photo_click",
        "sdkclass_mini_group_sign_use_photo",
        "sdkclass_mini_group_sign_re_photo",
        "sdkclass_mini_group_sign_giveup_photo",
        "sdkclass_mini_group_finish_like_click",
        "sdkclass_mini_group_class_open_camera",
        "sdkclass_mini_group_answer_relay_finish",

        "sdkclass_self_study_open_camera",
        "sdkclass_self_study_raise_hand",
        "status_bar_click",
        "seek_help_click",

        )

    /**
     * key为小班课统一打点的事件名，value为sdk打点的事件名
     * */
    private val eventNameMap = mapOf(
        "enter_classroom" to "sdkclass_enter_class",
        "leave_classroom" to "sdkclass_exit_class",
        "show_quiz" to "sdkclass_quiz_start",
        "submit_quiz" to "sdkclass_quiz_end",
        "english_to_read" to "sdkclass_english_read_start",
        "english_read" to "sdkclass_english_read_end",
        "micro_show" to "sdkclass_ask_micro_show",
    )


    /**
     * Computed on first access and cached for the life of this logger, so it relies on
     * ClassroomConfig2 already holding a context by then. It is only added to the second, SDK-side
     * event.
     */
    val osType by lazy {
        if (ClassroomConfig2.get().context.isPad()) {
            "android_pad"
        } else {
            "android"
        }
    }

    /**
     * Maps the configured layout string to a numeric code, for example "half" gives "2". Any other
     * value, including one not listed, gives "0". Like osType it is resolved once, so a later
     * config change is not seen by this instance.
     */
    val classType by lazy {
        when (ClassroomConfig2.get().quaternaryText) {
            "trisplit" -> {
                "1"
            }
            "half" -> {
                "2"
            }
            "trisplitgroup" -> {
                "3"
            }
            "accompany" -> {
                "5"
            }
            else -> {
                "0"
            }
        }
    }

    /**
     * Sends two events for one accepted call: first the original name with shared fields, then the
     * SDK-side name with identity fields. The eyes-protect case is the exception: it sends no
     * second event unless its status is "on" or "off".
     */
    override fun onEvent(event: String, params: Bundle?) {
        if (!allowedEvents.contains(event)) return
        // When the caller passes a Bundle, that same object is filled in place, so the caller sees
        // the added keys afterwards; only a null params gets a fresh Bundle.
        val mutableParams = params ?: Bundle()
        // The order of these puts decides which value wins. Common-bundle keys replace matching
        // caller keys, and the two fixed keys below then replace anything the common bundle set
        // under those names.
        mutableParams.putAll(commonBundle)
        mutableParams.putString("is_sdkclass", "1")
        mutableParams.putString("class_type", classType)
        // The first send happens before the extra identity fields are added, so the original-name
        // event carries none of user_id, biz_app_id, user_type, room_id or os_type.
        super.onEvent(event, mutableParams)

        //如果是下列事件，那么新增事件还有用新增的sdkclass_前缀打点
        val sdkBundle = Bundle()
        // A separate copy is built so the identity fields go only into the SDK-side event. Without
        // it they would be written into mutableParams, which may be the caller's own Bundle.
        sdkBundle.putAll(mutableParams)
        // The user id is fetched from the provider on every event rather than cached, so it
        // follows account changes between calls.
        sdkBundle.putString("user_id", ClassroomConfig2.get().accountInfo.userIdProvider.invoke())
        // aid is turned into its decimal string form so all SDK-side fields are strings.
        sdkBundle.putString("biz_app_id", ClassroomConfig2.get().appProperty.aid.toString())
        sdkBundle.putString("user_type", "student")
        sdkBundle.putString("room_id", ClassroomConfig2.get().roomId)
        sdkBundle.putString("os_type", osType)
        // Both branches call super.onEvent directly rather than this.onEvent. The renamed event
        // therefore skips the allow-list check and cannot re-enter this method.
        when (event) {
            "eyes_protect_inside" -> {
                // The status value must be exactly the String "on" or "off". A missing key,
                // another string or a non-String value matches neither branch, so no SDK-side
                // event is sent.
                when {
                    "on" == sdkBundle.get("status") -> {
                        super.onEvent("sdkclass_eyes_protect_start", sdkBundle)
                    }
                    "off" == sdkBundle.get("status") -> {
                        super.onEvent("sdkclass_eyes_protect_end", sdkBundle)
                    }
                }
            }
            else -> {
                // A mapped name wins over the prefix rule. For example, "show_quiz" becomes
                // "sdkclass_quiz_start", while "ppt_mark", which has no entry, becomes
                // "sdkclass_ppt_mark".
                val mappedEvent = eventNameMap[event]
                if (mappedEvent == null) {
                    super.onEvent("sdkclass_" + event, sdkBundle)
                } else {
                    super.onEvent(mappedEvent, sdkBundle)
                }
            }
        }


    }
}
