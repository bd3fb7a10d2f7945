/*
 * Three constants, marked @Keep so shrinkers neither drop nor rename them.
 */
package com.edu.daliai.middle.airoom.core.service

import androidx.annotation.Keep

@Keep
enum class PauseReason {
    Activity,
    Back,
    Common
}
