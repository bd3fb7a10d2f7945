/*
 * Writes the MicOperator into CompeteMicViewModel's package-visible field after construction;
 * CompeteMicViewModelFactory.get() calls it once for each view model it builds.
 */
package com.edu.classroom;

public final class CompeteMicViewModelInjector {
  public static void injectModel(CompeteMicViewModel instance, MicOperator micOperator) {
    instance.micOperator = micOperator;
  }
}
