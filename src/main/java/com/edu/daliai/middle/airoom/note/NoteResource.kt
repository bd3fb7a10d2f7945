/*
 * Gathers note resource ids into nested objects whose names follow the R class they read from
 * (anim, color, id, layout, string), with every value equal to its R counterpart. Each object
 * reads its ids from R when it is first used, and @JvmField exposes them to Java as static fields.
 */
package com.edu.daliai.middle.airoom.note

/**
 * Names the note resources under the groups the note files use; each member is the id in R.
 */
object NoteResource {
    /**
     * Java callers see these as NoteResource.NoteAnims.name, the same id as R.anim.name.
     */
    object NoteAnims {
        @JvmField val core_common_card_item_layout_animation: Int = R.anim.core_common_card_item_layout_animation
    }

    object NoteColors {
        @JvmField val lesson_over_scroll_shadow: Int = R.color.lesson_over_scroll_shadow
        @JvmField val note_tips_background_without_alpha: Int = R.color.note_tips_background_without_alpha
    }

    /**
     * View ids; each finds a view only under a layout that declares it.
     */
    object NoteIds {
        @JvmField val contentIV: Int = R.id.contentIV
        @JvmField val empty_view: Int = R.id.empty_view
        @JvmField val gestureTipsLayout: Int = R.id.gestureTipsLayout
        @JvmField val gestureTipsTV: Int = R.id.gestureTipsTV
        @JvmField val gestureTipsView: Int = R.id.gestureTipsView
        @JvmField val imageLayout: Int = R.id.imageLayout
        @JvmField val imageScrollView: Int = R.id.imageScrollView
        @JvmField val loadingView: Int = R.id.loadingView
        @JvmField val noteTipsTV: Int = R.id.noteTipsTV
        @JvmField val rcLayout: Int = R.id.rcLayout
        @JvmField val recyclerView: Int = R.id.recyclerView
        @JvmField val tagIV: Int = R.id.tagIV
        @JvmField val tipsCardImageStub: Int = R.id.tipsCardImageStub
        @JvmField val tipsOKTV: Int = R.id.tipsOKTV
        @JvmField val titleLayout: Int = R.id.titleLayout
        @JvmField val titleNameTV: Int = R.id.titleNameTV
        @JvmField val titleTypeTV: Int = R.id.titleTypeTV
    }

    object NoteLayouts {
        @JvmField val note_area_fragment_list: Int = R.layout.note_area_fragment_list
        @JvmField val note_layout_item_card: Int = R.layout.note_layout_item_card
    }

    /**
     * Unlike the other groups, this one keeps R's own lower-case name.
     */
    object string {
        @JvmField val note_cancel: Int = R.string.note_cancel
        @JvmField val note_confirm: Int = R.string.note_confirm
        @JvmField val note_delete_confirm: Int = R.string.note_delete_confirm
        @JvmField val note_delete_error: Int = R.string.note_delete_error
    }
}
