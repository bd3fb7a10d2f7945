/*
 * A factory lambda that builds a fresh SystemRepelStrategy on each call.
 */
package com.edu.daliai.middle.airoom.lesson

import com.edu.daliai.middle.airoom.core.util.SystemRepelStrategy

internal val AiRoomFragmentAppStatusRepelComponent = { SystemRepelStrategy() }
