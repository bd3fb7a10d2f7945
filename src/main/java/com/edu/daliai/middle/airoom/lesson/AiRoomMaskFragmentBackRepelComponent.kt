/*
 * A factory lambda that returns a new SystemRepelStrategy each time it is invoked.
 */
package com.edu.daliai.middle.airoom.lesson

import com.edu.daliai.middle.airoom.core.util.SystemRepelStrategy

internal val AiRoomMaskFragmentBackRepelComponent = { SystemRepelStrategy() }
