package com.edu.android.cocos.render.core

/**
 * The prepare callbacks have empty defaults and are optional. The render callbacks must be
 * implemented.
 */
interface IRenderListener {
    /** 资源开始准备的时候回调  */
    fun prepareSourceStart() {}

    /** 资源准备完成的时候回调  */
    fun prepareSourceSuccess() {}

    /** 资源准备失败  */
    fun prepareSourceFailure() {}

    /**
     * 加载开始的时候回调
     *
     * @param mode 渲染类型
     * @param isRetry 是否是重试
     */
    fun renderStart(mode: RenderMode, isRetry: Boolean = false)

    /**
     * 视图加载完成后回调时机
     *
     * @param mode 渲染类型
     * @param time 耗时
     */
    fun renderReady(mode: RenderMode, time: Long)

    /**
     * 游戏普通渲染完成回调
     *
     * @param mode 渲染类型
     * @param time 耗时
     */
    fun renderSuccess(mode: RenderMode, time: Long)

    /**
     * 渲染失败回调
     *
     * @param mode 渲染类型
     * @param renderError 渲染失败的 Error
     */
    fun renderError(mode: RenderMode, renderError: RenderError)

}
