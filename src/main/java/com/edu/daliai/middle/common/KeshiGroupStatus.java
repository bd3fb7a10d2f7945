/*
 * Maps the group status numbers 0 to 5 carried in protobuf messages to enum constants and back,
 * with a Wire EnumAdapter that uses fromValue when decoding.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum KeshiGroupStatus implements WireEnum {
    KeshiGroupStatusUnknown(0),
    KeshiGroupStatusNotStart(1),
    KeshiGroupStatusInProgress(2),
    KeshiGroupStatusEnded(3),
    KeshiGroupStatusHaveReply(4),
    KeshiGroupStatusInSelfTaught(5);

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ProtoAdapter<KeshiGroupStatus> ADAPTER = new KeshiGroupStatusAdapter();

    private final int value;

    /**
     * Each constant's value is the number getValue reports for the wire, and it equals the
     * constant's position in the list.
     */
    private KeshiGroupStatus(int value) {
        this.value = value;
    }

    /**
     * Returns null for any number outside 0 to 5; for example, 6 gives null rather than an
     * exception, so callers must handle a missing constant.
     */
    public static KeshiGroupStatus fromValue(int value) {
        switch(value) {
            case 0:
                return KeshiGroupStatusUnknown;
            case 1:
                return KeshiGroupStatusNotStart;
            case 2:
                return KeshiGroupStatusInProgress;
            case 3:
                return KeshiGroupStatusEnded;
            case 4:
                return KeshiGroupStatusHaveReply;
            case 5:
                return KeshiGroupStatusInSelfTaught;
            default:
                return null;
        }
    }

    @Override
    public int getValue() {
        return this.value;
    }

    private static final class KeshiGroupStatusAdapter extends EnumAdapter<KeshiGroupStatus> {
        public static ChangeQuickRedirect changeQuickRedirect;

        KeshiGroupStatusAdapter() {
            super(KeshiGroupStatus.class);
        }

        @Override
        protected KeshiGroupStatus fromValue(int value) {
            // Unless the proxy answers, decoding defers to KeshiGroupStatus.fromValue, so a new
            // status number must be added there as well as to the constants.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27016);
            return proxyResult.isSupported ? (KeshiGroupStatus) proxyResult.result : KeshiGroupStatus.fromValue(value);
        }
    }
}
