/*
 * Six fixed constants; @Keep stops shrinkers from removing or renaming them.
 */
package com.edu.daliai.middle.airoom.core.service

import androidx.annotation.Keep

@Keep
enum class BackReason {
    Activity,
    Component,
    Error,
    Loading,
    Video,
    VideoError
}
