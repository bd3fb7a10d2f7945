package com.edu.classroom.im.ui.di

import com.edu.classroom.base.di.ChildFragmentScope
import com.edu.classroom.im.ui.view.StudentChatFragment
import dagger.BindsInstance
import dagger.Subcomponent

/**
 * Child-fragment-scoped graph for one StudentChatFragment, which the builder binds and inject
 * fills.
 */
@Subcomponent
@ChildFragmentScope
interface StudentChatSubcomponent {

    @Subcomponent.Builder
    interface Builder {
        //提供fragment实例
        @BindsInstance
        fun fragment(fragment: StudentChatFragment): Builder

        fun build(): StudentChatSubcomponent
    }

    fun inject(fragment: StudentChatFragment)
}
