/*
 * Defines a two-value protobuf enum, pop as 0 and notpop as 1, plus an EnumAdapter that turns wire
 * numbers back into constants through fromValue.
 */
package com.edu.daliai.middle.study;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PopUpStatus implements WireEnum {
    pop(0),
    notpop(1);

    public static final ProtoAdapter<PopUpStatus> ADAPTER = new PopUpStatus.PopUpStatusAdapter();
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int value;

    private PopUpStatus(int value) {
        this.value = value;
    }

    /**
     * Only 0 and 1 map to constants; any other number, such as 2, returns null, which callers must
     * handle.
     */
    public static PopUpStatus fromValue(int value) {
        switch(value) {
            case 0:
                return pop;
            case 1:
                return notpop;
            default:
                return null;
        }
    }

    @Override
    public int getValue() {
        return this.value;
    }

    private static final class PopUpStatusAdapter extends EnumAdapter<PopUpStatus> {
        public static ChangeQuickRedirect changeQuickRedirect;

        PopUpStatusAdapter() {
            super(PopUpStatus.class);
        }

        @Override
        public PopUpStatus fromValue(int value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 31934);
            // This decoding path goes through the static switch unless the hook supplies a result.
            return result.isSupported ? (PopUpStatus) result.result : PopUpStatus.fromValue(value);
        }
    }
}
