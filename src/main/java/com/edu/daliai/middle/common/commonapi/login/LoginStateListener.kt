/*
 * Callback interface with three notifications: login, logout and general state updates.
 */
package com.edu.daliai.middle.common.commonapi.login

interface LoginStateListener {

    fun onStateUpdate()

    fun onLogout()

    fun onLogin()
}
