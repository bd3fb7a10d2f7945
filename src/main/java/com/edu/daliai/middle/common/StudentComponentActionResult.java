/*
 * Translates the outcome of a student component action between its protobuf number (0 to 4) and
 * enum constants. Decoding passes through ADAPTER, whose lookup gives the PatchProxy hook the
 * first say and otherwise uses the static fromValue. getValue supplies the number when encoding.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StudentComponentActionResult implements WireEnum {
    StudentComponentActionResultUnknown(0),
    StudentComponentActionResultAllRight(1),
    StudentComponentActionResultWrong(2),
    StudentComponentActionResultTimeout(3),
    StudentComponentActionResultWillNot(4);
    
    public static final ProtoAdapter<StudentComponentActionResult> ADAPTER;
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int value;

    private static final class Adapter extends EnumAdapter<StudentComponentActionResult> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public StudentComponentActionResult fromValue(int value) {
            return lookupValue(value);
        }

        Adapter() {
            super(StudentComponentActionResult.class);
        }

        /**
         * If the proxy result reports isSupported, its result is cast and returned in place of the
         * static table's answer.
         */
        public StudentComponentActionResult lookupValue(int value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27187);
            return proxy.isSupported ? (StudentComponentActionResult) proxy.result : StudentComponentActionResult.fromValue(value);
        }
    }

    static {
        ADAPTER = new Adapter();
    }

    private StudentComponentActionResult(int value) {
        this.value = value;
    }

    /**
     * Checks 0 to 3 one by one, then returns WillNot only for exactly 4; a value such as 5 or -2
     * returns null, which Wire's EnumAdapter reports as EnumConstantNotFoundException so a message
     * decoder can keep the raw number.
     */
    public static StudentComponentActionResult fromValue(int value) {
        if (value == 0) {
            return StudentComponentActionResultUnknown;
        }
        if (value == 1) {
            return StudentComponentActionResultAllRight;
        }
        if (value == 2) {
            return StudentComponentActionResultWrong;
        }
        if (value == 3) {
            return StudentComponentActionResultTimeout;
        }
        if (value != 4) {
            return null;
        }
        return StudentComponentActionResultWillNot;
    }

    /**
     * Returns the constructor's number, the value written on the wire, so it must agree with
     * fromValue.
     */
    @Override // com.squareup.wire.WireEnum
    public int getValue() {
        return this.value;
    }
}
