package com.edu.classroom.quiz.ui.normal.view.audio

import com.ss.ttvideoengine.VideoEngineSimpleCallback

/**
 * The quiz audio's player listener: preparing, completion and errors of a question's audio.
 */
open class QuizAudioListener : VideoEngineSimpleCallback()
