package com.edu.classroom.quiz.ui

/**
 * stopBigAnim 使用的空回调
 */
val StopBigAnimCallback: () -> Unit = {

}
