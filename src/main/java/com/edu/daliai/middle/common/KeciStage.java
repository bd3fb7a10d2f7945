/*
 * Maps the stage numbers 0 to 3 carried in protobuf messages to enum constants and back, with a
 * Wire EnumAdapter that uses fromValue when decoding.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum KeciStage implements WireEnum {
    KeciStageUnknown(0),
    KeciStageNotStart(1),
    KeciStageTeaching(2),
    KeciStageFinished(3);

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ProtoAdapter<KeciStage> ADAPTER = new KeciStageAdapter();

    private final int value;

    /**
     * Each constant's value is the number getValue reports for the wire.
     */
    private KeciStage(int value) {
        this.value = value;
    }

    /**
     * Returns null for any number outside 0 to 3, so callers must handle a missing constant.
     */
    public static KeciStage fromValue(int value) {
        switch(value) {
            case 0:
                return KeciStageUnknown;
            case 1:
                return KeciStageNotStart;
            case 2:
                return KeciStageTeaching;
            case 3:
                return KeciStageFinished;
            default:
                return null;
        }
    }

    @Override
    public int getValue() {
        return this.value;
    }

    private static final class KeciStageAdapter extends EnumAdapter<KeciStage> {
        public static ChangeQuickRedirect changeQuickRedirect;

        KeciStageAdapter() {
            super(KeciStage.class);
        }

        @Override
        protected KeciStage fromValue(int value) {
            // Unless the proxy answers, decoding defers to KeciStage.fromValue, so a new stage
            // number must be added there as well as to the constants.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27010);
            return proxyResult.isSupported ? (KeciStage) proxyResult.result : KeciStage.fromValue(value);
        }
    }
}
