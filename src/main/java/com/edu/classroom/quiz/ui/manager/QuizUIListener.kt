package com.edu.classroom.quiz.ui.manager

/**
 * Marker of the listeners that QuizController.addListener takes.
 */
interface QuizUIListener
