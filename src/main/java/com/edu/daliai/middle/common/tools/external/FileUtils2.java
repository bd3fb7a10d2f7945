/*
 * File helpers for copying bytes and publishing images. copyFile streams one file into another,
 * creating the target's parent directories and replacing any existing target, and
 * StorageUtils.copyFile wraps it as a boolean. insertImageToGallery adds a file to the MediaStore
 * image collection, then starts a media scan whose completion callback sends a scan broadcast
 * through sendScanBroadcast. Every method first consults PatchProxy and skips its own body when
 * the call is reported as supported.
 */
package com.edu.daliai.middle.common.tools.external;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils2 {
    public static ChangeQuickRedirect quickRedirect;
    private static final String separator;
    private static final String lineSeparator;

    public static void copyFile(String sourcePath, String targetPath) throws IOException {
        if (!PatchProxy.proxy(new Object[]{sourcePath, targetPath}, (Object)null, quickRedirect, true, 29542).isSupported) {
            FileInputStream input = null;
            FileOutputStream output = null;

            try {
                // A missing source is not an error: the method returns without creating or
                // touching the target.
                if (!(new File(sourcePath)).exists()) {
                    return;
                }

                input = new FileInputStream(sourcePath);
                File target = new File(targetPath);
                if (!target.getParentFile().exists()) {
                    target.getParentFile().mkdirs();
                }

                if (target.exists()) {
                    target.delete();
                }

                output = new FileOutputStream(targetPath);
                // Copies in 8192-byte chunks; read returns -1 at end of stream, and the return
                // inside the loop still runs the finally block that closes both streams.
                byte[] buffer = new byte[8192];

                while (true) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        return;
                    }

                    output.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // Any I/O failure is reported as a plain IOException
                throw new IOException();
            } finally {
                // The streams are closed in separate try blocks, so a failure closing the input
                // still lets the output close; close errors are printed, not rethrown.
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        }
    }

    /**
     * Returns false only when MediaStore insertion throws or returns null. The media scan runs
     * asynchronously and its outcome does not affect the result.
     */
    public static boolean insertImageToGallery(Context context, File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, file}, (Object)null, quickRedirect, true, 29636);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            String name = file.getName();
            String absolutePath = file.getAbsolutePath();

            try {
                // insertImage stores the image with the file name as its title and no description;
                // a null result or any exception counts as a failed insert.
                if (MediaStore.Images.Media.insertImage(context.getContentResolver(), absolutePath, name, (String)null) == null) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }

            // The MIME type comes from the text after the last dot, e.g. photo.jpg gives jpg; a
            // name without a dot uses the whole name, since lastIndexOf returns -1 and substring
            // starts at 0.
            MediaScannerConnection.scanFile(context, new String[]{absolutePath}, new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf(".") + 1))}, (path, uri) -> {
                sendScanBroadcast(context, path, uri);
            });
            return true;
        }
    }

    private static void sendScanBroadcast(Context context, String path, Uri uri) {
        if (!PatchProxy.proxy(new Object[]{context, path, uri}, (Object)null, quickRedirect, true, 29637).isSupported) {
            // Runs once the scan completes, carrying the Uri the scanner reported for the path.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(uri);
            context.sendBroadcast(intent);
        }
    }

    static {
        separator = File.separator;
        lineSeparator = System.getProperty("line.separator");
    }
}
