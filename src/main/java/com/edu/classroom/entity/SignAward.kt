package com.edu.classroom.entity

class SignAward(
        type: Int,
        scene: Int,
        private val desc: String,
        private val extraCount: Int,
        score: Int = 0,
        private val signTypeMap: SignTypeMap? = null,
        private val extraTag: String? = null
) : SignStimulateInfo(type, scene, desc, extraCount) {

    override fun getDesc() = desc
    /**
     * The score reported here is extraCount, the same value passed to SignStimulateInfo.
     */
    override fun getScore() = extraCount
    override fun getSignType() = signTypeMap
}
