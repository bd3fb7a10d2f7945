/*
 * One shared observer of Boolean LiveData values, each handed to handleValue, which ignores it.
 */
package com.edu.classroom.teach

import androidx.lifecycle.Observer

object LiveDataObserver : Observer<Boolean> {
    override fun onChanged(value: Boolean?) {
        handleValue(value)
    }

    fun handleValue(value: Boolean?) {}


}
