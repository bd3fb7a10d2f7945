package com.bytedance.edu.common.roma.model

/**
 * A route model: the route path ("//host/path") that opens it; its fields become the query.
 */
interface BrowserModel {
    val path: String
}
