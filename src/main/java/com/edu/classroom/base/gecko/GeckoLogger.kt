/*
 * Shared logger for this package, created from Logger2 with the name "gecko".
 */
package com.edu.classroom.base.gecko

import com.edu.classroom.base.log.Logger2

object GeckoLogger : Logger2("gecko")
