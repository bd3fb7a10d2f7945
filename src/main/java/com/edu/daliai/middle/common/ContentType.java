/*
 * Wire enum of four constants numbered 0 to 3, converted by fromValue and getValue and exposed to
 * Wire messages through ADAPTER.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ContentType implements WireEnum {
    ContentTypeUnknown(0),

    /**
     * 文本
     */
    ContentTypeText(1),

    /**
     * 图片
     */
    ContentTypeImage(2),

    /**
     * 视频
     */
    ContentTypeVideo(3);

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ProtoAdapter<ContentType> ADAPTER = new ContentTypeAdapter();

    /**
     * Wire number of the constant, set once in the constructor and returned by getValue; encoding
     * uses it, not the ordinal.
     */
    private final int value;

    ContentType(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static ContentType fromValue(int value) {
        switch (value) {
            case 0:
                return ContentTypeUnknown;
            case 1:
                return ContentTypeText;
            case 2:
                return ContentTypeImage;
            case 3:
                return ContentTypeVideo;
            // Numbers outside 0 to 3 return null rather than throwing, so a caller must check for
            // null.
            default:
                return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }

    private static final class ContentTypeAdapter extends EnumAdapter<ContentType> {
        public static ChangeQuickRedirect changeQuickRedirect;

        ContentTypeAdapter() {
            super(ContentType.class);
        }

        @Override
        public ContentType fromValue(int value) {
            // If the proxy does not supply a result, the adapter delegates to the static
            // fromValue, keeping a single mapping for both.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 26905);
            if (proxyResult.isSupported) {
                return (ContentType) proxyResult.result;
            }
            return ContentType.fromValue(value);
        }
    }
}
