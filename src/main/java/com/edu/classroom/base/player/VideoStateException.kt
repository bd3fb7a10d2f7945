/*
 * Exception holding a video state integer, kept mutable in errorState.
 */
package com.edu.classroom.base.player

class VideoStateException(var errorState: Int) : Exception("video state error = $errorState")
