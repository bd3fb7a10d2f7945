// Stand-in for the mini-game runtime's host download request: an address and the file it goes to.
package com.tt.xs.option.g;

public class e {
    public final String url;
    public final String filePath;

    public e(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }
}
