/*
 * Maps subject codes read from or written to protobuf messages onto enum constants. Each constant
 * keeps its wire integer, which getValue hands to Wire when encoding. The static fromValue switch
 * turns a decoded integer back into a constant and returns null for any integer it does not list.
 * ADAPTER is the shared Wire adapter for this type: its lookup first asks PatchProxy for a result
 * and falls back to the static switch when the proxy does not handle the call.
 */
package com.edu.daliai.middle.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Subject implements WireEnum {
    SubjectUnknown(0), // 未知
    SubjectChinese(1), // 语文
    SubjectMath(2), // 数学
    SubjectEnglish(3), // 英语
    SubjectPhysical(4), // 物理
    SubjectChemical(5), // 化学
    SubjectHistory(6), // 历史
    SubjectGeographic(7), // 地理
    SubjectBiology(8), // 生物
    SubjectPolitical(9), // 政治
    SubjectArtsSynthesis(10), // 文科综合
    SubjectScienceSynthesis(11), // 理科综合
    SubjectScience(12), // 科学
    SubjectSociety(13), // 社会
    SubjectPoliticalThoughts(14),
    SubjectMathematicalOlympiad(15), // 奥数
    SubjectTechnology(16),
    SubjectChineseCivilization(17), // 中华文明
    SubjectMoralLaw(18), // 道德与法治
    SubjectMulti(255), // 多科目
    ;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Wire adapter behind ADAPTER; decoding goes through fromValue, which routes every lookup
     * through resolveValue.
     */
    private static final class SubjectAdapter extends EnumAdapter<Subject> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Subject fromValue(int value) {
            return resolveValue(value);
        }

        SubjectAdapter() {
            super(Subject.class);
        }

        public Subject resolveValue(int value) {
            // Boxes the code into the argument array PatchProxy expects and passes this adapter's
            // changeQuickRedirect, so the proxy can serve the lookup instead of the switch.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 27205);
            // Only a result the proxy marks as supported is used; otherwise control falls through
            // to Subject.fromValue, so without proxy handling an unlisted code such as 19 still
            // yields null.
            if (result.isSupported) {
                return (Subject) result.result;
            }
            return Subject.fromValue(value);
        }
    }

    public static final ProtoAdapter<Subject> ADAPTER = new SubjectAdapter();

    private final int value;

    private Subject(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static Subject fromValue(int value) {
        // Codes run 0 to 18 one to one, then jump to 255 for SubjectMulti; fromValue(2) gives
        // SubjectMath, while 19 through 254 or any negative code reach default.
        switch(value) {
            case 0: {
                return SubjectUnknown;
            }
            case 1: {
                return SubjectChinese;
            }
            case 2: {
                return SubjectMath;
            }
            case 3: {
                return SubjectEnglish;
            }
            case 4: {
                return SubjectPhysical;
            }
            case 5: {
                return SubjectChemical;
            }
            case 6: {
                return SubjectHistory;
            }
            case 7: {
                return SubjectGeographic;
            }
            case 8: {
                return SubjectBiology;
            }
            case 9: {
                return SubjectPolitical;
            }
            case 10: {
                return SubjectArtsSynthesis;
            }
            case 11: {
                return SubjectScienceSynthesis;
            }
            case 12: {
                return SubjectScience;
            }
            case 13: {
                return SubjectSociety;
            }
            case 14: {
                return SubjectPoliticalThoughts;
            }
            case 15: {
                return SubjectMathematicalOlympiad;
            }
            case 16: {
                return SubjectTechnology;
            }
            case 17: {
                return SubjectChineseCivilization;
            }
            case 18: {
                return SubjectMoralLaw;
            }
            case 255: {
                return SubjectMulti;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Returns the stored code rather than the ordinal, and the two differ for SubjectMulti: its
     * ordinal is 19 but it encodes as 255.
     */
    @Override
    public int getValue() {
        return value;
    }
}
