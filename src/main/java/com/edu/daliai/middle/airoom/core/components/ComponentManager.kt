/*
 * Defines the per-type manager that turns ComponentData into a TimeSpan bean and a
 * DelegatingComponent into an AbsComponent, with lifecycle and preload hooks. onCreate, onDestroy
 * and preload default to ComponentManagerUtils. Those bodies do nothing, and preload returns an
 * empty PreloadResult, so an implementer overrides only what it needs.
 */
package com.edu.daliai.middle.airoom.core.components

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.edu.daliai.middle.airoom.core.ComponentData

/**
 * 各类组件的管理器
 */
interface ComponentManager {
    /**
     * 传入一个显示的data结构，生成一个代表显示数据的实体类
     *
     * @param data : ComponentData
     * @return TimeSpan
     */
    fun newComponentBean(data: ComponentData): TimeSpan

    /**
     * May return null, and then DelegatingComponent.newComponent also yields null.
     */
    fun newComponent(component: DelegatingComponent): AbsComponent?

    fun onCreate(context: FragmentActivity) = ComponentManagerUtils.onCreateDefault(
            this, context
    )

    fun onDestroy() = ComponentManagerUtils.onDestroyDefault(
            this
    )

    /**
     * 预加载组件所需的资源
     *
     * @param context: Context
     * @param bean: TimeSpan
     */
    fun preload(context: Context, bean: TimeSpan): PreloadResult? = ComponentManagerUtils.preloadDefault(
            this, context, bean
    )

    object ComponentManagerUtils {
        @JvmStatic
        fun onDestroyDefault(target: ComponentManager) {

        }

        @JvmStatic
        fun preloadDefault(target: ComponentManager, context: Context, bean: TimeSpan): PreloadResult {
            return PreloadResult()
        }

        @JvmStatic
        fun onCreateDefault(target: ComponentManager, context: FragmentActivity) {

        }

    }
}
