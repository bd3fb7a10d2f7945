/*
 * Collects a module, an action and three optional JSON sections, then turns them into a
 * MonitorEvent. The setters only store references and return the builder. build supplies empty
 * objects for unset sections and writes action and module into the category object before handing
 * everything to MonitorEvent.Builder.
 */
package com.edu.daliai.middle.common.tools.tracking

import com.bytedance.eai.monitor.MonitorEvent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

/**
 * 创建事件builder
 */
class EventBuilders {
    class EventBuilder(private val module: String, private val action: String) {

        private var params: JSONObject? = null
        private var metrics: JSONObject? = null
        private var extras: JSONObject? = null

        //category
        fun setParams(category: JSONObject?): EventBuilder {
            this.params = category
            return this
        }

        //metric
        fun setMetrics(metrics: JSONObject?): EventBuilder {
            this.metrics = metrics
            return this
        }

        //extra
        fun setExtras(extras: JSONObject?): EventBuilder {
            this.extras = extras
            return this
        }

        fun build(): MonitorEvent {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30331)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as MonitorEvent
            }
            val params = this.params ?: JSONObject()
            val metrics = this.metrics ?: JSONObject()
            val extras = this.extras ?: JSONObject()
            // These puts go into the very object passed to setParams, so the caller's JSONObject
            // gains both keys too. Any action or module key the caller set is overwritten.
            params.put("action", action)
            params.put("module", module)
            // The sections change names here: category goes out as header, metrics as extra, and
            // extras as params.
            return MonitorEvent.Builder.create(module, action).
                    withHeader(params).
                    withExtra(metrics).
                    withParams(extras).build()
        }


        companion object Factory {
            var changeQuickRedirect: ChangeQuickRedirect? = null

            /**
             * Each call makes a new builder whose module and action stay fixed for its life.
             */
            fun create(module: String, action: String): EventBuilder {
                val patchProxyResult = PatchProxy.proxy(arrayOf(module, action), this, changeQuickRedirect, false, 30332)
                if (patchProxyResult.isSupported) {
                    return patchProxyResult.result as EventBuilder
                }
                return EventBuilder(module, action)
            }

        }

    }
}
