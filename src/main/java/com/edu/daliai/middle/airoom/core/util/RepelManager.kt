/*
 * Keeps a weakly held registry of RepelComponent instances and pauses or resumes them by type,
 * using a fixed table of which type repels which. Registering a component pauses live components
 * of types it newly repels, unless the newcomer is itself repelled. Unregistering resumes the
 * types that no remaining component repels. Pause and resume calls on other components are posted
 * to the main thread. A force-joined newcomer is paused directly. Register and unregister attempts
 * are reported through the channel service's logAction.
 */
package com.edu.daliai.middle.airoom.core.util

import android.os.Handler
import android.os.Looper
import com.edu.daliai.middle.airoom.core.channel.CommunicationServiceProvider
import com.edu.daliai.middle.common.tools.log.Logger2
import java.lang.ref.WeakReference
import org.json.JSONObject

object RepelManager {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Weak references let components be collected without unregistering. Cleared entries are
     * skipped by every loop but stay in the list until reset.
     */
    private val components: MutableList<WeakReference<RepelComponent>> = mutableListOf()

    /**
     * Returns false when the item is already registered, or when it is repelled and forceJoin is
     * false. Otherwise it adds the item and returns true.
     */
    fun registerComponent(item: RepelComponent, forceJoin: Boolean = false): Boolean {
        Logger2.debug("zx-repel", "registerComponent ${item.getSelfType()},forceJoin $forceJoin")

        val info = JSONObject()
            .put("forceJoin", forceJoin)
            .put("type", item.getSelfType().ordinal)
            .put("existList", components.joinToString { it.get()?.getSelfType()?.ordinal?.toString() ?: "-1" })

        var isAdded = false
        val repelledTypes = mutableSetOf<RepelType>()
        // A single pass detects a duplicate, compared with equals, and also collects the types
        // repelled by all live components.
        components.forEach { ref ->
            ref.get()?.let {
                if (it == item) {
                    isAdded = true
                }
                repelledTypes.addAll(getRepelledTypes(it.getSelfType()))
            }
        }
        if (isAdded) {
            info.put("reason", "isAdded")
            CommunicationServiceProvider.getChannelService().logAction("repel_register_stop", info)
            return false
        }
        var isBeRepel = false
        if (repelledTypes.contains(item.getSelfType())) {
            // A forced join registers the item already paused, and the item pauses no registered
            // component while joining.
            if (forceJoin) {
                info.put("info", "be repel")
                isBeRepel = true
                item.onRepelPause()
            } else {
                info.put("reason", "be repel")
                CommunicationServiceProvider.getChannelService().logAction("repel_register_stop", info)
                return false
            }
        }
        if (!isBeRepel) {
            // Pause registered components that are newly repelled by this one
            val canBeRepelledTypes = mutableSetOf<RepelType>()
            // Types already repelled by a registered component are skipped. For example, with
            // LinkMic registered, registering Route pauses only LinkMic.
            getRepelledTypes(item.getSelfType()).forEach {
                if (!repelledTypes.contains(it)) {
                    canBeRepelledTypes.add(it)
                }
            }
            components.forEach { ref ->
                ref.get()?.let {
                    if (canBeRepelledTypes.contains(it.getSelfType())) {
                        mainHandler.post {
                            it.onRepelPause()
                        }
                    }
                }
            }
        }
        components.add(WeakReference(item))
        CommunicationServiceProvider.getChannelService().logAction("repel_register_succ", info)
        Logger2.debug("zx-repel", "registerComponent.added ${item.getSelfType()}")
        return true
    }

    fun unregisterComponent(item: RepelComponent) {
        CommunicationServiceProvider.getChannelService().logAction("repel_unregister", JSONObject(mapOf("type" to item.getSelfType().ordinal)))
        Logger2.debug("zx-repel", "unregisterComponent ${item.getSelfType()}")
        var target: WeakReference<RepelComponent>? = null
        components.forEach {
            if (it.get() == item) {
                target = it
            }
        }
        // When the item is not found, nothing is resumed, although the unregister action was
        // already logged.
        if (target == null) {
            return
        }
        components.remove(target!!)
        Logger2.debug("zx-repel", "unregisterComponent.removed ${item.getSelfType()}")

        val repelledTypes = mutableSetOf<RepelType>()
        components.forEach {
            it.get()?.let {
                repelledTypes.addAll(getRepelledTypes(it.getSelfType()))
            }
        }
        // Resume components no longer repelled by any remaining one
        val canBeRepelledTypes = mutableSetOf<RepelType>()
        // Only types that the removed item repelled and that no remaining component repels are
        // resumed. For example, removing Route while System stays resumes LinkMic, RepelTools,
        // Tools and ChatToast but leaves Video and Mask paused.
        getRepelledTypes(item.getSelfType()).forEach {
            if (!repelledTypes.contains(it)) {
                canBeRepelledTypes.add(it)
            }
        }
        if (canBeRepelledTypes.isEmpty()) {
            return
        }
        components.forEach { ref ->
            ref.get()?.let {
                if (canBeRepelledTypes.contains(it.getSelfType())) {
                    mainHandler.post {
                        it.onRepelResume()
                    }
                }
            }
        }
    }

    /**
     * Drops all entries without calling onRepelResume on any of them.
     */
    fun reset() {
        CommunicationServiceProvider.getChannelService().logAction("repel_reset")
        components.clear()
    }

    /**
     * Returns true when no live registered component repels the given type. The registry is not
     * changed.
     */
    fun isAvailable(type: RepelType): Boolean {
        val repelledTypes = mutableSetOf<RepelType>()
        components.forEach { ref ->
            ref.get()?.let {
                repelledTypes.addAll(getRepelledTypes(it.getSelfType()))
            }
        }
        return !repelledTypes.contains(type)
    }

    // Types that a component of the given type pauses while it is registered
    private fun getRepelledTypes(type: RepelType): List<RepelType> {
        // The relation is one-way: Route repels LinkMic, but LinkMic does not repel Route.
        // Unlisted types repel nothing.
        return when (type) {
            RepelType.BlockComponent -> listOf(RepelType.Gesture)
            RepelType.Route -> listOf(RepelType.LinkMic, RepelType.RepelTools, RepelType.Tools, RepelType.Video,
                    RepelType.ChatToast, RepelType.Mask)
            RepelType.System -> listOf(RepelType.Video, RepelType.Mask)
            RepelType.LinkMic -> listOf(RepelType.RepelTools, RepelType.Tools, RepelType.Video, RepelType.ChatToast, RepelType.Mask)
            RepelType.RepelTools -> listOf(RepelType.Video)
            else -> listOf<RepelType>()
        }
    }
}
