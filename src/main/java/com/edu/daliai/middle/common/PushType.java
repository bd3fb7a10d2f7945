/*
 * Maps four push targeting modes (unknown, by room, by user, by device) to the protobuf numbers 0
 * to 3 so Wire messages can carry them. fromValue turns a number back into a constant, and
 * PushTypeAdapter routes decoding through it after a PatchProxy check.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PushType implements WireEnum {
    PushTypeUnknown(0),
    PushTypePushByRoomId(1),
    PushTypePushByUserId(2),
    PushTypePushByDeviceId(3);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<PushType> ADAPTER = new PushTypeAdapter();
    /**
     * The wire number fixed for each constant; getValue returns it for encoding.
     */
    private final int value;

    /**
     * EnumAdapter calls fromValue while decoding; the proxy check runs before the static lookup.
     */
    private static final class PushTypeAdapter extends EnumAdapter<PushType> {
        public static ChangeQuickRedirect changeQuickRedirect;

        PushTypeAdapter() {
            super(PushType.class);
        }

        @Override
        public PushType fromValue(int value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27106);
            if (result.isSupported) {
                return (PushType) result.result;
            }
            return PushType.fromValue(value);
        }
    }

    /**
     * Returns null for any number outside 0 to 3, such as 4 or -1, so callers must handle null.
     */
    public static PushType fromValue(int value) {
        if (value == 0) {
            return PushTypeUnknown;
        }
        if (value == 1) {
            return PushTypePushByRoomId;
        }
        if (value == 2) {
            return PushTypePushByUserId;
        }
        if (value != 3) {
            return null;
        }
        return PushTypePushByDeviceId;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    private PushType(int value) {
        this.value = value;
    }
}
