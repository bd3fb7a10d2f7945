// Stand-in for the Helium JS game engine's native loader: the stand-in engine has no native library.
package com.lanrotec.loader;

public final class Library {
    private Library() {
    }

    public static void load(String name) {
    }
}
