/*
 * Computes the MD5 digest of a string and renders it as lowercase hex. md5 hashes the string's
 * bytes and hands the 16-byte digest to toHexString, which turns each byte into two hex digits,
 * giving a 32-character result.
 */
package com.edu.daliai.middle.common.tools.external;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;

public class Md5Utils {
    public static ChangeQuickRedirect quickRedirect;

    public static String md5(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, (Object)null, quickRedirect, true, 29807);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(text.getBytes());
                return toHexString(digest.digest());
            } catch (Exception e) {
                // Any failure, including a null text, yields an empty string rather than an
                // exception.
                return "";
            }
        }
    }

    private static String toHexString(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, (Object)null, quickRedirect, true, 29808);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            StringBuffer buffer = new StringBuffer();
            byte[] array = bytes;
            int length = bytes.length;

            for(int index = 0; index < length; ++index) {
                byte value = array[index];
                // Masking with 255 treats the byte as unsigned, so -1 becomes ff instead of
                // ffffffff; a one-digit value such as 0x0a is padded to 0a.
                String hex = Integer.toHexString(value & 255);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }

                buffer.append(hex);
            }

            return buffer.toString();
        }
    }

}
