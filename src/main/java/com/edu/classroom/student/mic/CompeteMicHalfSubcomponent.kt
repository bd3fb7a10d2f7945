/*
 * Dagger subcomponent in ChildFragmentScope that injects a CompeteMicHalfFragment. Its builder
 * binds that fragment as an instance, and the fragment must be supplied before build() is called.
 */
package com.edu.classroom.student.mic

import com.edu.classroom.CompeteMicHalfFragment
import com.edu.classroom.base.di.ChildFragmentScope
import dagger.BindsInstance
import dagger.Subcomponent

@ChildFragmentScope
@Subcomponent
interface CompeteMicHalfSubcomponent {
  fun inject(fragment: CompeteMicHalfFragment)

  @Subcomponent.Builder
  interface Builder {
    @BindsInstance
    fun fragment(fragment: CompeteMicHalfFragment): Builder

    fun build(): CompeteMicHalfSubcomponent
  }
}
