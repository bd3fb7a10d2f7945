/*
 * Receives the outcome of an RxJava Single<Boolean> and turns it into gallery work on ImageSaver.
 * The subscription is stored on the saver, a true result with an existing file is inserted into
 * the gallery, and an error shows the download-failure text. The imageSaver, context and file
 * fields must be set before subscribing, since the callbacks read them.
 */
package com.edu.daliai.middle.common.tools.external;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class ImageSaverCallback implements SingleObserver<Boolean> {

    public static ChangeQuickRedirect changeQuickRedirect;
    ImageSaver imageSaver;
    Context context;
    File file;

    @Override
    public void onSubscribe(Disposable d) {
        if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 29907).isSupported) {
            return;
        }
        imageSaver.disposable = d;
    }

    @Override
    public void onSuccess(Boolean success) {
        handleSaveResult(success);
    }

    public void handleSaveResult(Boolean success) {
        if (PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, 29908).isSupported) {
            return;
        }

        // A false result or a missing file does nothing at all.
        if (success && file.exists()) {
            imageSaver.saveFileToGallery(file, context);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 29909).isSupported) {
            return;
        }
        imageSaver.showDownloadFailure(context);
    }
}
