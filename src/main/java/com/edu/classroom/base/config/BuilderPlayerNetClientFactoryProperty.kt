/*
 * Lets callers read and write a ClassroomConfig2.Builder's _playerNetClientFactory, a no-argument
 * function, as a KMutableProperty0. Both get and set first offer the call to PatchProxy.
 */
package com.edu.classroom.base.config

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.MutablePropertyReference0Impl

/** Bound mutable reference to [ClassroomConfig2.Builder._playerNetClientFactory]. */
internal class BuilderPlayerNetClientFactoryProperty(owner: ClassroomConfig2.Builder) : MutablePropertyReference0Impl(
    owner,
    ClassroomConfig2.Builder::class.java,
    "_playerNetClientFactory",
    "get_playerNetClientFactory\$base_release()Lkotlin/jvm/functions/Function0;",
    0
) {
    /**
     * Returns the patch result when isSupported; otherwise it reads the field from the cast
     * receiver.
     */
    override fun get(): Any? {
        val patchResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 3038)
        return if (patchResult.isSupported) {
            patchResult.result
        } else {
            (receiver as ClassroomConfig2.Builder)._playerNetClientFactory
        }
    }

    /**
     * Because of erasure, the Function0<Nothing> cast checks only that the value is a Function0,
     * not what it returns. A null still fails the !!, and a patch that handles the call skips the
     * write.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        val args = arrayOf(value)
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 3039).isSupported) {
            (receiver as ClassroomConfig2.Builder)._playerNetClientFactory =
                (value as Function0<Nothing>?)!!
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
