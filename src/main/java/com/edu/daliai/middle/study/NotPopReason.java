/*
 * Defines a protobuf enum of five reasons, each bound to a fixed wire number from 0 to 4, with an
 * EnumAdapter that maps decoded numbers back to constants. The number from getValue, not the
 * ordinal, is what gets encoded, so the constructor arguments and the fromValue switch must stay
 * in step.
 */
package com.edu.daliai.middle.study;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum NotPopReason implements WireEnum {
    UnKnow(0),
    UnMatch(1),
    UnFinish(2),
    Unlocked(3),
    ten_minutes_to_next(4);

    public static final ProtoAdapter<NotPopReason> ADAPTER = new NotPopReason.NotPopReasonAdapter();
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int value;

    private NotPopReason(int value) {
        this.value = value;
    }

    /**
     * Any number outside 0 to 4 gives null, for example fromValue(5), so callers must handle a
     * missing constant.
     */
    public static NotPopReason fromValue(int value) {
        switch(value) {
            case 0:
                return UnKnow;
            case 1:
                return UnMatch;
            case 2:
                return UnFinish;
            case 3:
                return Unlocked;
            case 4:
                return ten_minutes_to_next;
            default:
                return null;
        }
    }

    @Override
    public int getValue() {
        return this.value;
    }

    private static final class NotPopReasonAdapter extends EnumAdapter<NotPopReason> {
        public static ChangeQuickRedirect changeQuickRedirect;

        NotPopReasonAdapter() {
            super(NotPopReason.class);
        }

        @Override
        public NotPopReason fromValue(int value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 31931);
            // The adapter delegates to the static lookup unless the hook supplies a result.
            return result.isSupported ? (NotPopReason) result.result : NotPopReason.fromValue(value);
        }
    }
}
