/*
 * Exposes the builder for creating a StudentChatWallSubcomponent for each fragment.
 */
package com.edu.classroom.im.ui.di

interface HasStudentChatWallBuilder {
    fun getStudentChatWallBuilder(): StudentChatWallSubcomponent.Builder
}
