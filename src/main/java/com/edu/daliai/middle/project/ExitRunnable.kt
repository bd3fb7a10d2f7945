/*
 * A shared Runnable that ends the whole process with exit status 0.
 */
package com.edu.daliai.middle.project

object ExitRunnable : Runnable {
    override fun run() {
        System.exit(0)
    }

}
