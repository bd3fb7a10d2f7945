package com.bytedance.edu.common.roma.model

/** A route's model: its fields become the query of the route at path. */
interface BrowserModel {
    val path: String
}
