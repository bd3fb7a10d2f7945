// Stand-in for the cloud-message SDK (remote log pull): keeps the handler it is given; no server asks here.
package com.monitor.cloudmessage

object a_2 {
    @JvmStatic
    var handler: com.monitor.cloudmessage.a.c? = null
        private set

    @JvmStatic
    fun a(handler: com.monitor.cloudmessage.a.c) {
        this.handler = handler
    }
}

/** The cloud-message config that APM takes. */
class b_2
