/*
 * Holds the room id, owner and owner name of a doodle session, and provides a builder that
 * collects them one call at a time. Every builder field starts empty, so a setter that is never
 * called leaves that value empty in the built object. Each setter returns the same builder for
 * chaining, and build passes the current field values into a new DoodleInfo.
 */
package com.edu.classroom.doodle.out

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DoodleInfo(
    id: String,
    owner: String,
    ownerName: String
) {
    /**
     * The constructor parameter id is exposed as roomId, which is the value setRoomId fills in the
     * builder.
     */
    val roomId: String = id
    val owner: String = owner
    val ownerName: String = ownerName

    class DoodleInfoBuilder {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        private var roomId: String = ""
        private var owner: String = ""
        private var ownerName: String = ""

        fun setRoomId(id: String): DoodleInfoBuilder {
            // Each setter first offers the call to PatchProxy.proxy. If the result is supported,
            // that result is returned and the builder field stays unchanged.
            val patchProxyResult = PatchProxy.proxy(arrayOf(id), this, changeQuickRedirect, false, 8665)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as DoodleInfoBuilder
            }
            this.roomId = id
            return this
        }

        fun setOwner(owner: String): DoodleInfoBuilder {
            val patchProxyResult = PatchProxy.proxy(arrayOf(owner), this, changeQuickRedirect, false, 8666)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as DoodleInfoBuilder
            }
            this.owner = owner
            return this
        }

        fun setOwnerName(ownerName: String): DoodleInfoBuilder {
            val patchProxyResult = PatchProxy.proxy(arrayOf(ownerName), this, changeQuickRedirect, false, 8667)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as DoodleInfoBuilder
            }
            this.ownerName = ownerName
            return this
        }

        fun build(): DoodleInfo {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8668)
            // Every call that is not handled by PatchProxy creates a new DoodleInfo from the
            // fields in constructor order: roomId, owner, ownerName.
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as DoodleInfo
            } else DoodleInfo(roomId, owner, ownerName)
        }
    }
}
