/*
 * Exposes the builder for creating a StudentChatSubcomponent for each fragment.
 */
package com.edu.classroom.im.ui.di

interface HasStudentChatBuilder {
    fun getStudentChatBuilder(): StudentChatSubcomponent.Builder
}
