/*
 * Declares the injection entry point for a UserQualityFragment.
 */
package com.edu.classroom.student.mic

import com.edu.classroom.UserQualityFragment

interface UserQualityComponent {
  fun inject(fragment: UserQualityFragment)
}
