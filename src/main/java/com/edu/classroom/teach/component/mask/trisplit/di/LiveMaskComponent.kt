/*
 * Declares one inject method that takes a LiveMaskFragment so its dependencies can be supplied.
 */
package com.edu.classroom.teach.component.mask.trisplit.di

import com.edu.classroom.teach.component.mask.trisplit.LiveMaskFragment

interface LiveMaskComponent {

    fun inject(fragment: LiveMaskFragment)
}
