// Stand-in for the mini-game runtime's package decoder result: where the package's files went, and which.
package com.tt.xs.miniapp.ttapkgdecoder;

import java.io.File;
import java.util.List;

public class PkgDecodeResult {
    public final File installDir;
    public final List<String> files;

    public PkgDecodeResult(File installDir, List<String> files) {
        this.installDir = installDir;
        this.files = files;
    }
}
