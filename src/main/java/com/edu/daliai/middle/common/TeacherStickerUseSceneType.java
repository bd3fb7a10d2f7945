/*
 * Maps sticker use-scene codes 0 to 3 carried in protobuf messages to enum constants and back.
 * getValue gives the stored code for encoding. ADAPTER decodes by first offering the lookup to
 * PatchProxy and otherwise using the static fromValue switch, which returns null for codes it does
 * not list.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum TeacherStickerUseSceneType implements WireEnum {
    TeacherStickerUseSceneUnknown(0), // 未知使用场景
    TeacherStickerUseSceneQa_Component_V2(1), // QA组件
    TeacherStickerUseSceneSelf_Questioning(2),
    TeacherStickerUseSceneUser_Feedback(3), // 用户反馈
    ;

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final class TeacherStickerUseSceneTypeAdapter extends EnumAdapter<TeacherStickerUseSceneType> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public TeacherStickerUseSceneType fromValue(int value) {
            return resolveValue(value);
        }

        TeacherStickerUseSceneTypeAdapter() {
            super(TeacherStickerUseSceneType.class);
        }

        public TeacherStickerUseSceneType resolveValue(int value) {
            // Passes the boxed code and this adapter's changeQuickRedirect to PatchProxy to see
            // whether the proxy handles the lookup.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27214);
            // A supported proxy result wins; otherwise the switch below decides.
            if (result.isSupported) {
                return (TeacherStickerUseSceneType) result.result;
            }
            return TeacherStickerUseSceneType.fromValue(value);
        }
    }

    public static final ProtoAdapter<TeacherStickerUseSceneType> ADAPTER = new TeacherStickerUseSceneTypeAdapter();

    private final int value;

    private TeacherStickerUseSceneType(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static TeacherStickerUseSceneType fromValue(int value) {
        // Codes are contiguous from 0 to 3 and match the ordinals; fromValue(1) gives
        // TeacherStickerUseSceneQa_Component_V2, while 4 or -1 gives null.
        switch(value) {
            case 0: {
                return TeacherStickerUseSceneUnknown;
            }
            case 1: {
                return TeacherStickerUseSceneQa_Component_V2;
            }
            case 2: {
                return TeacherStickerUseSceneSelf_Questioning;
            }
            case 3: {
                return TeacherStickerUseSceneUser_Feedback;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * The stored code, not the ordinal, is what gets encoded.
     */
    @Override
    public int getValue() {
        return value;
    }
}
