package com.edu.classroom.courseware.api.provider.keynote.quizlog

import edu.drariza.page.InteractiveStatusInfo

/** Told of each way a quiz page's interactive status arrives (pushed, fetched, restored). */
interface QuizInteractiveListener {
    fun onWayEvent(way: String, info: InteractiveStatusInfo?, flag: Boolean)
}
