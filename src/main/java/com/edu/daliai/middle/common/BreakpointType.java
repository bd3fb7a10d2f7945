/*
 * Links three constants to the wire integers 0, 1 and 2, with getValue giving the number and
 * fromValue mapping it back. Any number outside 0 to 2 yields null from fromValue, and the adapter
 * built in the static block decodes through the same method, so a decoded field of this type can
 * be null.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum BreakpointType implements WireEnum {
    BreakpointTypeUnknown(0),
    BreakpointTypeVideo(1),
    BreakpointTypeComponent(2);
    
    public static final ProtoAdapter<BreakpointType> ADAPTER;
    private final int value;
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private BreakpointType(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return this.value;
    }
    
    public static BreakpointType fromValue(int value) {
        switch (value) {
            case 0:
                return BreakpointTypeUnknown;
            case 1:
                return BreakpointTypeVideo;
            case 2:
                return BreakpointTypeComponent;
            default:
                return null;
        }
    }
    
    static {
        // Runs after the three constants are constructed, since enum constants are initialised
        // before the other statics.
        ADAPTER = new BreakpointType.BreakpointTypeAdapter();
    }
    
    private static final class BreakpointTypeAdapter extends EnumAdapter<BreakpointType> {
        
        public static ChangeQuickRedirect changeQuickRedirect;
        
        BreakpointTypeAdapter() {
            super(BreakpointType.class);
        }
        
        @Override
        public BreakpointType fromValue(int value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26854);
            // Falls back to BreakpointType.fromValue when PatchProxy supplies no result, so
            // decoding 3 yields null rather than failing.
            return proxy.isSupported ? (BreakpointType) proxy.result : BreakpointType.fromValue(value);
        }
    }
}
