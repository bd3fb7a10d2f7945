/*
 * Exposes the current AuthState as LiveData that observers can watch.
 */
package com.edu.classroom.authorize.state

import androidx.lifecycle.LiveData

interface AuthStateProvider {
    fun authState(): LiveData<AuthState>
}
