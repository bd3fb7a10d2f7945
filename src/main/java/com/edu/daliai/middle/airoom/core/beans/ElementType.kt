/*
 * Enumerates element kinds; Gson maps each constant to a lowercase JSON string, such as "video"
 * for Video.
 */
package com.edu.daliai.middle.airoom.core.beans

import com.google.gson.annotations.SerializedName

enum class ElementType {
    @SerializedName("video")
    Video,
    @SerializedName("component")
    Component,
    @SerializedName("effect")
    Effect,
    @SerializedName("picture")
    Picture
}
