/*
 * Returns a new StudyConfig built from its defaults, so use_android_pdf reads as false.
 */
package com.edu.ai.middle.study.settings

class DefaultStudyConfigFactory {

    fun createDefault(): StudyConfig {
        return StudyConfig()
    }

}
