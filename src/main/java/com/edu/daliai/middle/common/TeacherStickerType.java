/*
 * Maps teacher-sticker codes carried in protobuf messages to enum constants and back. The codes
 * fall into three separate blocks, 0 to 1, 101 to 104 and 201 to 216, so for most constants the
 * integer that getValue returns differs from the ordinal. ADAPTER decodes by offering the lookup
 * to PatchProxy. When the proxy does not handle it, the static fromValue switch decides and
 * returns null for every integer outside those blocks.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum TeacherStickerType implements WireEnum {
    TeacherStickerUnknown(0), // 未知贴纸类型
    TeacherStickerStrong_Reminder(1), // 强提醒
    TeacherStickerFeedback_Positive(101), // 反馈，正向
    TeacherStickerFeedback_Negative(102), // 反馈，负面
    TeacherStickerFeedback_Facial(103), // 反馈表情
    TeacherStickerQuestion_Ask(104), // 提问
    TeacherStickerPositive_Surprise_Suspected(201), // 正向-惊讶-疑似
    TeacherStickerPositive_Surprise_High_Energy_Recognition(202),
    TeacherStickerPositive_Happy_Right(203), // 正向-开心-对
    TeacherStickerPositive_Happy_Right_Really_Know(204),
    TeacherStickerPositive_Happy_Right_More_Frustrated(205),
    TeacherStickerPositive_Gratified_Right_Slow(206),
    TeacherStickerPositive_Defense_Right_Feedback(207),
    TeacherStickerNegative_Give_Another_Chance(208),// 负面-给个机会
    TeacherStickerNegative_Angry_No_Thinking(209),// 负面-生气-认真思考
    TeacherStickerNegative_Inspire_Not_Discouraged(210),// 负面-鼓励-别气馁
    TeacherStickerNegative_Inspire_See_Prompt(211),// 负面-鼓励-可以看提示
    TeacherStickerNegative_Sorry_Wrong(212),// 负面-道歉-错了
    TeacherStickerNegative_Defense_Wrong_Feedback(213),
    TeacherStickerUnanswered_Inquiry_Unfortunately(214), // 未答-询问-可惜没答呀
    TeacherStickerDo_Not_Know_First(215), // 不会-首次
    TeacherStickerDo_Not_Know_Second_Appease(216), // 不会-第二次-安抚
    ;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Adapter instance exposed as ADAPTER; Wire calls fromValue while decoding, and that call is
     * forwarded to resolveValue.
     */
    private static final class TeacherStickerTypeAdapter extends EnumAdapter<TeacherStickerType> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public TeacherStickerType fromValue(int value) {
            return resolveValue(value);
        }

        TeacherStickerTypeAdapter() {
            super(TeacherStickerType.class);
        }

        public TeacherStickerType resolveValue(int value) {
            // The code is boxed into an argument array and handed to PatchProxy along with this
            // adapter's changeQuickRedirect.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27211);
            // When the proxy reports isSupported, its result is cast and returned and the switch
            // is skipped entirely; otherwise TeacherStickerType.fromValue decides.
            if (result.isSupported) {
                return (TeacherStickerType) result.result;
            }
            return TeacherStickerType.fromValue(value);
        }
    }

    /**
     * Single static instance, created when the enum class initializes.
     */
    public static final ProtoAdapter<TeacherStickerType> ADAPTER = new TeacherStickerTypeAdapter();

    /**
     * Code fixed per constant by the constructor; it is the number written on the wire.
     */
    private final int value;

    private TeacherStickerType(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static TeacherStickerType fromValue(int value) {
        // Only the listed codes resolve and the gaps between blocks return null, so fromValue(150)
        // or fromValue(217) yields null while fromValue(208) yields
        // TeacherStickerNegative_Give_Another_Chance.
        switch(value) {
            case 0: {
                return TeacherStickerUnknown;
            }
            case 1: {
                return TeacherStickerStrong_Reminder;
            }
            // Second block: 101 through 104, with nothing mapped between 2 and 100.
            case 101: {
                return TeacherStickerFeedback_Positive;
            }
            case 102: {
                return TeacherStickerFeedback_Negative;
            }
            case 103: {
                return TeacherStickerFeedback_Facial;
            }
            case 104: {
                return TeacherStickerQuestion_Ask;
            }
            // Third block: 201 through 216 are consecutive, one constant each.
            case 201: {
                return TeacherStickerPositive_Surprise_Suspected;
            }
            case 202: {
                return TeacherStickerPositive_Surprise_High_Energy_Recognition;
            }
            case 203: {
                return TeacherStickerPositive_Happy_Right;
            }
            case 204: {
                return TeacherStickerPositive_Happy_Right_Really_Know;
            }
            case 205: {
                return TeacherStickerPositive_Happy_Right_More_Frustrated;
            }
            case 206: {
                return TeacherStickerPositive_Gratified_Right_Slow;
            }
            case 207: {
                return TeacherStickerPositive_Defense_Right_Feedback;
            }
            case 208: {
                return TeacherStickerNegative_Give_Another_Chance;
            }
            case 209: {
                return TeacherStickerNegative_Angry_No_Thinking;
            }
            case 210: {
                return TeacherStickerNegative_Inspire_Not_Discouraged;
            }
            case 211: {
                return TeacherStickerNegative_Inspire_See_Prompt;
            }
            case 212: {
                return TeacherStickerNegative_Sorry_Wrong;
            }
            case 213: {
                return TeacherStickerNegative_Defense_Wrong_Feedback;
            }
            case 214: {
                return TeacherStickerUnanswered_Inquiry_Unfortunately;
            }
            case 215: {
                return TeacherStickerDo_Not_Know_First;
            }
            case 216: {
                return TeacherStickerDo_Not_Know_Second_Appease;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Returns the stored code: TeacherStickerNegative_Give_Another_Chance has ordinal 13 but
     * encodes as 208, so constants can be reordered without changing encoded data.
     */
    @Override
    public int getValue() {
        return value;
    }
}
