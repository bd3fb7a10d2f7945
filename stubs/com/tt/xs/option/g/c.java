// Stand-in for the mini-game runtime's host net option (HostOptionNetDepend): how the runtime's requests reach
// the network; the host may hand in its own (HostProvider.setNetDepend).
package com.tt.xs.option.g;

import com.tt.xs.miniapp.MiniAppContext;

public interface c {
    com.tt.xs.miniapp.settings.b.a_2 createSettingsResponseService();

    h convertMetaRequest(h request);

    i doPostBody(h request) throws Exception;

    i doGet(h request) throws Exception;

    i doRequest(h request) throws Exception;

    f downloadFile(MiniAppContext context, e request, a_2 listener);

    /** Download progress. */
    interface a_2 {
        void onProgress(int percent);
    }
}
