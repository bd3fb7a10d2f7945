/*
 * Keeps the room id and lazily builds a BoardApi from the ServiceProvider. It also holds a
 * CompositeDisposable, which onCompleted disposes.
 */
package com.edu.classroom.board.repo

import com.edu.classroom.base.network.ServiceProvider
import com.edu.classroom.board.BoardCompletable
import javax.inject.Inject
import javax.inject.Named

class BoardRepositoryImpl @Inject constructor(
    @Named("roomId") private val roomId: String,
    private val retrofit: ServiceProvider
) : BoardCompletable {

    /**
     * Built on first access, so no service is requested if nothing reads it.
     */
    private val boardApi: BoardApi by lazy {
        retrofit.getService(BoardApi::class.java)
    }

    private val disposables: io.reactivex.disposables.CompositeDisposable by lazy {
        io.reactivex.disposables.CompositeDisposable()
    }


    /**
     * A disposed CompositeDisposable immediately disposes anything added later, so this instance
     * should not be reused afterwards.
     */
    override fun onCompleted() {
        disposables.dispose()
    }



}
