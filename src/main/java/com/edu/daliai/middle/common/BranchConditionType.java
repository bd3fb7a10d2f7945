/*
 * Maps the protobuf integer values 0 and 1 to this enum's two constants, and back again through
 * getValue. fromValue returns null for any other number, and the Wire adapter created in the
 * static block decodes through that same method, so callers must handle null for unrecognised
 * values.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum BranchConditionType implements WireEnum {
    BranchConditionTypeUnknown(0),
    BranchConditionTypeCorrectRate(1);
    
    public static final ProtoAdapter<BranchConditionType> ADAPTER;
    private final int value;
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private BranchConditionType(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return this.value;
    }
    
    public static BranchConditionType fromValue(int value) {
        switch (value) {
            case 0:
                return BranchConditionTypeUnknown;
            case 1:
                return BranchConditionTypeCorrectRate;
            default:
                return null;
        }
    }
    
    static {
        // Runs after both constants are constructed, because enum constants initialise before the
        // rest of the class's statics.
        ADAPTER = new BranchConditionType.BranchConditionTypeAdapter();
    }
    
    private static final class BranchConditionTypeAdapter extends EnumAdapter<BranchConditionType> {
        
        public static ChangeQuickRedirect changeQuickRedirect;
        
        BranchConditionTypeAdapter() {
            super(BranchConditionType.class);
        }
        
        @Override
        public BranchConditionType fromValue(int value) {
            // Takes a patched result when PatchProxy supplies one; otherwise defers to the enum's
            // own fromValue, so decoding 2 gives null.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26848);
            return proxy.isSupported ? (BranchConditionType) proxy.result : BranchConditionType.fromValue(value);
        }
    }
}
