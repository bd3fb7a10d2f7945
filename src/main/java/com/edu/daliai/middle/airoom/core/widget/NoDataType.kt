package com.edu.daliai.middle.airoom.core.widget

/**
 * Cause of an empty-content state, one constant per case.
 */
enum class NoDataType {
    NETOFFLINE,// 断网下
    SERVICEERR,// 接口请求错误
    LESSONERR,//当前内容不可用
    NET_MISSING, // 没网
}
