/*
 * Single Logger2 instance built with "preload"; SyncTaskRunner and DirCleanupTask log their errors
 * through it.
 */
package com.edu.classroom.base.preload.resource

import com.edu.classroom.base.log.Logger2

object PreloadLogger : Logger2("preload")
