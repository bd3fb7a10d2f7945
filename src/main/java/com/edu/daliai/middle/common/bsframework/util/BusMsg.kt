/*
 * Marker type for every message posted on BusMsgBus; it declares no members.
 */
package com.edu.daliai.middle.common.bsframework.util

interface BusMsg
