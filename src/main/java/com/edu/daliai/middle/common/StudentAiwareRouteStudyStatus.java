/*
 * Maps the route study status in Wire protobuf messages between its integer wire value and the
 * three constants numbered 0 to 2. Decoding goes through ADAPTER. Its fromValue asks the
 * PatchProxy hook first and otherwise falls back to the static fromValue. Encoding reads getValue.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StudentAiwareRouteStudyStatus implements WireEnum {
    StudentAiwareRouteStudyStatusUnknown(0),
    StudentAiwareRouteStudyStatusStudying(1),
    StudentAiwareRouteStudyStatusFinished(2);
    
    public static final ProtoAdapter<StudentAiwareRouteStudyStatus> ADAPTER;
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int value;

    /**
     * Wire adapter created once in the static block and shared as ADAPTER; its only state is the
     * hook field.
     */
    private static final class Adapter extends EnumAdapter<StudentAiwareRouteStudyStatus> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public StudentAiwareRouteStudyStatus fromValue(int value) {
            return lookupValue(value);
        }

        Adapter() {
            super(StudentAiwareRouteStudyStatus.class);
        }

        /**
         * When the proxy result reports isSupported, that result replaces the lookup; otherwise
         * the static table decides.
         */
        public StudentAiwareRouteStudyStatus lookupValue(int value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27181);
            return proxy.isSupported ? (StudentAiwareRouteStudyStatus) proxy.result : StudentAiwareRouteStudyStatus.fromValue(value);
        }
    }

    static {
        ADAPTER = new Adapter();
    }

    private StudentAiwareRouteStudyStatus(int value) {
        this.value = value;
    }

    /**
     * Unmapped numbers give null, not an exception; for example 3 or -1 fail all three checks and
     * reach the null branch, which Wire's EnumAdapter turns into an EnumConstantNotFoundException
     * while decoding.
     */
    public static StudentAiwareRouteStudyStatus fromValue(int value) {
        if (value == 0) {
            return StudentAiwareRouteStudyStatusUnknown;
        }
        if (value == 1) {
            return StudentAiwareRouteStudyStatusStudying;
        }
        if (value != 2) {
            return null;
        }
        return StudentAiwareRouteStudyStatusFinished;
    }

    @Override // com.squareup.wire.WireEnum
    public int getValue() {
        return this.value;
    }
}
