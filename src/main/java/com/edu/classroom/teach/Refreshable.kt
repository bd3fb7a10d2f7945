/*
 * Contract for types that can be told to refresh, with no arguments or result.
 */
package com.edu.classroom.teach

interface Refreshable {

    fun refresh()
}
