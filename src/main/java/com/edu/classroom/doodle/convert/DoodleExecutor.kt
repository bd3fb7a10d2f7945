package com.edu.classroom.doodle.convert

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The one worker thread that parses incoming board packets, so they are applied in order. */
class DoodleExecutor private constructor() {
    private val executor: Executor = Executors.newSingleThreadExecutor { Thread(it, "doodle-packets") }

    fun getExecutor(): Executor = executor

    companion object {
        private val instance by lazy { DoodleExecutor() }

        @JvmStatic
        fun getInst(): DoodleExecutor = instance
    }
}
