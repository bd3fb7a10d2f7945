/*
 * Exposes the study module's R ids as static fields grouped into LayoutIds, StudyCardBackgrounds,
 * StudyId and styleable, so Java and Kotlin callers read R2.StudyId.app_bar and the like.
 */
package com.edu.daliai.middle.study

/**
 * Names the study resources under the groups the study screens use; each member is the id in R.
 */
object R2 {
    object LayoutIds {
        /**
         * Layout ids for the study main fragment, the xiaoban select dialog and its item, and the
         * schedule list's item kinds.
         */
        @JvmField val study_dialog_xiaoban_select: Int = R.layout.study_dialog_xiaoban_select
        @JvmField val study_dialog_xiaoban_select_item: Int = R.layout.study_dialog_xiaoban_select_item
        @JvmField val study_fragment_main: Int = R.layout.study_fragment_main
        @JvmField val study_item_schedule_card_placeholder: Int = R.layout.study_item_schedule_card_placeholder
        @JvmField val study_item_schedule_card_title: Int = R.layout.study_item_schedule_card_title
        @JvmField val study_item_schedule_card_xiaoban_info: Int = R.layout.study_item_schedule_card_xiaoban_info
        @JvmField val study_item_schedule_challenge_tips: Int = R.layout.study_item_schedule_challenge_tips
        @JvmField val study_item_schedule_done: Int = R.layout.study_item_schedule_done
        @JvmField val study_item_schedule_timeline: Int = R.layout.study_item_schedule_timeline
    }

    /**
     * Drawables for schedule cards. Backgrounds come in header, mid and footer pieces for chinese,
     * english, math and a default. The group also holds the card icons and the subject icons,
     * which include an unknown one.
     */
    object StudyCardBackgrounds {
        @JvmField val study_card_bg_footer_chinese: Int = R.drawable.study_card_bg_footer_chinese
        @JvmField val study_card_bg_footer_default: Int = R.drawable.study_card_bg_footer_default
        @JvmField val study_card_bg_footer_english: Int = R.drawable.study_card_bg_footer_english
        @JvmField val study_card_bg_footer_math: Int = R.drawable.study_card_bg_footer_math
        @JvmField val study_card_bg_header_chinese: Int = R.drawable.study_card_bg_header_chinese
        @JvmField val study_card_bg_header_default: Int = R.drawable.study_card_bg_header_default
        @JvmField val study_card_bg_header_english: Int = R.drawable.study_card_bg_header_english
        @JvmField val study_card_bg_header_math: Int = R.drawable.study_card_bg_header_math
        @JvmField val study_card_bg_mid_chinese: Int = R.drawable.study_card_bg_mid_chinese
        @JvmField val study_card_bg_mid_default: Int = R.drawable.study_card_bg_mid_default
        @JvmField val study_card_bg_mid_english: Int = R.drawable.study_card_bg_mid_english
        @JvmField val study_card_bg_mid_math: Int = R.drawable.study_card_bg_mid_math
        @JvmField val study_card_icon_explanation: Int = R.drawable.study_card_icon_explanation
        @JvmField val study_card_icon_opening_ceremony: Int = R.drawable.study_card_icon_opening_ceremony
        @JvmField val study_card_icon_parents_meeting: Int = R.drawable.study_card_icon_parents_meeting
        @JvmField val study_card_icon_post_comp: Int = R.drawable.study_card_icon_post_comp
        @JvmField val study_card_icon_pre_comp: Int = R.drawable.study_card_icon_pre_comp
        @JvmField val study_card_icon_preview: Int = R.drawable.study_card_icon_preview
        @JvmField val study_card_subject_icon_chinese: Int = R.drawable.study_card_subject_icon_chinese
        @JvmField val study_card_subject_icon_english: Int = R.drawable.study_card_subject_icon_english
        @JvmField val study_card_subject_icon_math: Int = R.drawable.study_card_subject_icon_math
        @JvmField val study_card_subject_icon_unknown: Int = R.drawable.study_card_subject_icon_unknown
    }

    /**
     * View ids found inside the study layouts, including the loading, error and no-data views and
     * the tab layout with its view pager.
     */
    object StudyId {
        @JvmField val app_bar: Int = R.id.app_bar
        @JvmField val dialog_recycler_view: Int = R.id.dialog_recycler_view
        @JvmField val error_view: Int = R.id.error_view
        @JvmField val loading_view: Int = R.id.loading_view
        @JvmField val no_data_view: Int = R.id.no_data_view
        @JvmField val refreshLayout: Int = R.id.refreshLayout
        @JvmField val select_item_name: Int = R.id.select_item_name
        @JvmField val study_header: Int = R.id.study_header
        @JvmField val study_header_all_schedules: Int = R.id.study_header_all_schedules
        @JvmField val study_header_bg: Int = R.id.study_header_bg
        @JvmField val study_header_ip: Int = R.id.study_header_ip
        @JvmField val study_header_notes: Int = R.id.study_header_notes
        @JvmField val study_header_welcome: Int = R.id.study_header_welcome
        @JvmField val study_tab_layout: Int = R.id.study_tab_layout
        @JvmField val study_view_pager: Int = R.id.study_view_pager
        @JvmField val tool_bar: Int = R.id.tool_bar
    }

    /**
     * The lower-case name mirrors R.styleable for the one custom attribute set these screens read.
     */
    object styleable {
        /**
         * The attribute array to pass to obtainStyledAttributes.
         */
        @JvmField val AiMaxHeightScrollView: IntArray = R.styleable.AiMaxHeightScrollView
        /**
         * The index of maxHeight within the AiMaxHeightScrollView array, valid only on a
         * TypedArray obtained with that array.
         */
        @JvmField val AiMaxHeightScrollView_maxHeight: Int = R.styleable.AiMaxHeightScrollView_maxHeight
    }
}
