/*
 * Supplies ViewModelProvider with a ViewModel built by Dagger: create ignores modelClass and
 * returns the Lazy's instance, cast unchecked to the requested type.
 */
package com.edu.classroom.base.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Lazy
import javax.inject.Inject

class ViewModelFactory<VM : ViewModel> @Inject constructor(private val viewMode: Lazy<VM>) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Dagger's Lazy yields the same instance on each get.
        return viewMode.get() as T
    }
}
