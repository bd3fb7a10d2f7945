// Stands in for the video engine's error: a code and a description.
package com.ss.ttvideoengine.utils;

public class Error {
    public final int code;
    public final String description;
    public final int internalCode;

    public Error(int code, String description) {
        this(code, description, code);
    }

    public Error(int code, String description, int internalCode) {
        this.code = code;
        this.description = description;
        this.internalCode = internalCode;
    }
}
