/*
 * Runs a one-time setup of the network stack. It registers the Cronet adapter and the AppLog
 * header provider, installs TTNetDependImpl, calls b(true) on AppConfig, and starts
 * TTNetInit.tryInitTTNet with the two callbacks defined here. The monitor callback turns each
 * request's outcome and metrics into a JSON measure (exception name, optional stack text,
 * connection indices and timings) and passes it, with times, url, IP and status code, to a_2. In
 * local builds init also creates or deletes "ttnet_boe.flag" in the files dir.
 */
package com.bytedance.eai.pass.launch.business.ttnet;

import android.content.Context;

import com.bytedance.framwork.core.monitor.a_2;
import com.bytedance.news.common.service.manager.d;
import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ttnet.config.AppConfig;
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo;
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider;
import com.edu.daliai.middle.common.tools.external.JsonUtils;
import com.edu.daliai.middle.common.tools.external.ResourceFormatter;
import com.edu.daliai.middle.common.tools.log.Logger2;
import com.ss.android.common.applog.u;
import com.ss.android.common.applog.w;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TTNetHelper {

    /**
     * Checked on entry and set only after every step has run, so an init that throws part way
     * leaves it false and a later call repeats the whole setup.
     */
    private static volatile boolean initialized = false;

    /**
     * The url and header hooks delegate to u.a; the varargs hook returns host unchanged, the type
     * hook returns null, the timing hooks do nothing, and the no-argument hook calls w.a.
     */
    private static final com.bytedance.frameworks.baselib.network.http.e.b_2<com.bytedance.ttnet.d.b_2> httpCallback = new com.bytedance.frameworks.baselib.network.http.e.b_2<com.bytedance.ttnet.d.b_2>() {
        @Override
        public Map<String, String> a(int type) {
            return null;
        }

        @Override
        public String a(String hostUrl, boolean serverFirst) {
            return u.a(hostUrl, serverFirst);
        }

        @Override
        public String a(String host, boolean urlEncode, Object... args) {
            return host;
        }

        @Override
        public void a(String host, Throwable e, long requestTime, com.bytedance.ttnet.d.b_2 metrics) {
        }

        @Override
        public void a(String host, long responseTime, com.bytedance.ttnet.d.b_2 metrics) {
        }

        @Override
        public void a(Map<String, String> map, boolean host) {
            u.a(map, host);
        }

        @Override
        public void a() {
            w.a();
        }
    };
    /**
     * The first method handles a finished request that may carry a throwable; the second handles a
     * success and always reports status 200.
     */
    private static final com.bytedance.frameworks.baselib.network.http.e.i<com.bytedance.ttnet.d.b_2> monitorCallback = new com.bytedance.frameworks.baselib.network.http.e.i<com.bytedance.ttnet.d.b_2>() {

        @Override
        public void a(long markTime, long finishTime, String hostUrl, String cacheKey,
                      com.bytedance.ttnet.d.b_2 metrics, Throwable tr) {
            // A one-element array lets NetErrorParser hand back the IP it found alongside the
            // status code it returns.
            String[] ipAddressArr = new String[1];
            int errorCode = NetErrorParser.parseErrorCode(tr, ipAddressArr);
            JSONObject netMeasure = new JSONObject();
            if (tr != null && !ResourceFormatter.isEmpty(tr.getClass().getName())) {
                JsonUtils.INSTANCE.putPairs(netMeasure, "ex_name", tr.getClass().getName());
                // Stack text is collected only when the code is 1 and a_2.a("ex_message_open")
                // holds; it prints the throwable and up to two levels of cause (a wrapper, its
                // cause, and that cause's cause).
                if (errorCode == 1 && a_2.a("ex_message_open")) {
                    PrintWriter pw = null;
                    String exceptionMessage = null;
                    try {
                        StringWriter sw = new StringWriter();
                        pw = new PrintWriter(sw);
                        tr.printStackTrace(pw);
                        Throwable tr2 = tr.getCause();
                        if (tr2 != null) {
                            tr2.printStackTrace(pw);
                            Throwable tr3 = tr2.getCause();
                            if (tr3 != null) {
                                tr3.printStackTrace(pw);
                            }
                        }
                        exceptionMessage = sw.toString();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    } finally {
                        // Closing in finally releases the writer even if printing fails; the text
                        // is added only when it is non-empty.
                        if (pw != null) {
                            pw.close();
                        }
                    }

                    if (!ResourceFormatter.isEmpty(exceptionMessage)) {
                        JsonUtils.INSTANCE.putPairs(netMeasure, "ex_message", exceptionMessage);
                    }
                }
            }

            // Metrics supply the IP only when the parser found none; index and httpIndex are read
            // by casting metrics.b to d and are added only when positive.
            if (ResourceFormatter.isEmpty(ipAddressArr[0])) {
                if (metrics != null) {
                    ipAddressArr[0] = metrics.a;
                    if (metrics.b != null) {
                        if (((com.bytedance.ttnet.d.d) metrics.b).r > 0) {
                            JsonUtils.INSTANCE.putPairs(netMeasure, "index", String.valueOf(((com.bytedance.ttnet.d.d) metrics.b).r));
                        }
                        if (((com.bytedance.ttnet.d.d) metrics.b).q > 0) {
                            JsonUtils.INSTANCE.putPairs(netMeasure, "httpIndex", String.valueOf(((com.bytedance.ttnet.d.d) metrics.b).q));
                        }
                    }
                }

            }

            // Timing is added whether or not the request failed; null metrics skips it.
            addRequestTiming(metrics, netMeasure);

            try {
                // For an https url whose code falls outside 200 to 399 (for example, 404 or a
                // negative parser code), the first "https" in the reported url becomes "http"; any
                // error here, including from the debug log, is printed and ignored.
                if (hostUrl.startsWith("https") && (errorCode >= 400 || errorCode < 200)) {
                    if (Logger2.isDebugEnabled()) {
                        Logger2.debug("AppConfig", "status = " + Integer.valueOf(errorCode) + " tr = " + tr.getMessage());
                    }
                    hostUrl = hostUrl.replaceFirst("https", "http");
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // Requests with metrics.A set reach each a_2 reporter only when its named switch is
            // on; all other requests go to both a_2.b and a_2.a unconditionally.
            if (metrics != null && metrics.A) {
                if (a_2.a("downloadFileError")) {
                    a_2.b(markTime, finishTime, hostUrl, ipAddressArr[0], cacheKey, errorCode, netMeasure);
                }
                if (a_2.a("downloadFileSuccess")) {
                    a_2.a(markTime, finishTime, hostUrl, ipAddressArr[0], cacheKey, errorCode, netMeasure);
                }
            } else {
                a_2.b(markTime, finishTime, hostUrl, ipAddressArr[0], cacheKey, errorCode, netMeasure);
                a_2.a(markTime, finishTime, hostUrl, ipAddressArr[0], cacheKey, errorCode, netMeasure);
            }
        }

        @Override
        public void a(long markTime, long finishTime, String hostUrl, String cacheKey,
                      com.bytedance.ttnet.d.b_2 metrics) {
            String[] ipAddress = new String[1];
            // The array starts out null, so the IP comes from metrics whenever metrics is
            // non-null.
            if (ResourceFormatter.isEmpty(ipAddress[0]) && metrics != null) {
                ipAddress[0] = metrics.a;
            }
            JSONObject netMeasure = new JSONObject();
            addRequestTiming(metrics, netMeasure);
            a_2.a(markTime, finishTime, hostUrl, ipAddress[0], cacheKey, 200, netMeasure);
        }
    };

    /**
     * Adds bandwidth values, then copies metrics fields into object; the timing_* keys and
     * request_log are written only when metrics.v is 0. A JSONException stops the remaining keys,
     * and the exception is passed to b_2.a and logged as an error.
     */
    static void addRequestTiming(com.bytedance.ttnet.d.b_2 metrics, JSONObject object) {
        if (metrics == null || object == null) {
            return;
        }

        addBandwidthInfo(object);

        try {
            object.put("appLevelRequestStart", metrics.c);
            object.put("beforeAllInterceptors", metrics.d);
            object.put("requestStart", metrics.e);
            object.put("responseBack", metrics.f);
            object.put("completeReadResponse", metrics.g);
            object.put("requestEnd", metrics.h);
            object.put("recycleCount", metrics.i);
            if (metrics.v == 0) {
                object.put("timing_dns", metrics.j);
                object.put("timing_connect", metrics.k);
                object.put("timing_ssl", metrics.l);
                object.put("timing_send", metrics.m);
                object.put("timing_waiting", metrics.q);
                object.put("timing_receive", metrics.o);
                object.put("timing_total", metrics.r);
                object.put("timing_isSocketReused", metrics.p);
                object.put("timing_totalSendBytes", metrics.s);
                object.put("timing_totalReceivedBytes", metrics.t);
                object.put("timing_remoteIP", metrics.a);
                object.put("request_log", metrics.y);
            }
            if (metrics.z != null) {
                object.put("req_info", metrics.z);
            }
            object.put("download", metrics.A);
        } catch (JSONException e) {
            com.bytedance.article.common.monitor.stack.b_2.a(e, "api monitor error.");
            Logger2.error("net", "api monitor error");
        }
    }

    static void addBandwidthInfo(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        try {
            // Reads two bandwidth values and the plugin flag, which is always true because
            // TTNetDependImpl.c() returns true; any failure is printed so the timing fields can
            // still be added.
            jsonObject.put("nt_band_width", com.bytedance.frameworks.baselib.network.connectionclass.c.b().c());
            jsonObject.put("cdn_nt_band_width", com.bytedance.frameworks.baselib.network.connectionclass.a_2.a().c());
            boolean installed = TTNetDependImpl.getInstance().c();
            jsonObject.put("cronet_plugin_install", installed);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        Logger2.debug("ThirdSdkManager", "TTNetHelper init");

        // The adapter, the header provider and the depend are all in place before tryInitTTNet is
        // called; a failure while setting the depend is logged and passed to b_2.a but does not
        // stop init.
        CronetDependAdapter.init();
        AppLogHeaderProvider.registerHeaderProvider();
        try {
            TTNetInit.setTTNetDepend(TTNetDependImpl.getInstance());

        } catch (Throwable e) {
            Logger2.error("TTNetHelper", "TTNetInit.setTTNetDepend", e);
            com.bytedance.article.common.monitor.stack.b_2.a(e, "TTNetInit.setTTNetDepend");
        }
        AppConfig appConfig = AppConfig.a(context);
        appConfig.b(true);
        // The process context from ProcessInfo is passed along with the caller's context.
        Context ttNetContext = ProcessInfo.instance.getContext();

        TTNetInit.tryInitTTNet(context, ttNetContext, httpCallback, monitorCallback, null, true);

        AppInfoProvider appInfoProvider = d.a(AppInfoProvider.class);

        // Only local builds touch the flag file: when isBoe() is true the file is created if
        // absent, otherwise it is deleted if present; isBOE holds the negation of isBoe(), and a
        // failed create is printed.
        if (appInfoProvider.isLocal()) {
            boolean isBOE = !appInfoProvider.isBoe();
            File boeFlagFile = new File(context.getFilesDir(), "ttnet_boe.flag");
            if (isBOE) {
                if (boeFlagFile.exists()) {
                    boeFlagFile.delete();
                }
            }
            if (!isBOE) {
                if (!boeFlagFile.exists()) {
                    try {
                        boeFlagFile.createNewFile();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        initialized = true;
        Logger2.debug("ThirdSdkManager", "TTNetHelper init end");
    }

}
