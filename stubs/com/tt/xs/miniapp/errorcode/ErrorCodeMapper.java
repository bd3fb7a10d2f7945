// Stand-in for the mini-game runtime's mapping of a package loader's failure number to its error code.
package com.tt.xs.miniapp.errorcode;

public final class ErrorCodeMapper {
    private ErrorCodeMapper() {
    }

    public static String getCode(int loaderCode) {
        return "download_" + loaderCode;
    }
}
