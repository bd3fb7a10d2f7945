/*
 * Declares a BusMsg type with no data; only its class carries meaning.
 */
package com.edu.daliai.middle.airoom.core.util

import com.edu.daliai.middle.common.bsframework.util.BusMsg

class RoomStateMarker : BusMsg
