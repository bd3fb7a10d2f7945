package com.edu.daliai.middle.common.commonapi.project

import com.bytedance.news.common.service.manager.IService

/**
 *
 * SpProjectInfoProvider 给sp层提供的一个工程耦合依赖类型
 */
interface SpProjectInfoProvider : IService {
    // 初始化 et 验证码。
    fun initETVerification()

    // 同步更新 常驻取消间隔时间 ，返回间隔时间
    fun updateNormalCancelGapShow(): Long

    // 当前项目是否是boe环境
    fun isBoe(): Boolean

    // 当前项目是否是https
    fun isServerHttps(): Boolean

    // 当前项目是 是否开启系统的 ca 证书策略
    fun isSystemCAPolicy(): Boolean

    // 是否启用distribute 的 时间块跳过
    fun isSliceSkipOpen(): Boolean

    // H5 请求 header 里面测试环境参数的值
    fun getTestH5EnvHeader(): String

    // 当前 中台的本地测试环境环境，值是啥
    fun getTestNetEnvHeader(): String
}
