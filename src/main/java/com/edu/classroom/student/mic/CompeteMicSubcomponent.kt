/*
 * Dagger subcomponent in ChildFragmentScope that injects a CompeteMicFragment. It declares no
 * modules of its own, and its builder binds the fragment instance, which must be given before
 * build().
 */
package com.edu.classroom.student.mic

import com.edu.classroom.CompeteMicFragment
import com.edu.classroom.base.di.ChildFragmentScope
import dagger.BindsInstance
import dagger.Subcomponent

@ChildFragmentScope
@Subcomponent(modules = [])
interface CompeteMicSubcomponent {
  fun inject(fragment: CompeteMicFragment)

  @Subcomponent.Builder
  interface Builder {
    @BindsInstance
    fun fragment(fragment: CompeteMicFragment): Builder

    fun build(): CompeteMicSubcomponent
  }
}
