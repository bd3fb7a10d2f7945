/*
 * Maps attention-reason codes carried in protobuf messages to five enum constants and back.
 * getValue supplies the stored integer for encoding, and ADAPTER decodes by asking PatchProxy
 * first and otherwise using the static fromValue switch.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SystemAttentionReason implements WireEnum {
    SystemAttentionReasonUnknown(0), // 未知
    SystemAttentionReasonAttendOffline(1),
    SystemAttentionReasonBackGroundPlay(2), // 后台播放
    SystemAttentionReasonContinuousRight(3), // 连续答对
    SystemAttentionReasonContinuousWrong(4), // 连续答错
    ;

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final class SystemAttentionReasonAdapter extends EnumAdapter<SystemAttentionReason> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SystemAttentionReason fromValue(int value) {
            return resolveValue(value);
        }

        SystemAttentionReasonAdapter() {
            super(SystemAttentionReason.class);
        }

        public SystemAttentionReason resolveValue(int value) {
            // Asks PatchProxy, with the boxed code and this adapter's changeQuickRedirect, whether
            // it can answer the lookup.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27208);
            // A supported proxy result is returned as is; anything else falls back to the switch,
            // so decoding follows the table below unless the proxy reports that it handled the
            // call.
            if (result.isSupported) {
                return (SystemAttentionReason) result.result;
            }
            return SystemAttentionReason.fromValue(value);
        }
    }

    public static final ProtoAdapter<SystemAttentionReason> ADAPTER = new SystemAttentionReasonAdapter();

    private final int value;

    private SystemAttentionReason(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static SystemAttentionReason fromValue(int value) {
        // Codes 0 to 4 are contiguous and each equals its constant's ordinal; fromValue(3) gives
        // SystemAttentionReasonContinuousRight, and 5 or any negative code returns null.
        switch(value) {
            case 0: {
                return SystemAttentionReasonUnknown;
            }
            case 1: {
                return SystemAttentionReasonAttendOffline;
            }
            case 2: {
                return SystemAttentionReasonBackGroundPlay;
            }
            case 3: {
                return SystemAttentionReasonContinuousRight;
            }
            case 4: {
                return SystemAttentionReasonContinuousWrong;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Encoding relies on this stored code, not the ordinal, so reordering the constants leaves the
     * encoded values unchanged.
     */
    @Override
    public int getValue() {
        return value;
    }
}
