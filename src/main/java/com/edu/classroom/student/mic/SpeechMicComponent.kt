/*
 * Declares the injection entry point for a SpeechMicFragment.
 */
package com.edu.classroom.student.mic

import com.edu.classroom.SpeechMicFragment

interface SpeechMicComponent {
  fun inject(fragment: SpeechMicFragment)
}
