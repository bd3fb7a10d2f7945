/*
 * Holds a course's display title together with its banji id.
 */
package com.edu.ai.middle.study.model

data class CourseInfo(val courseTitle: String, val banJiId: String)
