/*
 * Maps a student's understanding level between protobuf numbers 0 to 2 and enum constants. Wire
 * decoding goes through ADAPTER, which lets the PatchProxy hook answer first and otherwise uses
 * the static fromValue. getValue yields the number written out.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StudentUnderstanding implements WireEnum {
    StudentUnderstandingUnknown(0),
    StudentUnderstandingUnderstand(1),
    StudentUnderstandingHalfUnderstand(2);
    
    public static final ProtoAdapter<StudentUnderstanding> ADAPTER;
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int value;

    private static final class Adapter extends EnumAdapter<StudentUnderstanding> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public StudentUnderstanding fromValue(int value) {
            return lookupValue(value);
        }

        Adapter() {
            super(StudentUnderstanding.class);
        }

        /**
         * When the hook reports isSupported, its result is returned; otherwise the static
         * fromValue decides.
         */
        public StudentUnderstanding lookupValue(int value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27193);
            return proxy.isSupported ? (StudentUnderstanding) proxy.result : StudentUnderstanding.fromValue(value);
        }
    }

    static {
        ADAPTER = new Adapter();
    }

    private StudentUnderstanding(int value) {
        this.value = value;
    }

    /**
     * HalfUnderstand is returned only for exactly 2; numbers outside 0 to 2, such as 3, return
     * null, which Wire's EnumAdapter turns into EnumConstantNotFoundException while decoding.
     */
    public static StudentUnderstanding fromValue(int value) {
        if (value == 0) {
            return StudentUnderstandingUnknown;
        }
        if (value == 1) {
            return StudentUnderstandingUnderstand;
        }
        if (value != 2) {
            return null;
        }
        return StudentUnderstandingHalfUnderstand;
    }

    @Override // com.squareup.wire.WireEnum
    public int getValue() {
        return this.value;
    }
}
