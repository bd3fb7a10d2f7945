// Stand-in for the alpha-channel video player SDK: the default media player the controller drives.
package com.ss.android.ugc.aweme.live.alphaplayer.player

class b_2
