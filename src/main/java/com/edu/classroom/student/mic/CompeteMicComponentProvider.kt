/*
 * Hands out the builder used to create a CompeteMicSubcomponent for injection.
 */
package com.edu.classroom.student.mic

interface CompeteMicComponentProvider {
  fun getCompeteMicBuilder(): CompeteMicSubcomponent.Builder
}
