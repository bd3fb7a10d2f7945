/*
 * Maps the type numbers 0 to 3 carried in protobuf messages to enum constants and back, with a
 * Wire EnumAdapter that uses fromValue when decoding.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum KeciType implements WireEnum {
    KeciTypeUnknown(0),
    KeciTypeMain(1),
    KeciTypeGiven(2),
    KeciTypeParentMeeting(3);

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ProtoAdapter<KeciType> ADAPTER = new KeciTypeAdapter();

    private final int value;

    /**
     * Each constant's value is the number getValue reports for the wire.
     */
    private KeciType(int value) {
        this.value = value;
    }

    /**
     * Returns null for any number outside 0 to 3, so callers must handle a missing constant.
     */
    public static KeciType fromValue(int value) {
        switch(value) {
            case 0:
                return KeciTypeUnknown;
            case 1:
                return KeciTypeMain;
            case 2:
                return KeciTypeGiven;
            case 3:
                return KeciTypeParentMeeting;
            default:
                return null;
        }
    }

    @Override
    public int getValue() {
        return this.value;
    }

    private static final class KeciTypeAdapter extends EnumAdapter<KeciType> {
        public static ChangeQuickRedirect changeQuickRedirect;

        KeciTypeAdapter() {
            super(KeciType.class);
        }

        @Override
        protected KeciType fromValue(int value) {
            // Unless the proxy answers, decoding defers to KeciType.fromValue, so a new type
            // number must be added there as well as to the constants.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27013);
            return proxyResult.isSupported ? (KeciType) proxyResult.result : KeciType.fromValue(value);
        }
    }
}
