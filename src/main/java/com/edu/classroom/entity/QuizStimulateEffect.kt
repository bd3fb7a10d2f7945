package com.edu.classroom.entity

import com.google.gson.annotations.SerializedName

// The server sends the effect as its number.
enum class QuizStimulateEffect(val value: Int) {
    @SerializedName("0")
    QuizStimulateEffectUnknown(0),
    @SerializedName("1")
    QuizStimulateEffectDefault(1);
}
