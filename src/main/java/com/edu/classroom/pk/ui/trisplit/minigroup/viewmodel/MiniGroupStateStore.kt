/*
 * Holds two process-wide maps from string keys to boolean values, shared by every caller.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.viewmodel

import java.util.HashMap

object MiniGroupStateStore {
    val states = HashMap<String, Boolean>()
    val flags = HashMap<String, Boolean>()
}
