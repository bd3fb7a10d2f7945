/*
 * Declares one method, inject, which takes the GroupingFragment to inject into.
 */
package com.edu.classroom.tools.grouping.ui

interface GroupingFragmentInjector {
    fun inject(groupingFragment: GroupingFragment)
}
