/*
 * Bus message that carries the FinishReason the finish was raised with.
 */
package com.edu.daliai.middle.airoom.core.util

import com.edu.daliai.middle.airoom.core.service.FinishReason
import com.edu.daliai.middle.common.bsframework.util.BusMsg

class FinishEvent(val reason: FinishReason) : BusMsg
