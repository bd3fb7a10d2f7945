/*
 * Fans producer finish and failure events out to every listener added to it, in the order they
 * were added. addListener keeps the list free of duplicates, and each callback forwards its
 * arguments unchanged.
 */
package com.edu.classroom.courseware.api.imagepipeline.listener

import com.edu.classroom.courseware.api.imagepipeline.producers.ImageRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CompositeProducerListener : ProducerListener {
    fun addListener(listener: ProducerListener) {
        if (PatchProxy.proxy(arrayOf(listener), this, changeQuickRedirect, false, 6989).isSupported) {
            return
        }
        // A listener already present, by equals, is not added again, so it never receives the same
        // event twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Holds the listeners in insertion order, which is also the order they are called in.
     */
    private val listeners: MutableList<ProducerListener> = mutableListOf()

    override fun onProducerFinish(request: ImageRequest, producerName: String, extra: Map<String, String>?) {
        if (PatchProxy.proxy(arrayOf(request, producerName, extra), this, changeQuickRedirect, false, 6991).isSupported) {
            return
        }
        // Listeners are called one after another on the caller's thread. An exception thrown by
        // one skips the ones after it.
        listeners.forEach { it.onProducerFinish(request, producerName, extra) }
    }

    override fun onProducerFailure(request: ImageRequest, producerName: String, e: Throwable?, extra: Map<String, String>?) {
        if (PatchProxy.proxy(arrayOf(request, producerName, e, extra), this, changeQuickRedirect, false, 6992).isSupported) {
            return
        }
        listeners.forEach { it.onProducerFailure(request, producerName, e, extra) }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
