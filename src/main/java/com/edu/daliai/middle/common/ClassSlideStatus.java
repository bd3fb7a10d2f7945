/*
 * Maps five status constants to the consecutive wire integers 0 through 4; getValue gives the
 * number and fromValue maps it back. fromValue returns null for anything outside 0 to 4, and the
 * adapter built in the static block decodes by calling it, so a status decoded from an
 * unrecognised number arrives as null. Adding a status means adding both a constant and a matching
 * case in fromValue, or decoding it will yield null.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ClassSlideStatus implements WireEnum {
    ClassSlideStatusUnknown(0),
    ClassSlideStatusNotBinding(1),
    ClassSlideStatusNotPublished(2),
    ClassSlideStatusPublishing(3),
    ClassSlideStatusPublished(4);
    
    public static final ProtoAdapter<ClassSlideStatus> ADAPTER;
    private final int value;
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private ClassSlideStatus(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return this.value;
    }
    
    public static ClassSlideStatus fromValue(int value) {
        switch (value) {
            case 0:
                return ClassSlideStatusUnknown;
            case 1:
                return ClassSlideStatusNotBinding;
            case 2:
                return ClassSlideStatusNotPublished;
            case 3:
                return ClassSlideStatusPublishing;
            case 4:
                return ClassSlideStatusPublished;
            default:
                return null;
        }
    }
    
    static {
        // Set only after all five constants are constructed, because enum constants initialise
        // before the remaining statics.
        ADAPTER = new ClassSlideStatus.ClassSlideStatusAdapter();
    }
    
    private static final class ClassSlideStatusAdapter extends EnumAdapter<ClassSlideStatus> {
        
        public static ChangeQuickRedirect changeQuickRedirect;
        
        ClassSlideStatusAdapter() {
            super(ClassSlideStatus.class);
        }
        
        @Override
        public ClassSlideStatus fromValue(int value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26860);
            // Uses a patched result when available, otherwise ClassSlideStatus.fromValue, so
            // decoding 5 yields null.
            return proxy.isSupported ? (ClassSlideStatus) proxy.result : ClassSlideStatus.fromValue(value);
        }
    }
}
