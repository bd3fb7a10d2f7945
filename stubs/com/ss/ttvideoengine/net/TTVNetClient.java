// Stand-in for the video engine's network client: the type the classroom config's player client factory answers.
package com.ss.ttvideoengine.net;

public abstract class TTVNetClient {
}
