/*
 * Hosts a LiveLessonPlayerFragment in the container layout after initialising LessonPrefs with the
 * application context.
 */
package com.edu.daliai.middle.airoom.lesson

import android.os.Bundle
import com.edu.daliai.middle.airoom.core.util.LessonPrefs
import com.edu.daliai.middle.airoom.lessonplayer.LiveLessonPlayerFragment
import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity

class AiRoomTestActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LessonPrefs.init(applicationContext)

        // After recreation the fragment manager restores the tagged fragment, so replacing it
        // again would create a second player instance.
        if (supportFragmentManager.findFragmentByTag("ai_room") != null) {
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, LiveLessonPlayerFragment(), "ai_room")
            .commitAllowingStateLoss()
    }

    override fun initLayout() {
        setContentView(R.layout.lesson_activity)
    }
}
