/*
 * TimedExtra subtype adding a count to the inherited start, end and duration.
 */
package com.edu.classroom.entity

class TimedCountExtra(startTime: Int, endTime: Int,
                      val count: Int, duration: Int
):TimedExtra(startTime, endTime, duration)
