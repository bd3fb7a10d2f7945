/*
 * Fetches a group's class-finish award over the network, as one instance per classroom UI scope.
 */
package com.edu.classroom.stimulate.common.repository

import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.base.network.ServiceProvider
import com.edu.classroom.stimulate.common.StimulateRepository
import com.edu.classroom.stimulate.common.fetcher.ClassFinishAwardFetcher
import com.edu.classroom.stimulate.common.model.ClassFinishAward
import javax.inject.Inject

@ClassroomUiScope
class StimulateRepositoryImpl @Inject constructor() : StimulateRepository {

    /**
     * This field is set by injection after construction, so it cannot be used before injection
     * finishes.
     */
    @Inject
    lateinit var retrofit: ServiceProvider

    override suspend fun fetchStimulate(groupId: String): ClassFinishAward? {
        // Obtains the fetcher service, starts the async request for the group and suspends on
        // await until the result is available.
        return retrofit.getService(ClassFinishAwardFetcher::class.java).getClassFinishAwardAsync(groupId).await()
    }
}
