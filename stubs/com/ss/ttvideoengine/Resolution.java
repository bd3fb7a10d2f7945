// Stand-in for the video engine's resolution enum (TTVideoEngine SDK): the levels the classroom picks.
package com.ss.ttvideoengine;

public enum Resolution {
    Undefine, Standard, High, SuperHigh, ExtremelyHigh, Auto
}
