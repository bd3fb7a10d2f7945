/*
 * Serializable value for a recommended note, so it can be put in an Intent or a Bundle.
 */
package com.edu.ai.middle.study.activity

import java.io.Serializable

data class RecommendNote(
        val noteId: String,
        val roomId: String,
        val aiWareId: String,
        val title: String,
        val time: Long,
        val url: String,
        val couldPlay: Boolean
) : Serializable
