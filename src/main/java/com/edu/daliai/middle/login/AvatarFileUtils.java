/*
 * Locates the JPEG files for the user's avatar and its cropped copy in the app-specific external
 * "head_portrait" directory. It can also turn the avatar file into a Uri through MediaUriParser,
 * optionally deleting an earlier copy first.
 */
package com.edu.daliai.middle.login;

import android.content.Context;
import android.net.Uri;

import com.edu.daliai.middle.common.tools.uri.MediaUriParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class AvatarFileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static Uri getAvatarUri(Context context, boolean clear) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(clear ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 31181);
        if (result.isSupported) {
            return (Uri) result.result;
        }
        File file = getAvatarFile(context);
        // With clear set, an existing avatar file is deleted before the Uri is built; without it
        // the file is left as it is.
        if (clear && file.exists()) {
            file.delete();
        }
        return MediaUriParser.parse(context, file);
    }

    static File getAvatarFile(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31182);
        if (result.isSupported) {
            return (File) result.result;
        }
        // Both files share this directory and differ only in name, so writing the crop never
        // overwrites the original.
        File userAvatarDir = context.getExternalFilesDir("head_portrait");
        File userAvatarFile = new File(userAvatarDir, "avatar_o.jpeg");
        return userAvatarFile;
    }

    static File getCropAvatarFile(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31183);
        if (result.isSupported) {
            return (File) result.result;
        }
        File cropFile = context.getExternalFilesDir("head_portrait");
        File userCropFile = new File(cropFile,"avatar_o_crop.jpeg");
        return userCropFile;
    }
}
