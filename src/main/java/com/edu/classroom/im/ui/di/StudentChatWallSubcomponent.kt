package com.edu.classroom.im.ui.di

import com.edu.classroom.base.di.ChildFragmentScope
import com.edu.classroom.im.ui.view.StudentChatWallFragment
import dagger.BindsInstance
import dagger.Subcomponent

/**
 * Child-fragment-scoped graph for one StudentChatWallFragment; the builder binds it and inject
 * fills it.
 */
@Subcomponent
@ChildFragmentScope
interface StudentChatWallSubcomponent {

    @Subcomponent.Builder
    interface Builder {
        //提供fragment实例
        @BindsInstance
        fun fragment(fragment: StudentChatWallFragment): Builder

        fun build(): StudentChatWallSubcomponent
    }

    fun inject(fragment: StudentChatWallFragment)
}
