/*
 * Dagger subcomponent scoped to one StudentChatNoticeFragment. The builder binds the fragment
 * instance, build creates the graph, and inject then fills the fragment's injected members.
 */
package com.edu.classroom.im.ui.di

import com.edu.classroom.base.di.ChildFragmentScope
import com.edu.classroom.im.ui.view.StudentChatNoticeFragment
import dagger.BindsInstance
import dagger.Subcomponent

@Subcomponent
@ChildFragmentScope
interface StudentChatNoticeSubcomponent {

    @Subcomponent.Builder
    interface Builder {
        //提供fragment实例
        @BindsInstance
        fun fragment(fragment: StudentChatNoticeFragment): Builder

        fun build(): StudentChatNoticeSubcomponent
    }

    fun inject(fragment: StudentChatNoticeFragment)
}
