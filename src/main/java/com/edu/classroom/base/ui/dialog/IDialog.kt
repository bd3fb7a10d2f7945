/*
 * Declares the contract for dialog factories and the fluent DialogBuilder they consume. Callers
 * fill a DialogBuilder through chained setters, each storing one field and returning the same
 * builder, then pass it to an IDialog implementation such as CommonDialogCreator, which reads the
 * fields back through the getters. Every setter is guarded by a PatchProxy check that can
 * substitute a patched builder as the return value.
 */
package com.edu.classroom.base.ui.dialog

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.DialogFragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

interface IDialog {
    /**
     * CommonDialogCreator reads the builder's current fields to build a new DialogFragment and
     * leaves the builder unchanged.
     */
    fun createDialog(builder: DialogBuilder): DialogFragment

    /**
     * Stored on the builder through setType; CommonDialogCreator does not read it.
     */
    enum class DialogType {
        COMMON,
        EXIT_ROOM;

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Receives the very dialog that was clicked, so a handler can act on that dialog directly.
     */
    interface DialogListener {
        fun onClick(dialog: DialogFragment)
    }

    /**
     * Holds the Context needed to resolve resource ids later; every other field stays null until
     * its setter is called, except type, which starts as COMMON.
     */
    class DialogBuilder(private val context: Context) {
        /**
         * Ids are kept as ids, not strings, so the text is looked up against the builder's Context
         * only when the dialog is created.
         */
        private var titleRes: Int? = null
        private var messageRes: Int? = null
        private var picTitle: Bitmap? = null
        private var leftBtnRes: Int? = null
        private var rightBtnRes: Int? = null

        private var leftListener: DialogListener? = null
        private var rightListener: DialogListener? = null
        private var type: DialogType = DialogType.COMMON

        /**
         * Getters return the raw stored values, so callers must handle null for anything never
         * set.
         */
        fun getContext() = context
        fun getType() = type
        fun getTitleRes() = titleRes
        fun getMessageRes() = messageRes
        fun getPicTitle() = picTitle
        fun getLeftBtnRes() = leftBtnRes
        fun getRightBtnRes() = rightBtnRes
        fun getLeftListener() = leftListener
        fun getRightListener() = rightListener

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Calling a setter again overwrites the earlier value, and no setter clears a field back
         * to null.
         */
        fun setType(type: DialogType): DialogBuilder {
            val result = PatchProxy.proxy(arrayOf<Any?>(type), this, changeQuickRedirect, false, 4285)
            if (result.isSupported) {
                return result.result as DialogBuilder
            }
            this.type = type
            return this
        }

        fun setTitleRes(titleRes: Int): DialogBuilder {
            val result = PatchProxy.proxy(arrayOf<Any?>(titleRes), this, changeQuickRedirect, false, 4286)
            if (result.isSupported) {
                return result.result as DialogBuilder
            }
            this.titleRes = titleRes
            return this
        }

        fun setMessageRes(messageRes: Int): DialogBuilder {
            val result = PatchProxy.proxy(arrayOf<Any?>(messageRes), this, changeQuickRedirect, false, 4287)
            if (result.isSupported) {
                return result.result as DialogBuilder
            }
            this.messageRes = messageRes
            return this
        }

        fun setPicTitle(picTitle: Bitmap): DialogBuilder {
            val result = PatchProxy.proxy(arrayOf<Any?>(picTitle), this, changeQuickRedirect, false, 4288)
            if (result.isSupported) {
                return result.result as DialogBuilder
            }
            this.picTitle = picTitle
            return this
        }

        fun setLeftBtnRes(leftBtnRes: Int): DialogBuilder {
            val result = PatchProxy.proxy(arrayOf<Any?>(leftBtnRes), this, changeQuickRedirect, false, 4289)
            if (result.isSupported) {
                return result.result as DialogBuilder
            }
            this.leftBtnRes = leftBtnRes
            return this
        }

        fun setRightBtnRes(rightBtnRes: Int): DialogBuilder {
            val result = PatchProxy.proxy(arrayOf<Any?>(rightBtnRes), this, changeQuickRedirect, false, 4290)
            if (result.isSupported) {
                return result.result as DialogBuilder
            }
            this.rightBtnRes = rightBtnRes
            return this
        }

        /**
         * Only one listener is kept per button, so a second setLeftListener call replaces the
         * first.
         */
        fun setLeftListener(listener: DialogListener): DialogBuilder {
            val result = PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 4291)
            if (result.isSupported) {
                return result.result as DialogBuilder
            }
            this.leftListener = listener
            return this
        }

        fun setRightListener(listener: DialogListener): DialogBuilder {
            val result = PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 4292)
            if (result.isSupported) {
                return result.result as DialogBuilder
            }
            this.rightListener = listener
            return this
        }
    }
}
