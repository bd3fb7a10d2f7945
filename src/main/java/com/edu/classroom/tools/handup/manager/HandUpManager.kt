/*
 * Contract for sending hand-up requests with optional callbacks.
 */
package com.edu.classroom.tools.handup.manager

import edu.drariza.common.UserHandUpAttr
import edu.drariza.handup.HandupResponse
import io.reactivex.subjects.BehaviorSubject

interface HandUpManager {
    /**
     * Being a BehaviorSubject, it replays the latest hand-up attribute to each new subscriber.
     */
    val handUpAttrSubject: BehaviorSubject<UserHandUpAttr>
    fun handUp(
            roomId: String,
            userId: String,
            onSuccess: ((HandupResponse) -> Unit)?,
            onFailed: ((Throwable) -> Unit)?
    )
}
