package com.edu.classroom.quiz.ui

/**
 * startBigAnim 使用的空回调
 */
val StartBigAnimCallback: () -> Unit = {

}
