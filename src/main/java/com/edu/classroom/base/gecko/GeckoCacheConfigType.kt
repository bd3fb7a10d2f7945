package com.edu.classroom.base.gecko

/** Which offline package a web page's requests are served from. */
enum class GeckoCacheConfigType {
    NoCache,
    Lego1,
    Lego2
}
