/*
 * Dagger-style injector for AIRecordMaskFragment.
 */
package com.edu.classroom.teach.component.mask.di

import com.edu.classroom.teach.component.mask.trisplit.AIRecordMaskFragment

interface AIRecordMaskComponent {
    fun inject(fragment: AIRecordMaskFragment)
}
