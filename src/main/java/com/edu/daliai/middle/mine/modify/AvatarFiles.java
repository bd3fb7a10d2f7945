/*
 * Builds the fixed file locations for the profile avatar: the original picture and its cropped
 * copy, both in the app's external files directory "head_portrait". getAvatarUri gets the original
 * file from getAvatarFile, deletes any existing file when asked, and turns the file into a Uri
 * with MediaUriParser. Each method first calls PatchProxy and, when that reports isSupported,
 * returns its result instead of running its own body.
 */
package com.edu.daliai.middle.mine.modify;

import android.content.Context;
import android.net.Uri;

import com.edu.daliai.middle.common.tools.uri.MediaUriParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class AvatarFiles {

    public static ChangeQuickRedirect changeQuickRedirect;//热修复插桩生成的标识

    /**
     * 获取头像文件的Uri
     */
    static Uri getAvatarUri(Context context, boolean deleteFile) {

        // 取得存放avatar的文件，按需删除旧文件，然后获取Uri
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(deleteFile ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 31658);
        if (result.isSupported) {
            return (Uri) result.result;
        } else {
            File file = getAvatarFile(context);
            // With deleteFile true, the returned Uri points at a file that does not exist until
            // something writes to it. A file that is already missing is left alone.
            if (deleteFile && file.exists()) {
                file.delete();
            }
            return MediaUriParser.parse(context, file);
        }
    }

    static File getAvatarFile(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31659);
        if (result.isSupported) {
            return (File) result.result;
        } else {
            File rootFile = context.getExternalFilesDir("head_portrait");
            File avatarFile = new File(rootFile, "avatar_o.jpeg");

            return avatarFile;
        }
    }

    /**
     * 获取裁剪后头像的文件
     */
    static File getCropAvatarFile(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31660);
        if (result.isSupported) {
            return (File) result.result;
        } else {
            File rootFile = context.getExternalFilesDir("head_portrait");
            // This file sits beside avatar_o.jpeg in the same directory under a different name, so
            // crop output never overwrites the original picture.
            return new File(rootFile, "avatar_o_crop.jpeg");
        }
    }
}
