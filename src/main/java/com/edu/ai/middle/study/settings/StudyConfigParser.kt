/*
 * Turns a JSON string into a StudyConfig through JsonUtils; a null string returns null and
 * JsonUtils is never called.
 */
package com.edu.ai.middle.study.settings

import com.edu.daliai.middle.common.tools.external.JsonUtils

class StudyConfigParser {

    fun parse(json: String?): StudyConfig? {
        return if (json != null) {
            JsonUtils.fromJson(json, StudyConfig::class.java)
        } else null
    }

}
