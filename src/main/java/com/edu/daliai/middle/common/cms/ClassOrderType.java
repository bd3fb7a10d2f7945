/*
 * Sort direction for ClassOrder, with Asc carried on the wire as 0 and Desc as 1; the nested
 * adapter maps numbers back through the static fromValue.
 */
package com.edu.daliai.middle.common.cms;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ClassOrderType implements WireEnum {
    Asc(0),
    Desc(1);
    
    /**
     * EnumAdapter encodes with getValue and decodes with fromValue, reached through lookupValue.
     */
    public static final ProtoAdapter<ClassOrderType> ADAPTER = new TypeAdapter2();
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int value;

    private static final class TypeAdapter2 extends EnumAdapter<ClassOrderType> {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public ClassOrderType fromValue(int value) {
            return lookupValue(value);
        }

        TypeAdapter2() {
            super(ClassOrderType.class);
        }

        /**
         * Returns the patch result when PatchProxy supports the call; otherwise it returns the
         * static fromValue.
         */
        public ClassOrderType lookupValue(int value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, quickRedirect, false, 27757);
            if (proxy.isSupported) {
                return (ClassOrderType) proxy.result;
            }
            return ClassOrderType.fromValue(value);
        }
    }

    private ClassOrderType(int value) {
        this.value = value;
    }

    /**
     * Any other number, negatives included, gives null, which EnumAdapter reports as
     * EnumConstantNotFoundException to the message being decoded.
     */
    public static ClassOrderType fromValue(int value) {
        if (value == 0) {
            return Asc;
        }
        if (value != 1) {
            return null;
        }
        return Desc;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
