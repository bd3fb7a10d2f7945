/*
 * Broadcasts node enter and transition events as NodeInfo values through one shared
 * PublishSubject. Observers only get events posted after they subscribe, with no replay.
 */
package com.edu.daliai.middle.airoom.core

import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject

object NodeEventBus {
    private val subject: PublishSubject<NodeInfo> = PublishSubject.create<NodeInfo>()

    fun postEnter(nodeId: String) {
        // Enter events set isEnter true and leave the next id blank.
        subject.onNext(NodeInfo(true, nodeId, ""))
    }

    fun postTransition(currentNodeId: String, nextNodeId: String) {
        subject.onNext(NodeInfo(false, currentNodeId, nextNodeId))
    }

    fun subscribe(observable: Observer<NodeInfo>) {
        subject.subscribe(observable)
    }

}
