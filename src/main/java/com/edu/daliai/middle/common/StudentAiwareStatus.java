/*
 * Converts the overall study status of a student between its protobuf integer (0 to 3) and enum
 * constants. Wire decodes through ADAPTER, which consults the PatchProxy hook before the static
 * fromValue, and encodes with getValue.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StudentAiwareStatus implements WireEnum {
    StudentAiwareStatusUnknown(0),
    StudentAiwareStatusNotStart(1),
    StudentAiwareStatusStudying(2),
    StudentAiwareStatusFinish(3);
    
    public static final ProtoAdapter<StudentAiwareStatus> ADAPTER;
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int value;

    private static final class Adapter extends EnumAdapter<StudentAiwareStatus> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public StudentAiwareStatus fromValue(int value) {
            return lookupValue(value);
        }

        Adapter() {
            super(StudentAiwareStatus.class);
        }

        /**
         * A hook result marked isSupported wins; only without one does the static fromValue
         * decide.
         */
        public StudentAiwareStatus lookupValue(int value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27184);
            return proxy.isSupported ? (StudentAiwareStatus) proxy.result : StudentAiwareStatus.fromValue(value);
        }
    }

    static {
        ADAPTER = new Adapter();
    }

    private StudentAiwareStatus(int value) {
        this.value = value;
    }

    /**
     * Tests 0, 1 and 2 in turn and returns Finish only for exactly 3; any other number, such as 4,
     * returns null, which makes Wire's EnumAdapter raise EnumConstantNotFoundException during
     * decode.
     */
    public static StudentAiwareStatus fromValue(int value) {
        if (value == 0) {
            return StudentAiwareStatusUnknown;
        }
        if (value == 1) {
            return StudentAiwareStatusNotStart;
        }
        if (value == 2) {
            return StudentAiwareStatusStudying;
        }
        if (value != 3) {
            return null;
        }
        return StudentAiwareStatusFinish;
    }

    /**
     * The number stored at construction is what goes on the wire, so it must match the cases in
     * fromValue.
     */
    @Override // com.squareup.wire.WireEnum
    public int getValue() {
        return this.value;
    }
}
