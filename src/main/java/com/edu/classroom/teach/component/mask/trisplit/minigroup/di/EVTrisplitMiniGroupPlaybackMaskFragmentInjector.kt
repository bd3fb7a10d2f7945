/*
 * Declares one hook through which a dependency graph fills the playback mask fragment's injected
 * members.
 */
package com.edu.classroom.teach.component.mask.trisplit.minigroup.di

import com.edu.classroom.teach.component.mask.trisplit.minigroup.view.EVTrisplitMiniGroupPlaybackMaskFragment

/**
 * 回放遮罩注入
 */
public interface EVTrisplitMiniGroupPlaybackMaskFragmentInjector {
  public fun inject(fragment: EVTrisplitMiniGroupPlaybackMaskFragment)

}
