// Stands in for the video engine's log listener: receives the engine's console lines.
package com.ss.ttvideoengine.utils;

public interface TTVideoEngineLogListener {
    void consoleLog(String line);
}
