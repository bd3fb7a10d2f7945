/*
 * Logger for the pk package, a Logger2 constructed with "pk".
 */
package com.edu.classroom.pk.core

import com.edu.classroom.base.log.Logger2

object PKLogger : Logger2("pk")
