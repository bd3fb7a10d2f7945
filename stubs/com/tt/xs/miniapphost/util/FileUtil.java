// Stand-in for the mini-game runtime's file helper.
package com.tt.xs.miniapphost.util;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    /** Deletes a file or a whole directory. */
    public static void delete(File file) {
        if (file == null || !file.exists()) return;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
