/*
 * Declares one inject method that takes a CompanionLiveMaskFragment so its dependencies can be
 * supplied.
 */
package com.edu.classroom.teach.component.mask.trisplit.di

import com.edu.classroom.teach.component.mask.trisplit.CompanionLiveMaskFragment

interface CompanionLiveMaskComponent {

    fun inject(fragment: CompanionLiveMaskFragment)
}
