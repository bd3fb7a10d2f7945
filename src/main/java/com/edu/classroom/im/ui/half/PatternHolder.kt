/*
 * Shared mutable slots for one regex Pattern and its Matcher, both initially null.
 */
package com.edu.classroom.im.ui.half

import java.util.regex.Matcher
import java.util.regex.Pattern

object PatternHolder{
    var pattern: Pattern? = null
    var matcher: Matcher? = null
}
