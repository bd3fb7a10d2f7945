/*
 * Annotation kept at runtime for reflection, with no parameters.
 */
package com.edu.classroom.pk.ui.view.widget

@Retention(AnnotationRetention.RUNTIME)
annotation class HotKeyType {
    companion object
}
