package com.edu.daliai.middle.airoom.lessonplayer.vm

//问答结果状态
enum class ResultStatus {
    /**
     * Declared in order from local only, through reporting, to fully or partly reported.
     */
    Local,//本地
    Reporting,//上报中
    Remote,//已上报
    Part,//已上报(部分)
}
