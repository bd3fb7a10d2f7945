// Stand-in for the mini-game runtime's host image service: shows the placeholder, fetches the image with
// OkHttp off the main thread and sets it on the target.
package com.tt.xs.miniapphost.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.tt.xs.imageloader.AnswerCondition;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AbsRoomManager {
    private static final AbsRoomManager INSTANCE = new AbsRoomManager();
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static AbsRoomManager getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, AnswerCondition condition) {
        if (condition.target != null && condition.placeholder != null) {
            condition.target.setImageDrawable(condition.placeholder);
        }
        executor.execute(() -> {
            try (Response response = client.newCall(new Request.Builder().url(condition.url).build()).execute()) {
                Bitmap bitmap = response.body() != null ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                if (bitmap == null) throw new IOException("not an image: " + condition.url);
                main.post(() -> {
                    if (condition.target != null) condition.target.setImageBitmap(bitmap);
                    if (condition.listener != null) condition.listener.onSuccess();
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (condition.listener != null) condition.listener.onFail(e);
                });
            }
        });
    }
}
