/*
 * Configures and starts the Fresco image pipeline with a disk cache in the app files directory, a
 * bitmap pool sized from the heap, two request listeners, a network fetcher and RGB_565 bitmaps on
 * API 21 to 25. It then registers a com.f.a.h callback whose result events are forwarded to
 * com.bytedance.apm.b_2.a under "image_monitor_v2", while its timing callback ignores its
 * arguments. It also enables the DraweeViewOptions lazy-size and visible options.
 */
package com.bytedance.eai.pass.launch.business.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.bytedance.common.utility.reflect.Reflect;
import com.facebook.drawee.view.DraweeViewOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class FrescoInitializer {
    public static void initialize(Context context) {
        // The disk limit steps down from 80 MiB to 40 MiB and then 20 MiB as free disk space
        // becomes low and very low.
        com.facebook.cache.disk.DiskCacheConfig diskCacheConfig = com.facebook.cache.disk.DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getFilesDir())
                .setMaxCacheSize(80L * 1024 * 1024)
                .setMaxCacheSizeOnLowDiskSpace(40L * 1024 * 1024)
                .setMaxCacheSizeOnVeryLowDiskSpace(20L * 1024 * 1024)
                .build();

        int memCacheSize = calcMemoryCacheSize();
        PoolFactory memConfig = new PoolFactory(
                PoolConfig.newBuilder()
                        .setBitmapPoolType("experimental")
                        .setBitmapPoolMaxBitmapSize(16 * 1024 * 1024)
                        .setBitmapPoolMaxPoolSize(memCacheSize)
                        .build());

        Set<com.facebook.imagepipeline.listener.RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new com.f.a.d());
        requestListeners.add(OomReporter.INSTANCE);

        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888. It is chosen only from LOLLIPOP
        // (21) through N_MR1 (25).
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setRequestListeners(requestListeners)
                .setNetworkFetcher(new com.facebook.net.b_2())
                .setMainDiskCacheConfig(diskCacheConfig)
                .setPoolFactory(memConfig)
                .setMemoryTrimmableRegistry(MemoryTrimmer.getInstance())
                .setDownsampleEnabled(true)
                .setBitmapsConfig(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888)
                .experiment().setUseDownsampligRatioForResizing(true)
                .experiment().setWebpSupportEnabled(true)
                .build();

        // On API 21-25, also make RGB_565 the default decode bitmap config
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                // DEFAULTS is replaced by reflection. If that fails, the Throwable is printed and
                // passed to com.bytedance.services.apm.api.a_2.a, and setup continues with the
                // unchanged defaults.
                Reflect.on(com.facebook.imagepipeline.common.ImageDecodeOptions.class).set("DEFAULTS", com.facebook.imagepipeline.common.ImageDecodeOptions.newBuilder().setBitmapConfig(Bitmap.Config.RGB_565).build());
            }
        } catch (Throwable t) {
            t.printStackTrace();
            com.bytedance.services.apm.api.a_2.a(t);
        }

        DraweeViewOptions.enableLazySize(true);
        com.facebook.drawee.backends.pipeline.Fresco.initialize(context, config);
        com.f.a.c.a(new com.f.a.h() {
            @Override
            public void a(long taskStartTime, long taskEndTime, String uri, com.bytedance.ttnet.d.b_2 networkStats, Throwable e, JSONObject config) {

            }

            @Override
            public void a(boolean success, String metric, JSONObject extra) {
                com.bytedance.apm.b_2.a("image_monitor_v2", extra);
            }
        });
        DraweeViewOptions.enableVisibleOpt(true);
    }

    /**
     * Sizes the bitmap pool from the heap: above 16 MiB it is a quarter of the heap capped at 8
     * MiB, otherwise an eighth. A 256 MiB heap gives min(64 MiB, 8 MiB) = 8 MiB, and a 16 MiB heap
     * gives 2 MiB. maxMemory is clamped to Integer.MAX_VALUE before the int cast, so the cast
     * cannot overflow.
     */
    private static int calcMemoryCacheSize() {
        int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
        int ret;
        if (maxMemory > 16 * 1024 * 1024) {
            ret = Math.min(maxMemory / 4, 8 * 1024 * 1024);
        } else {
            ret = maxMemory / 8;
        }
        return ret;
    }
}
