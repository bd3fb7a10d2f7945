/*
 * SignStimulateInfo subclass that redeclares desc, score and signType as overriding properties and
 * forwards its times, desc and score to the parent.
 */
package com.edu.classroom.entity

class SignStimulateDetail(startTime: Int, endTime: Int, override val desc: String, override val score: Int, duration: Int = 0
                          , override val signType: SignTypeMap? = null
                          , private val note: String? = null
): SignStimulateInfo(startTime = startTime, endTime = endTime, desc =  desc, score = score)
