/*
 * UserStatus lists the states a user can be in, each tied to the integer that stands for it on the
 * wire. getValue gives that integer for encoding, and fromValue maps it back, returning null for
 * any number outside 0 to 3. ADAPTER hands lookups to fromValue, so decoding an unmatched number
 * such as 4 raises an EnumConstantNotFoundException instead of returning a constant.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserStatus implements WireEnum {
    /**
     * 用户的状态不明
     */
    UserStatusUnknown(0),

    /**
     * 用户离线
     */
    UserStatusOffline(1),

    /**
     * 用户的状态在前台
     */
    UserStatusPlayForeground(2),

    /**
     * 用户的状态在后台
     */
    UserStatusPlayBackground(3);

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ProtoAdapter<UserStatus> ADAPTER = new UserStatusAdapter();

    private final int value;

    UserStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static UserStatus fromValue(int value) {
        switch (value) {
            case 0: return UserStatusUnknown;
            case 1: return UserStatusOffline;
            case 2: return UserStatusPlayForeground;
            case 3: return UserStatusPlayBackground;
            // Any number without a constant, negative ones included, ends up here as null.
            default: return null;
        }
    }

    private static final class UserStatusAdapter extends EnumAdapter<UserStatus> {
        public static ChangeQuickRedirect changeQuickRedirect;

        UserStatusAdapter() {
            super(UserStatus.class);
        }

        @Override
        public UserStatus fromValue(int value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this,
                    changeQuickRedirect, false, 27232);
            if (proxyResult.isSupported) {
                return (UserStatus) proxyResult.result;
            }

            // Delegates to the enum's own switch, so the number-to-constant mapping is kept in one
            // place.
            return UserStatus.fromValue(value);
        }
    }
}
