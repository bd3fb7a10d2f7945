/*
 * Defines the log tag used by WebRenderBridge's debug messages.
 */
package com.edu.android.cocos.render.web

const val TAG = "WebRenderBridge"
