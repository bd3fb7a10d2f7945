// Stand-in for the AnyDoor mock-tool SDK (local builds only): keeps the depend it is given.
package com.ss.android.anywheredoor_api.a

import com.ss.android.anywheredoor_api.depend.IAnyDoorDepend

object a_2 {
    @JvmField
    val b = AnyDoor()

    class AnyDoor {
        var depend: IAnyDoorDepend? = null
            private set

        fun a(depend: IAnyDoorDepend) {
            this.depend = depend
        }
    }
}
