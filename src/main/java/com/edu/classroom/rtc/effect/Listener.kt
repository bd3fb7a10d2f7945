package com.edu.classroom.rtc.effect

import com.ss.android.ugc.effectmanager.EffectEventListener

/**
 * What the effect resource manager reports to; the classroom keeps no state of its events.
 */
class Listener : EffectEventListener
