/*
 * Copies images into an app storage folder and registers them with the system image MediaStore. It
 * also passes short texts to n.a for gallery success and for download failure. A single instance
 * is reached through getInstance, and ImageSaverCallback writes its disposable field and calls
 * saveFileToGallery or showDownloadFailure when an RxJava Single finishes. Each method first hands
 * its arguments to PatchProxy, and when the result reports isSupported it returns at once, with
 * that result if it has one, instead of running its own body.
 */
package com.edu.daliai.middle.common.tools.external;

import android.content.Context;
import android.provider.MediaStore;

import com.bytedance.common.utility.n;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileNotFoundException;

import io.reactivex.disposables.Disposable;

public class ImageSaver {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageSaver() {
    }

    public static ImageSaver getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29898);
        if (proxyResult.isSupported) {
            return (ImageSaver) proxyResult.result;
        }

        // The holder class is initialized by the first call that reaches here, so the instance is
        // created lazily and once per class loader, guarded by the JVM's class-initialization
        // locking.
        return ImageSaverHolder.instance;
    }

    private static class ImageSaverHolder {
        private static final ImageSaver instance = new ImageSaver();
    }

    /**
     * Written by ImageSaverCallback.onSubscribe and overwritten on each new subscription.
     */
    Disposable disposable;


    public void saveImage(Context context, String imagePath) throws Exception {
        if (PatchProxy.proxy(new Object[]{context, imagePath}, this, changeQuickRedirect, false, 29900).isSupported) {
            return;
        }
        File appDir = new File(StorageUtils.getStorageDir(context), "image_dir");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The name is the current time in milliseconds plus .png, for example 1234.png; errors
        // from the copy or the MediaStore insert propagate out of this method.
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(appDir, fileName);
        FileUtils2.copyFile(imagePath, file.getAbsolutePath());
        MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
    }

    /**
     * Unlike saveImage, failures here are only printed, and the success text is shown only when
     * insertImage returns a non-null result without throwing.
     */
    void saveFileToGallery(File file, Context context) {
        if (PatchProxy.proxy(new Object[]{file, context}, this, changeQuickRedirect, false, 29901).isSupported) {
            return;
        }
        try {
            try {
                if (MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), file.getName(), null) != null) {
                    n.a(context, "保存成功");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showDownloadFailure(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 29902).isSupported) {
            return;
        }
        n.a(context, "下载失败");
    }
}
