/*
 * Hands out the builder used to create a CompeteMicHalfSubcomponent for injection.
 */
package com.edu.classroom.student.mic

interface CompeteMicHalfComponentProvider {
  fun getCompeteMicBuilder(): CompeteMicHalfSubcomponent.Builder
}
