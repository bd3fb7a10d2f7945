/*
 * Collects account details through a DSL builder and exposes them as lambdas, so each read calls
 * the supplied block and can return a fresh value after build. Only userId is required. nickName,
 * avatarUrl and userType fall back to blocks that return an empty string.
 */
package com.edu.classroom.base.account

import com.edu.classroom.base.config.ClassroomConfigDsl
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AccountInfo private constructor(builder: Builder) {

    val userId: () -> String = builder._userId

    /**
     * Returns the very same lambda as userId, not a copy or a cached value.
     */
    val userIdProvider: () -> String get() = userId

    val nickName: () -> String = builder.nickName

    val avatarUrl: () -> String = builder.avatarUrl

    val userType: () -> String = builder.userType

    @ClassroomConfigDsl
    class Builder {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
        /**
         * Stays uninitialized until userId() is called, and build checks this before constructing.
         */
        internal lateinit var _userId: () -> String
        var nickName: () -> String = { "" }
            /**
             * The private setter means these fields change only through the DSL functions below.
             */
            private set
        var avatarUrl: () -> String = { "" }
            private set
        var userType: () -> String = { "" }
            private set

        fun userId(block: () -> String) {
            if (PatchProxy.proxy(arrayOf<Any>(block), this, changeQuickRedirect, false, 2826).isSupported) {
                return
            }
            _userId = block
        }

        fun nickName(block: () -> String) {
            if (PatchProxy.proxy(arrayOf<Any>(block), this, changeQuickRedirect, false, 2827).isSupported) {
                return
            }
            nickName = block
        }

        fun avatarUrl(block: () -> String) {
            if (PatchProxy.proxy(arrayOf<Any>(block), this, changeQuickRedirect, false, 2828).isSupported) {
                return
            }
            avatarUrl = block
        }

        fun userType(block: () -> String) {
            if (PatchProxy.proxy(arrayOf<Any>(block), this, changeQuickRedirect, false, 2829).isSupported) {
                return
            }
            userType = block
        }

        fun build(): AccountInfo {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2830)
            if (result.isSupported) {
                return result.result as AccountInfo
            }
            // Calling build without userId() throws an IllegalArgumentException with this message,
            // so a missing id fails here and not on its first read.
            require(::_userId.isInitialized) { "userId is required" }
            return AccountInfo(this)
        }
    }


}
