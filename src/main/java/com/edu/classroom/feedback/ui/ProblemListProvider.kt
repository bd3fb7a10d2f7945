/*
 * Each call runs the lambda, returning a new empty ArrayList.
 */
package com.edu.classroom.feedback.ui

import edu.drariza.feedback.ProblemType

/**
 * 提供初始的空问题列表
 */
internal object ProblemListProvider : () -> List<ProblemType> by {
    arrayListOf()
}
