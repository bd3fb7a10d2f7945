/*
 * A factory lambda that creates a new AIRoomMoreFragment on every invocation.
 */
package com.edu.daliai.middle.airoom.lesson

import com.edu.daliai.middle.airoom.lesson.more.AIRoomMoreFragment

internal val AiRoomMaskFragmentMoreFragment = { AIRoomMoreFragment() }
