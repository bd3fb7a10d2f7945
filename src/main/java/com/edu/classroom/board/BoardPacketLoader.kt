/*
 * Implements the doodle controller by asking the injected repository for doodle events and routing
 * each result to the caller's callback through small consumer classes. Both submit paths subscribe
 * at once and add the subscription to one shared container, so reset cancels every request still
 * pending. The repo field must be injected before any method here runs.
 */
package com.edu.classroom.board

import com.edu.classroom.board.repo.DoodleRepository
import com.edu.classroom.doodle.api.DoodleController
import com.edu.classroom.doodle.api.DoodleDataCallback
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class BoardPacketLoader @Inject constructor() : DoodleController {

    @Inject
    lateinit var repo: DoodleRepository

    /**
     * Created on first use and shared by both submit methods.
     */
    private val disposables by lazy { CompositeDisposable() }

    override fun submit(
        roomId: String,
        boardId: String,
        pageId: String,
        maxPIdMap: Map<String, Int>,
        useCache: Boolean,
        callback: DoodleDataCallback
    ) {
        val disposable =
            repo.fetchDoodles(roomId, boardId, maxPIdMap, useCache).subscribe(
                PacketSuccessHandler(callback),
                PacketErrorHandler(callback)
            )
        // Kept so reset can cancel it.
        disposables.add(disposable)
    }

    override val isReady: Boolean
        get() = repo.isEnabled()

    override fun reset() {
        // Unlike dispose, clear cancels the held subscriptions but leaves the container open, so
        // later submits still work.
        disposables.clear()
    }

    override fun submitBatch(
        roomId: String,
        boardId: String,
        supplyMap: Map<String, List<Int>>,
        useCache: Boolean,
        callback: DoodleDataCallback
    ) {
        val disposable =
            repo.fetchDoodlesMulti(roomId, boardId, supplyMap, useCache).subscribe(
                SupplySuccessHandler(callback),
                SupplyErrorHandler(callback)
            )
        disposables.add(disposable)
    }

}
