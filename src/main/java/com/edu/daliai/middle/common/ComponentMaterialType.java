/*
 * Wire enum with four constants numbered 0 to 3: fromValue maps a wire integer to its constant,
 * getValue maps back, and ADAPTER lets Wire read and write the type through that pair.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 资源类型
 */
public enum ComponentMaterialType implements WireEnum {
    /**
     * 暂不定义的资源类型
     */
    ComponentMaterialTypeUnknown(0),

    /**
     * 图片
     */
    ComponentMaterialTypeImage(1),

    /**
     * 视频
     */
    ComponentMaterialTypeVideo(2),

    /**
     * 音频
     */
    ComponentMaterialTypeAudio(3);

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ProtoAdapter<ComponentMaterialType> ADAPTER = new ComponentMaterialTypeAdapter();

    /**
     * The number written to the wire for this constant; it is independent of ordinal(), so
     * reordering the constants leaves encoding unchanged as long as each keeps its number.
     */
    private final int value;

    ComponentMaterialType(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static ComponentMaterialType fromValue(int value) {
        switch (value) {
            case 0:
                return ComponentMaterialTypeUnknown;
            case 1:
                return ComponentMaterialTypeImage;
            case 2:
                return ComponentMaterialTypeVideo;
            case 3:
                return ComponentMaterialTypeAudio;
            // Any other number, such as 4 or -1, yields null, so callers must handle a missing
            // constant.
            default:
                return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }

    private static final class ComponentMaterialTypeAdapter extends EnumAdapter<ComponentMaterialType> {
        public static ChangeQuickRedirect changeQuickRedirect;

        ComponentMaterialTypeAdapter() {
            super(ComponentMaterialType.class);
        }

        @Override
        public ComponentMaterialType fromValue(int value) {
            // The int is boxed into the argument array for the proxy; when the proxy gives no
            // supported result, lookup falls through to the static fromValue so both paths agree.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 26902);
            if (proxyResult.isSupported) {
                return (ComponentMaterialType) proxyResult.result;
            }
            return ComponentMaterialType.fromValue(value);
        }
    }
}
