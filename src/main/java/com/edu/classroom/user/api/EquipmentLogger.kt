/*
 * Singleton Logger2 created with "equipment", used for equipment-state log events.
 */
package com.edu.classroom.user.api

import com.edu.classroom.base.log.Logger2

object EquipmentLogger : Logger2("equipment")
