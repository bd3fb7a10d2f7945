/*
 * Supplies the fallback BLogConfig, with every field at its default, for when nothing is stored.
 */
package com.bytedance.eai.pass.launch.business.blog

class BLogConfigFactory {
    fun createDefault(): BLogConfig {
        return BLogConfig()
    }
}
