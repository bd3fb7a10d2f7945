/*
 * Sends a hand-up for a room and user, reporting through optional callbacks and returning the
 * subscription's Disposable.
 */
package com.edu.classroom.tools.handup.repo

import edu.drariza.handup.HandupResponse
import io.reactivex.disposables.Disposable

interface HandUpRepository {
    fun handUp(
            roomId: String,
            userId: String,
            onSuccess: ((HandupResponse) -> Unit)?,
            onError: ((Throwable) -> Unit)?
    ): Disposable
}
