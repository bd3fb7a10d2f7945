/*
 * Relays the sticky "page" FSM field to anyone observing page data. On construction it subscribes
 * through the injected FsmSubscriber, and each non-null update records whether the field status is
 * QuizOn, then pushes the decoded PageData into a BehaviorSubject that getPageData exposes.
 */
package com.edu.classroom.page

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.page.api.PageDataService
import edu.drariza.common.FsmField
import edu.drariza.page.PageData
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

@ClassroomScope
class PageManagerImpl @Inject constructor(fsmManager: FsmSubscriber) : PageDataService {
    private val tag: String = "PageManagerImpl"
    private val pageDataSubjectLazy by lazy { BehaviorSubject.create<PageData>() }

    private val pageDataPublisher: BehaviorSubject<PageData>
        get() = pageDataSubjectLazy

    override fun getPageData(): Observable<PageData> {
        // hide() keeps callers from casting back to the subject and emitting their own values.
        return pageDataPublisher.hide()
    }

    init {
        // Null field updates are skipped, so the last emitted page stays current.
        fsmManager.subscribeSticky(tag, "page") { field: CommonFieldData<PageData>? ->
            field?.let {
                quizOn = (it.status == FsmField.FieldStatus.QuizOn)
                // A BehaviorSubject keeps the latest value and replays it to later subscribers.
                pageDataPublisher.onNext(it.data)
            }
        }
    }

    // Whether the page field currently reports a running quiz
    private var quizOn = false
}
