/*
 * Supplies the ordered title strings that loggers attach to each log entry.
 */
package com.bytedance.eai.monitor

interface LogTitles {
    fun getTitles(): Array<String>
}
