/*
 * Sets up routing at startup by registering a Roma error callback, then passing h the context, a
 * scheme built from "snssdk" plus the app id, every interceptor from IRouterService, an intent
 * adapter and an error listener. Both error paths throw SmartRouterException in local builds.
 * Otherwise they report a "smartrouter_error" event to MonitorManager under "router", with the
 * error type name in params.
 */
package com.bytedance.eai.pass.launch.business.smartrouter;

import android.content.Context;

import com.bytedance.edu.common.roma.model.RomaErrorType;
import com.bytedance.edu.common.roma.util.RomaConfig;
import com.bytedance.edu.common.roma.util.RouterIntentAdapter;
import com.bytedance.eai.monitor.MonitorManager;
import com.bytedance.news.common.service.manager.d;
import com.bytedance.router.RouteIntent;
import com.bytedance.router.h;
import com.bytedance.router.listener.error.ErrorType;
import com.bytedance.router.listener.error.SmartRouterException;
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider;
import com.edu.daliai.middle.common.tools.tracking.EventBuilders.EventBuilder;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONObject;

public class RouterInitializer {

    public static void init(Context context) {
        // 初始化roma
        RomaConfig.INSTANCE.init(context, (type, map) -> {
            return reportRomaError(type, map);
        });

        //初始化smartRouter
        h.a(context);
        // The scheme is "snssdk" followed by the aid; for example, aid "1234" gives "snssdk1234".
        h.b("snssdk" + d.a(AppInfoProvider.class).getAid());
        IRouterService routerService = d.a(IRouterService.class);
        // When no IRouterService is found, no interceptors are added and setup continues with the
        // adapter and error listener.
        if (routerService != null) {
            for (com.bytedance.router.interceptor.RouteInterceptor interceptor : routerService.interceptors()) {
                h.a(interceptor);
            }
        }

        // 设置intent适配器
        h.a(new RouterIntentAdapter());
        h.a((type, intent, e) -> {
            reportRouteError(type, intent, e);
        });
    }

    /**
     * Returns a Kotlin Unit to fit the Roma callback signature; the whole map goes into the event
     * extras, while params carry only the type name.
     */
    private static Unit reportRomaError(RomaErrorType type, Map map) {
        if (d.a(AppInfoProvider.class).isLocal()) {
            // Local builds fail fast, so routing errors show up during development instead of
            // being reported.
            throw new SmartRouterException("type:" + type + " msg:" + map.toString());
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("error_type", type.name());

        MonitorManager.INSTANCE.report(
                "router",
                EventBuilder.Factory.create("smartrouter_error", "smartrouter_error")
                        .setParams(new JSONObject(param))
                        .setExtras(new JSONObject(map)).build());

        return null;
    }

    private static void reportRouteError(ErrorType type, RouteIntent intent, Exception e) {
        if (d.a(AppInfoProvider.class).isLocal()) {
            throw new SmartRouterException(e);
        }
        // A null type is reported as EXCEPTION, so type.name() below always has a value to read.
        if (type == null) {
            type = ErrorType.EXCEPTION;
        }

        try {
            JSONObject params = new JSONObject();
            params.put("error_type", type.name());

            JSONObject extras = new JSONObject();
            // A null intent or a null exception becomes an empty string, so both keys are always
            // present in the extras.
            extras.put("route_intent", intent == null ? "" : intent.toString());
            extras.put("error_desc", e != null ? e.getMessage() : "");

            EventBuilder builder = new EventBuilder("router", "smartrouter_error").setParams(params).setExtras(extras);
            MonitorManager.INSTANCE.report("router",
                    builder.build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
