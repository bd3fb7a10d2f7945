/*
 * Defines a fixed list of teacher sticker kinds. Each entry wraps the same-named constant of
 * com.edu.daliai.middle.common.TeacherStickerType, which carries a TeacherSticker prefix, so code
 * in this package can use short names and still reach the shared type through the type property.
 * The enum holds no other state, and the companion only exposes a nullable changeQuickRedirect
 * slot.
 */
package com.bytedance.edu.pony.commonbeans

import com.meituan.robust.ChangeQuickRedirect

/**
 * Each entry's wrapped value is fixed when the class loads. No reverse lookup is declared here, so
 * turning a shared constant back into an entry means searching values() for a matching type.
 */
enum class TeacherStickerType(val type: com.edu.daliai.middle.common.TeacherStickerType) {
    /**
     * Declaration order sets each entry's ordinal, so inserting or reordering entries changes
     * ordinal() and the order of values() for any caller that relies on them.
     */
    Unknown(com.edu.daliai.middle.common.TeacherStickerType.TeacherStickerUnknown),
    Question_Ask(com.edu.daliai.middle.common.TeacherStickerType.TeacherStickerQuestion_Ask),
    Positive_Surprise_Suspected(com.edu.daliai.middle.common.TeacherStickerType.TeacherStickerPositive_Surprise_Suspected),
    Positive_Surprise_High_Energy_Recognition(com.edu.daliai.middle.common.TeacherStickerType.TeacherStickerPositive_Surprise_High_Energy_Recognition),
    Positive_Happy_Right(com.edu.daliai.middle.common.TeacherStickerType.TeacherStickerPositive_Happy_Right),
    Positive_Happy_Right_Really_Know(com.edu.daliai.middle.common.TeacherStickerType.TeacherStickerPositive_Happy_Right_Really_Know),
    Positive_Happy_Right_More_Frustrated(com.edu.daliai.middle.common.TeacherStickerType.TeacherStickerPositive_Happy_Right_More_Frustrated),
    Positive_Gratified_Right_Slow(com.edu.daliai.middle.common.TeacherStickerType.TeacherStickerPositive_Gratified_Right_Slow),
    Positive_Defense_Right_Feedback(com.edu.daliai.middle.common.TeacherStickerType.TeacherStickerPositive_Defense_Right_Feedback),
    Negative_Give_Another_Chance(com.edu.daliai.middle.common.TeacherStickerType.TeacherStickerNegative_Give_Another_Chance),
    Negative_Angry_No_Thinking(com.edu.daliai.middle.common.TeacherStickerType.TeacherStickerNegative_Angry_No_Thinking),
    Negative_Inspire_Not_Discouraged(com.edu.daliai.middle.common.TeacherStickerType.TeacherStickerNegative_Inspire_Not_Discouraged),
    Negative_Inspire_See_Prompt(com.edu.daliai.middle.common.TeacherStickerType.TeacherStickerNegative_Inspire_See_Prompt),
    Negative_Sorry_Wrong(com.edu.daliai.middle.common.TeacherStickerType.TeacherStickerNegative_Sorry_Wrong),
    Negative_Defense_Wrong_Feedback(com.edu.daliai.middle.common.TeacherStickerType.TeacherStickerNegative_Defense_Wrong_Feedback),
    Unanswered_Inquiry_Unfortunately(com.edu.daliai.middle.common.TeacherStickerType.TeacherStickerUnanswered_Inquiry_Unfortunately),
    Do_Not_Know_First(com.edu.daliai.middle.common.TeacherStickerType.TeacherStickerDo_Not_Know_First),
    Do_Not_Know_Second_Appease(com.edu.daliai.middle.common.TeacherStickerType.TeacherStickerDo_Not_Know_Second_Appease),
    Strong_Reminder(com.edu.daliai.middle.common.TeacherStickerType.TeacherStickerStrong_Reminder);

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
