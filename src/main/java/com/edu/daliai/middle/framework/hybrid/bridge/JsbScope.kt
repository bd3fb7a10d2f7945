/*
 * Enumerates two bridge scopes, GLOBAL and SPECIFIC, with no attached fields.
 */
package com.edu.daliai.middle.framework.hybrid.bridge

enum class JsbScope {

    GLOBAL,

    SPECIFIC,



}
