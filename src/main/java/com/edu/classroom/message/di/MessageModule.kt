/*
 * Dagger module that supplies the current user id, got by invoking ClassroomConfig2's
 * accountInfo.userId, as an unscoped @Named binding that is re-read on each injection.
 */
package com.edu.classroom.message.di

import com.edu.classroom.base.config.ClassroomConfig2
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
interface MessageModule {
    companion object NamedStringProvider {
        @Provides
        @Named
        fun provideName() = ClassroomConfig2.get().accountInfo.userId.invoke()
    }

}
