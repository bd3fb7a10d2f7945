// Stand-in for the mini-game runtime's host image service: shows the placeholder, fetches the image with
// OkHttp off the main thread and sets it on the target.
package com.tt.xs.miniapphost.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.tt.xs.imageloader.ImageRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageService {
    private static final ImageService INSTANCE = new ImageService();
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ImageService getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, ImageRequest request) {
        if (request.target != null && request.placeholder != null) {
            request.target.setImageDrawable(request.placeholder);
        }
        executor.execute(() -> {
            try (Response response = client.newCall(new Request.Builder().url(request.url).build()).execute()) {
                Bitmap bitmap = response.body() != null ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                if (bitmap == null) throw new IOException("not an image: " + request.url);
                main.post(() -> {
                    if (request.target != null) request.target.setImageBitmap(bitmap);
                    if (request.listener != null) request.listener.onSuccess();
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (request.listener != null) request.listener.onFail(e);
                });
            }
        });
    }
}
