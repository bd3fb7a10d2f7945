// Stand-in for the video upload SDK: a source the uploader reads the file's bytes from instead of the path.
package com.ss.ttuploader;

public interface MediaDataReader {
    int open(String path);

    int read(long offset, byte[] buffer, int size);

    long getSize();

    int close();
}
