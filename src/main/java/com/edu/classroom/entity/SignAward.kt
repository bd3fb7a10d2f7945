/*
 * A sign-in award built on SignStimulateInfo, whose score reads extraCount and whose signType
 * reads the optional signTypeMap; both are fixed at construction.
 */
package com.edu.classroom.entity

class SignAward(
        type: Int,
        scene: Int,
        override val desc: String,
        private val extraCount: Int,
        score: Int = 0,
        private val signTypeMap: SignTypeMap? = null,
        private val extraTag: String? = null
) : SignStimulateInfo(type, scene, desc, extraCount) {

    override val score: Int
        get() = extraCount
    override val signType: SignTypeMap?
        get() = signTypeMap
}
