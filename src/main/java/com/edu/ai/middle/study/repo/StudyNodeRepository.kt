/*
 * Exposes one shared StudyNodeApi built from the default NetworkClient.
 */
package com.edu.ai.middle.study.repo

import com.edu.daliai.middle.framework.network.NetworkClient

object StudyNodeRepository {
    val api: StudyNodeApi = NetworkClient.getDefault().create(StudyNodeApi::class.java)
}
