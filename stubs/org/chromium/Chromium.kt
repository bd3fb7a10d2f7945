// Stand-in for the Cronet loader of TTNet: keeps the depend adapter it is given.
package org.chromium

class d private constructor() {
    var adapter: Any? = null
        private set

    fun setAdapter(adapter: Any?) {
        this.adapter = adapter
    }

    companion object {
        private val instance = d()

        @JvmStatic
        fun a() = instance
    }
}

class c private constructor() {
    var depend: Any? = null
        private set

    fun a(depend: Any?) {
        this.depend = depend
    }

    companion object {
        private val instance = c()

        @JvmStatic
        fun a() = instance
    }
}
