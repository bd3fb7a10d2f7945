package com.edu.classroom.im.ui.view.widget

/**
 * A datum the call-one widgets show: widgets order their data by it.
 */
interface CallState<T> : Comparable<T>
