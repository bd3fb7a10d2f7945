/*
 * Carries player what/extra codes; error starts as what but is mutable.
 */
package com.edu.classroom.base.player

class PlayerException(val what: Int, val extra: Int) : Exception("player exception what = $what  extra = $extra") {
    var error: Int

    init {
        error = what

    }
}
