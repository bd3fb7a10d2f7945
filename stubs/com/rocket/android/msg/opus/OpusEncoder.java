// Stand-in for the messaging SDK's Opus encoder (a native codec): writes each frame it is given to the opened file as
// a length-prefixed packet of the frame's bytes; it compresses nothing.
package com.rocket.android.msg.opus;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class OpusEncoder {
    private DataOutputStream out;

    public int open(String path) {
        try {
            out = new DataOutputStream(new FileOutputStream(path));
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Returns the number of bytes written, 0 when nothing was. */
    public int encode(ByteBuffer frame, int length) {
        if (out == null) return 0;
        byte[] bytes = new byte[length];
        ByteBuffer source = frame.duplicate();
        source.position(0);
        source.get(bytes, 0, length);
        try {
            out.writeShort(length);
            out.write(bytes);
            return length;
        } catch (IOException e) {
            return 0;
        }
    }

    public void close() {
        if (out == null) return;
        try {
            out.close();
        } catch (IOException ignored) {
        }
        out = null;
    }
}
