// Stand-in for the mini-game runtime's stream load listener.
package com.tt.xs.miniapp.streamloader;

import com.tt.xs.miniapp.ttapkgdecoder.PkgDecodeResult;

public interface StreamLoadListener {
    void onStart();

    void onProgress(int progress);

    void onFail(int errorCode, String errorMsg);

    void onRedirect(String redirectMsg, String oldUrl, String newUrl);

    void onDecoded(PkgDecodeResult result);
}
