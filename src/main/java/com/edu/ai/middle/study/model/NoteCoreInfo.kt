/*
 * Identifies one lesson's notes entry: ids, title, count, finished flag; Java-serializable.
 */
package com.edu.ai.middle.study.model

import java.io.Serializable

data class NoteCoreInfo(val banJiId: String, val keCiId: String, val roomId: String, val aiWareId: String,
        val title: String, val cnt: Long, val finished: Boolean) : Serializable
