/*
 * Maps three result codes to the wire integers 0, 1 and 2, with 0 as the success constant;
 * getValue gives the number and fromValue maps it back. Numbers other than 0 to 2 give null from
 * fromValue, and the Wire adapter created in the static block decodes through that method, so a
 * caller checking for success should compare against the constant and treat null as unrecognised.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum CallOutBusinessCode implements WireEnum {
    CallOutBusinessCodeSuccess(0),
    CallOutBusinessCodeCurrentFunctionNoAvailable(1),
    CallOutBusinessCodeDonNotHaveWxId(2);
    
    public static final ProtoAdapter<CallOutBusinessCode> ADAPTER;
    private final int value;
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private CallOutBusinessCode(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return this.value;
    }
    
    public static CallOutBusinessCode fromValue(int value) {
        switch (value) {
            case 0:
                return CallOutBusinessCodeSuccess;
            case 1:
                return CallOutBusinessCodeCurrentFunctionNoAvailable;
            case 2:
                return CallOutBusinessCodeDonNotHaveWxId;
            default:
                return null;
        }
    }
    
    static {
        // Executes after the three constants exist, as enum constants initialise before the rest
        // of the static block.
        ADAPTER = new CallOutBusinessCode.CallOutBusinessCodeAdapter();
    }
    
    private static final class CallOutBusinessCodeAdapter extends EnumAdapter<CallOutBusinessCode> {
        
        public static ChangeQuickRedirect changeQuickRedirect;
        
        CallOutBusinessCodeAdapter() {
            super(CallOutBusinessCode.class);
        }
        
        @Override
        public CallOutBusinessCode fromValue(int value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26857);
            // Returns the patch result if PatchProxy supplies one; otherwise
            // CallOutBusinessCode.fromValue decides, so 7 gives null.
            return proxy.isSupported ? (CallOutBusinessCode) proxy.result : CallOutBusinessCode.fromValue(value);
        }
    }
}
