/*
 * Implements VoteRepository on top of VoteApi. Each method builds a request from its arguments,
 * runs the call on the io scheduler and delivers the outcome on the Android main thread. The
 * outcome goes to one of four private Consumer classes, which invoke the caller's callbacks. A
 * submit response counts as success only when it carries user_vote_record; otherwise onError gets
 * null. Transport errors are printed and forwarded, and every method first offers the call to
 * PatchProxy.
 */
package com.edu.classroom.vote.repo

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.vote.api.VoteApi
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import edu.drariza.common.InteractiveScene
import edu.drariza.vote.GetUserVoteRecordRequest
import edu.drariza.vote.GetUserVoteRecordResponse
import edu.drariza.vote.SubmitVoteRequest
import edu.drariza.vote.SubmitVoteResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class VoteRepositoryImpl @Inject constructor() : VoteRepository {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Resolved once, when the instance is built, through the global ClassroomConfig2 instance, so
     * that configuration has to be in place before this class is injected.
     */
    private val voteApi = ClassroomConfig2.instance.networkService.getService(VoteApi::class.java)

    override fun submitVote(
            roomId: String,
            voteId: String,
            selection: List<Int>,
            scene: InteractiveScene,
            onSuccess: ((res: SubmitVoteResponse?) -> Unit)?,
            onError: ((error: Throwable?) -> Unit)?): Disposable {
        // When a patch handles the call, its result is cast to Disposable and returned, and no
        // request is sent.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(roomId, voteId, selection, scene, onSuccess, onError), this, com.edu.classroom.vote.repo.VoteRepositoryImpl.patchRedirect, false, 23615)
        if (result.isSupported) {
            return result.result as io.reactivex.disposables.Disposable
        } else {
            // The selection list is sent as select_options exactly as given, along with the
            // interactive scene; an empty list is not rejected here.
            val request = SubmitVoteRequest.Builder().room_id(roomId).vote_id(voteId).select_options(selection).interactive_scene(scene).build()
            // Callbacks run on the main thread; disposing the returned Disposable stops them from
            // firing if the response has not yet arrived.
            return voteApi.submitVote(request).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(com.edu.classroom.vote.repo.VoteRepositoryImpl.SubmitVoteConsumer(onSuccess, onError), com.edu.classroom.vote.repo.VoteRepositoryImpl.SubmitVoteErrorConsumer(onError))
        }
    }

    override fun getVoteRecord(
            roomId: String,
            voteId: String,
            onSuccess: ((res: GetUserVoteRecordResponse?) -> Unit)?,
            onError: ((error: Throwable) -> Unit)?): Disposable {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(roomId, voteId, onSuccess, onError), this, com.edu.classroom.vote.repo.VoteRepositoryImpl.patchRedirect, false, 23616)
        if (result.isSupported) {
            return result.result as io.reactivex.disposables.Disposable
        } else {
            // Unlike submission, the record request carries only the room and vote ids.
            val request = GetUserVoteRecordRequest.Builder().room_id(roomId).vote_id(voteId).build()
            return this.voteApi.getVoteRecord(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(com.edu.classroom.vote.repo.VoteRepositoryImpl.GetVoteRecordConsumer(onSuccess), com.edu.classroom.vote.repo.VoteRepositoryImpl.GetVoteRecordErrorConsumer(onError))
        }
    }


    private class SubmitVoteConsumer(private val onSuccess: ((res: SubmitVoteResponse?) -> Unit)?, private val onFailure: ((error: Throwable?) -> Unit)?) : Consumer<SubmitVoteResponse> {

        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }

        /**
         * accept is the RxJava entry point; handle does the work after the PatchProxy check.
         */
        override fun accept(t: SubmitVoteResponse) {
            this.handle(t)
        }

        private fun handle(response: SubmitVoteResponse) {
            if (PatchProxy.proxy(arrayOf<Any>(response), this, com.edu.classroom.vote.repo.VoteRepositoryImpl.SubmitVoteConsumer.patchRedirect, false, 23622).isSupported) {
                return
            } else if (response.user_vote_record != null) {
                if (this.onSuccess != null) {
                    onSuccess?.invoke(response)
                }

            } else {
                // A response without a vote record is reported as a failure with no cause
                if (this.onFailure != null) {
                    onFailure?.invoke(null)
                }

            }
        }
    }

    /**
     * Receives the error signal of the submit call, prints the stack trace and passes the
     * Throwable to onError when one was given.
     */
    private class SubmitVoteErrorConsumer(private val onError: ((error: Throwable?) -> Unit)?) : Consumer<Throwable> {

        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }

        override fun accept(t: Throwable) {
            this.handle(t)
        }

        private fun handle(error: Throwable) {
            if (PatchProxy.proxy(arrayOf<Any>(error), this, com.edu.classroom.vote.repo.VoteRepositoryImpl.SubmitVoteErrorConsumer.patchRedirect, false, 23623).isSupported) {
                return
            } else {
                error.printStackTrace()
                // This consumer is always subscribed, so an error is consumed even when onError is
                // null and is not reported by RxJava as an unhandled error.
                if (this.onError != null) {
                    onError?.invoke(error)
                }

            }
        }
    }

    /**
     * Forwards every record response to onSuccess without inspecting its fields, so callers must
     * check the record themselves.
     */
    private class GetVoteRecordConsumer(private val onSuccess: ((res: GetUserVoteRecordResponse?) -> Unit)?) : Consumer<GetUserVoteRecordResponse> {

        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }

        override fun accept(t: GetUserVoteRecordResponse) {
            this.handle(t)
        }

        private fun handle(response: GetUserVoteRecordResponse) {
            if (PatchProxy.proxy(arrayOf<Any>(response), this, com.edu.classroom.vote.repo.VoteRepositoryImpl.GetVoteRecordConsumer.patchRedirect, false, 23620).isSupported) {
                return
            } else {
                if (this.onSuccess != null) {
                    onSuccess?.invoke(response)
                }

            }
        }
    }

    /**
     * Same handling as SubmitVoteErrorConsumer, but the callback takes a non-null Throwable.
     */
    private class GetVoteRecordErrorConsumer(private val onError: ((error: Throwable) -> Unit)?) : Consumer<Throwable> {

        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }

        override fun accept(t: Throwable) {
            this.handle(t)
        }

        private fun handle(error: Throwable) {
            if (PatchProxy.proxy(arrayOf<Any>(error), this, com.edu.classroom.vote.repo.VoteRepositoryImpl.GetVoteRecordErrorConsumer.patchRedirect, false, 23621).isSupported) {
                return
            } else {
                error.printStackTrace()
                if (this.onError != null) {
                    onError?.invoke(error)
                }

            }
        }
    }
}
