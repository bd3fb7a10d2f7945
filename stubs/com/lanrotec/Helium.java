// Stand-in for the Helium JS game engine: its global settings.
package com.lanrotec;

public final class Helium {
    private Helium() {
    }

    public enum AudioInterfaceType {
        Default,
        LiveStream
    }
}
