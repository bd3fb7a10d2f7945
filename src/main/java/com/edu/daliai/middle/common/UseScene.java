/*
 * Maps use-scene codes 0 to 2 carried in protobuf messages to three enum constants and back.
 * getValue supplies the code for encoding, and ADAPTER decodes through PatchProxy first and
 * through the static fromValue switch otherwise.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UseScene implements WireEnum {
    UseSceneUnknown(0), // 未知
    UseSceneRoom(1),
    UseSceneHomework(2), // 作业
    ;

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final class UseSceneAdapter extends EnumAdapter<UseScene> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public UseScene fromValue(int value) {
            return resolveValue(value);
        }

        UseSceneAdapter() {
            super(UseScene.class);
        }

        public UseScene resolveValue(int value) {
            // Asks PatchProxy for a replacement result, passing the boxed code and this adapter's
            // changeQuickRedirect; if the proxy reports none, UseScene.fromValue is used.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27217);
            if (result.isSupported) {
                return (UseScene) result.result;
            }
            return UseScene.fromValue(value);
        }
    }

    public static final ProtoAdapter<UseScene> ADAPTER = new UseSceneAdapter();

    private final int value;

    private UseScene(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static UseScene fromValue(int value) {
        // fromValue(2) gives UseSceneHomework; 3 or any negative code falls to default and returns
        // null.
        switch(value) {
            case 0: {
                return UseSceneUnknown;
            }
            case 1: {
                return UseSceneRoom;
            }
            case 2: {
                return UseSceneHomework;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Returns the code fixed at construction, which Wire writes when encoding.
     */
    @Override
    public int getValue() {
        return value;
    }
}
