/*
 * Declares what every bridge module supplies: its name and its JsbScope.
 */
package com.edu.daliai.middle.framework.hybrid.bridge

interface JsbModule {
    fun getModuleName():String
    fun getScope(): JsbScope

}
