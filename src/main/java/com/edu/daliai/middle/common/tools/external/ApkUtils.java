/*
 * Reads the id-value pairs that sit in an APK signing block, located from the end of the file.
 * readApkConfigs asks centralDirectoryOffset where the central directory starts, checks the
 * 24-byte footer that ends just before it, then reads the pairs that lie between the block's
 * leading size and that footer. Every read goes through read, which gives little-endian buffers.
 * Any I/O or runtime error clears the map, so callers get either every pair or none.
 */
package com.edu.daliai.middle.common.tools.external;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the id-value pairs that a build writes into the APK signing block (channel and the like).
 */
public final class ApkUtils {
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private ApkUtils() {
    }

    /** id to value; empty when the file has no signing block or can't be read */
    public static Map<Integer, String> readApkConfigs(String apkPath) {
        Map<Integer, String> configs = new HashMap<>();
        if (apkPath == null) {
            return configs;
        }
        try (RandomAccessFile apk = new RandomAccessFile(apkPath, "r")) {
            long centralDirOffset = centralDirectoryOffset(apk);
            // The block needs at least its 8-byte leading size and the 24-byte footer, 32 bytes in
            // all. The -1 returned when no record is found also stops here.
            if (centralDirOffset < 32) {
                return configs;
            }
            // Footer layout: the block size at 0, then the two magic halves at 8 and 16.
            ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
            long blockSize = footer.getLong(0);
            // The size counts everything except its own leading 8 bytes, so the block starts at
            // centralDirOffset - blockSize - 8. The upper bound keeps that start at or after byte
            // 0.
            if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI
                    || blockSize < 24 || blockSize > centralDirOffset - 8) {
                return configs;
            }
            // the pairs lie between the leading size and the footer
            ByteBuffer pairs = read(apk, centralDirOffset - blockSize, (int) (blockSize - 24));
            // Twelve bytes are the least a pair can use: an 8-byte length and a 4-byte id.
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                // The length covers the id and the value, and it may not run past the pairs. For
                // example, a length of 12 is a 4-byte id followed by an 8-byte value.
                if (length < 4 || length > pairs.remaining()) {
                    break;
                }
                int id = pairs.getInt();
                byte[] value = new byte[(int) length - 4];
                pairs.get(value);
                configs.put(id, new String(value, StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            // A seek before the start of the file or a short read ends up here. Clearing keeps
            // half-read pairs out of the result.
            configs.clear();
        }
        return configs;
    }

    private static long centralDirectoryOffset(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        // The window reaches back over the fixed 22-byte record plus up to 0xFFFF bytes after it,
        // or over the whole file if the file is shorter.
        int window = (int) Math.min(length, 0xFFFF + 22);
        ByteBuffer tail = read(apk, length - window, window);
        // The scan runs backwards, so the match nearest the end of the file wins.
        for (int i = window - 22; i >= 0; i--) {
            if (tail.getInt(i) == 0x06054b50) {
                // The 4-byte offset is unsigned. Masking keeps offsets above 2^31 positive.
                return tail.getInt(i + 16) & 0xFFFFFFFFL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        // readFully throws when the file ends before size bytes, and readApkConfigs turns that
        // into an empty map.
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
