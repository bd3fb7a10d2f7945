/*
 * Maps the report type field of protobuf messages between numbers 0 to 2 and enum constants.
 * ADAPTER handles decoding, asking the PatchProxy hook before the static fromValue, and getValue
 * gives the number written when encoding.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StudentReportType implements WireEnum {
    StudentReportTypeUnknown(0),
    StudentReportTypeRoom(1),
    StudentReportTypeHomework(2);
    
    public static final ProtoAdapter<StudentReportType> ADAPTER;
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int value;

    private static final class Adapter extends EnumAdapter<StudentReportType> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public StudentReportType fromValue(int value) {
            return lookupValue(value);
        }

        Adapter() {
            super(StudentReportType.class);
        }

        /**
         * A supported hook result replaces the table lookup; otherwise fromValue answers.
         */
        public StudentReportType lookupValue(int value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27190);
            return proxy.isSupported ? (StudentReportType) proxy.result : StudentReportType.fromValue(value);
        }
    }

    static {
        ADAPTER = new Adapter();
    }

    private StudentReportType(int value) {
        this.value = value;
    }

    /**
     * Returns Homework only for 2; any number besides 0, 1 and 2, for example 7, returns null, and
     * Wire's EnumAdapter then throws EnumConstantNotFoundException.
     */
    public static StudentReportType fromValue(int value) {
        if (value == 0) {
            return StudentReportTypeUnknown;
        }
        if (value == 1) {
            return StudentReportTypeRoom;
        }
        if (value != 2) {
            return null;
        }
        return StudentReportTypeHomework;
    }

    @Override // com.squareup.wire.WireEnum
    public int getValue() {
        return this.value;
    }
}
