/*
 * Maps four question difficulty levels (unknown, easy, medium and hard) to the protobuf numbers 0
 * to 3 so Wire messages can carry them. fromValue turns a number back into a constant, and
 * QuestionDifficultyAdapter sends decoding through it once PatchProxy.proxy declines to answer.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum QuestionDifficulty implements WireEnum {
    QuestionDifficultyUnknown(0),
    QuestionDifficultyEasy(1),
    QuestionDifficultyMedium(2),
    QuestionDifficultyHard(3);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<QuestionDifficulty> ADAPTER = new QuestionDifficultyAdapter();
    /**
     * The wire number fixed for each constant; getValue returns it and encoding writes it.
     */
    private final int value;

    /**
     * EnumAdapter calls fromValue while decoding; the proxy check runs before the static lookup.
     */
    private static final class QuestionDifficultyAdapter extends EnumAdapter<QuestionDifficulty> {
        public static ChangeQuickRedirect changeQuickRedirect;

        QuestionDifficultyAdapter() {
            super(QuestionDifficulty.class);
        }

        @Override
        public QuestionDifficulty fromValue(int value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27109);
            if (result.isSupported) {
                return (QuestionDifficulty) result.result;
            }
            return QuestionDifficulty.fromValue(value);
        }
    }

    /**
     * Returns null for any number outside 0 to 3, for example 5 or -1, so callers must be ready
     * for null rather than QuestionDifficultyUnknown.
     */
    public static QuestionDifficulty fromValue(int value) {
        if (value == 0) {
            return QuestionDifficultyUnknown;
        }
        if (value == 1) {
            return QuestionDifficultyEasy;
        }
        if (value == 2) {
            return QuestionDifficultyMedium;
        }
        if (value != 3) {
            return null;
        }
        return QuestionDifficultyHard;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    private QuestionDifficulty(int value) {
        this.value = value;
    }
}
