/*
 * Holds one global Clivia configuration. ViewItemAdapter uses its executor for background list
 * diffing. Build it with Builder and pass it to initialize before any adapter is created.
 */
package com.android.clivia

import android.util.Log
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class Clivia private constructor(builder: Builder) {
    val executor = builder.diffExecutor

    companion object {
        @get:JvmStatic
        lateinit var clivia: Clivia
            private set

        @JvmStatic
        fun initialize(clivia: Clivia) {
            // Initializing again only warns; the new instance still replaces the old one.
            if (this::clivia.isInitialized) {
                Log.w("Clivia", "Clivia has already initialized.")
            }
            this@Companion.clivia = clivia
        }
    }

    class Builder {
        internal lateinit var diffExecutor: Executor

        fun build(): Clivia {
            // Fallback when diffExecutor was left unset: a fixed pool of two threads.
            if (!this::diffExecutor.isInitialized) {
                diffExecutor = Executors.newFixedThreadPool(2)
            }
            return Clivia(this)
        }
    }


}
