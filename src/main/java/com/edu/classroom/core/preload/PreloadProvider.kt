package com.edu.classroom.core.preload

/** Provides the playbacks preloaded ahead of their lessons (the progress repository holds one). */
class PreloadProvider
