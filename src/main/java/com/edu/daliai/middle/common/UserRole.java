/*
 * UserRole lists the roles a UserInfo can carry, each tied to the integer that stands for it on
 * the wire. getValue gives that integer for encoding, and fromValue maps an integer back,
 * returning null for any number that has no constant. ADAPTER hands lookups to fromValue, and Wire
 * turns that null into an EnumConstantNotFoundException, which UserInfo's decoder catches.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserRole implements WireEnum {
    /**
     * 用户角色不明
     */
    UserRoleUnknown(0),

    /**
     * 用户是学生
     */
    UserRoleStudent(1),

    /**
     * 用户是助教
     */
    UserRoleTutor(2),

    /**
     * 系统消息的用户
     */
    UserRoleSystem(3),

    /**
     * 班级通知消息用户
     */
    UserRoleKlassNotice(4),

    /**
     * 用户是老师
     */
    UserRoleTeacher(5);

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ProtoAdapter<UserRole> ADAPTER = new UserRoleAdapter();

    private final int value;

    /**
     * These numbers are what is written on the wire, so changing or reusing one changes how data
     * that is already stored or received decodes.
     */
    UserRole(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static UserRole fromValue(int value) {
        switch (value) {
            case 0: return UserRoleUnknown;
            case 1: return UserRoleStudent;
            case 2: return UserRoleTutor;
            case 3: return UserRoleSystem;
            case 4: return UserRoleKlassNotice;
            case 5: return UserRoleTeacher;
            default: return null;
        }
    }

    private static final class UserRoleAdapter extends EnumAdapter<UserRole> {
        public static ChangeQuickRedirect changeQuickRedirect;

        UserRoleAdapter() {
            super(UserRole.class);
        }

        @Override
        public UserRole fromValue(int value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 27229);
            if (proxyResult.isSupported) {
                return (UserRole) proxyResult.result;
            }
            return UserRole.fromValue(value);
        }
    }
}
