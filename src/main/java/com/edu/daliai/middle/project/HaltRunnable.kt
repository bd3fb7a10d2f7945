/*
 * Ends the process with status 0 and throws only if System.exit returns.
 */
package com.edu.daliai.middle.project

object HaltRunnable : Runnable {
    override fun run() {
        System.exit(0)
        throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
    }

}
