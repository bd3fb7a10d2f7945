/*
 * Runs a demo screen for spoken-answer assessment. Before the layout is inflated, it loads the
 * voice animation frames and reinitializes the SoundManager. A button click then starts an
 * assessment on the text typed into an EditText. The assessment container is paused and resumed
 * along with the activity.
 */
package com.edu.daliai.middle.project

import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.coroutineScope
import com.bytedance.edu.pony.lesson.common.sound.SoundConfig
import com.bytedance.edu.pony.lesson.common.sound.SoundManager
import com.edu.daliai.middle.airoom.speech.util.VoiceAnimationHelper
import com.edu.daliai.middle.airoom.speech.widget.QuestionTextOralContainer
import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity
import com.edu.daliai.middle.common.student.ScoringLevelConfigure

class OralActivity : BaseActivity() {
    private var paused = false

    override fun initLayout() {
        VoiceAnimationHelper.loadFrames(this, lifecycle.coroutineScope)
        // The reset comes before init, so an earlier initialization does not carry over. Both the
        // sound manager and the frame loading are bound to this activity's lifecycle coroutine
        // scope.
        SoundManager.reset()
        SoundManager.init(this, lifecycle.coroutineScope, SoundConfig.defaultConfig())
        setContentView(R.layout.project_activity_speech)

    }

    override fun initListeners() {
        findViewById<Button>(R.id.btnStart).setOnClickListener {
            val container =  findViewById<QuestionTextOralContainer>(R.id.oralContainer)
            val text = findViewById<EditText>(R.id.etOral)
            // The views and the typed text are read at click time, so each click assesses whatever
            // the EditText holds at that moment.
            container.startAssessment(null, "", text.text.toString(), ScoringLevelConfigure(80,60,20), 20)
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
        findViewById<QuestionTextOralContainer>(R.id.oralContainer).pause()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs on the first start, before any pause. The flag makes sure resume()
        // reaches the container only after a matching pause().
        if (paused) {
            paused = false
            findViewById<QuestionTextOralContainer>(R.id.oralContainer).resume()
        }
    }
}
