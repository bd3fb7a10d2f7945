// Stand-in for the effect SDK (a renderer SDK, not served): what the resource manager reports its events to.
package com.ss.android.ugc.effectmanager;

public interface EffectEventListener {
}
