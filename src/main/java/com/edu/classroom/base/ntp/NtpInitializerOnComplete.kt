package com.edu.classroom.base.ntp

/**
 * 空的完成回调
 */
object NtpInitializerOnComplete : () -> Unit {
    /**
     * Empty, so passing it to initialize runs initialization with no follow-up work.
     */
    override fun invoke() {

    }
}
