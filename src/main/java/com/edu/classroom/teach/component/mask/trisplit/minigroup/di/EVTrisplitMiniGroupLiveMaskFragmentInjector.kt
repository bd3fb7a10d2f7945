/*
 * Lets a dependency graph fill in the injected members of the live mask fragment.
 */
package com.edu.classroom.teach.component.mask.trisplit.minigroup.di

import com.edu.classroom.teach.component.mask.trisplit.minigroup.view.EVTrisplitMiniGroupLiveMaskFragment

public interface EVTrisplitMiniGroupLiveMaskFragmentInjector {
  public fun inject(fragment: EVTrisplitMiniGroupLiveMaskFragment)
}
