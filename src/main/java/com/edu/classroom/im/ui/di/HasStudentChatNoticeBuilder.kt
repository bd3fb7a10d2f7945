/*
 * Exposes the builder for creating a StudentChatNoticeSubcomponent for each fragment.
 */
package com.edu.classroom.im.ui.di

interface HasStudentChatNoticeBuilder {
    fun getStudentChatNoticeBuilder(): StudentChatNoticeSubcomponent.Builder
}
