/*
 * Single callback that takes no arguments and returns nothing, which implementers run on demand.
 */
package com.edu.classroom.student.stage

interface StageCallback {
  fun onCallback()
}
