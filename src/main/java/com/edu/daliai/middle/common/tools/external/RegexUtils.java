/*
 * Tests whole-string regex matches. matches returns false for null or empty input before any
 * matching and otherwise compiles and applies the pattern on each call; isChinese builds on it
 * with a fixed character range.
 */
package com.edu.daliai.middle.common.tools.external;

import androidx.collection.SimpleArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Pattern;

public final class RegexUtils {
    public static ChangeQuickRedirect quickRedirect;
    private static final SimpleArrayMap<String, String> cache = new SimpleArrayMap<>();

    public static boolean isChinese(CharSequence input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, (Object)null, quickRedirect, true, 29831);
        // True only when there is at least one character and every one lies in U+4E00 to U+9FA5,
        // so a string with a space or a Latin letter fails.
        return result.isSupported ? (Boolean)result.result : matches("^[\\u4e00-\\u9fa5]+$", input);
    }

    public static boolean matches(String regex, CharSequence input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{regex, input}, (Object)null, quickRedirect, true, 29835);
        return result.isSupported ? (Boolean)result.result : input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
