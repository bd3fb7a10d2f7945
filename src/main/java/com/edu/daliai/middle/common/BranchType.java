/*
 * Converts between this enum's two constants and their wire integers 0 and 1: getValue gives the
 * number, fromValue maps it back and returns null for anything else. The adapter set in the static
 * block reads values by calling that fromValue, so an unrecognised number decodes to null.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum BranchType implements WireEnum {
    BranchTypeUnknown(0),
    BranchTypeAdapt(1);
    
    public static final ProtoAdapter<BranchType> ADAPTER;
    private final int value;
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private BranchType(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return this.value;
    }
    
    public static BranchType fromValue(int value) {
        switch (value) {
            case 0:
                return BranchTypeUnknown;
            case 1:
                return BranchTypeAdapt;
            default:
                return null;
        }
    }
    
    static {
        // Assigned here rather than at the declaration; either way it runs only after both
        // constants exist.
        ADAPTER = new BranchType.BranchTypeAdapter();
    }
    
    private static final class BranchTypeAdapter extends EnumAdapter<BranchType> {
        
        public static ChangeQuickRedirect changeQuickRedirect;
        
        BranchTypeAdapter() {
            super(BranchType.class);
        }
        
        @Override
        public BranchType fromValue(int value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26851);
            // Uses the patch result when one is supplied, otherwise defers to
            // BranchType.fromValue, so 5 becomes null.
            return proxy.isSupported ? (BranchType) proxy.result : BranchType.fromValue(value);
        }
    }
}
