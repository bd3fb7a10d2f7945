/*
 * Contract for loading a group's class-finish award, which may return null.
 */
package com.edu.classroom.stimulate.common

import com.edu.classroom.stimulate.common.model.ClassFinishAward

interface StimulateRepository {
    suspend fun fetchStimulate(groupId: String): ClassFinishAward?
}
