package com.edu.classroom.entity

import com.google.gson.annotations.SerializedName

// The server sends the level as its number.
enum class QuizResultLevel(val value: Int) {
    @SerializedName("0")
    QuizResultLevelUnknown(0),
    @SerializedName("1")
    QuizResultLevelAllRight(1),
    @SerializedName("2")
    QuizResultLevelPartRight(2);
}
