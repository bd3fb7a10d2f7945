/*
 * Three layout choices passed with the path to IVideoWidget.setDataSource.
 */
package com.edu.daliai.middle.airoom.core.video

enum class VideoType {
    VideoWithTitleAndBottomWidget,
    VideoWithBottomWidget,
    VideoWithNothing
}
