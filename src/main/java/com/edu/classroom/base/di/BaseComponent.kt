package com.edu.classroom.base.di

import android.content.Context
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.network.ServiceProvider
import dagger.BindsInstance
import dagger.Component

/**
 * The app-wide graph the classroom graphs depend on: the application context and the classroom's
 * HTTP services. One instance for the process, built on first use from the config that
 * ClassroomSdk.init set.
 */
@Component
interface BaseComponent {

    fun getContext(): Context

    fun getServiceProvider(): ServiceProvider

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun context(context: Context): Builder

        @BindsInstance
        fun serviceProvider(serviceProvider: ServiceProvider): Builder

        fun build(): BaseComponent
    }

    object ClassroomDiProvider {
        private var component: BaseComponent? = null
        private var builtFrom: ClassroomConfig2? = null

        /** The graph of the current config; a config set anew (a new SDK init) gets a new graph. */
        @JvmStatic
        @Synchronized
        fun get(): BaseComponent {
            val config = ClassroomConfig2.instance
            component?.takeIf { builtFrom === config }?.let { return it }
            return DaggerBaseComponent.builder()
                .context(config.context)
                .serviceProvider(config.networkService)
                .build()
                .also {
                    component = it
                    builtFrom = config
                }
        }
    }

    companion object {
        @JvmStatic
        fun get(): BaseComponent = ClassroomDiProvider.get()
    }
}
