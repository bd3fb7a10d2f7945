/*
 * Feedback codes as integers: 1–7 positive, 8–13 negative, 14 no answer, 15 and 16 cannot answer;
 * each constant's value is its code.
 */
package com.bytedance.edu.pony.lesson.qav2

enum class FeedbackType(val value:Int) {
    FT_POSITIVE_1(1),
    FT_POSITIVE_2(2),
    FT_POSITIVE_3(3),
    FT_POSITIVE_4(4),
    FT_POSITIVE_5(5),
    FT_POSITIVE_6(6),
    FT_POSITIVE_7(7),

    FT_NEGATIVE_8(8),
    FT_NEGATIVE_9(9),
    FT_NEGATIVE_10(10),
    FT_NEGATIVE_11(11),
    FT_NEGATIVE_12(12),
    FT_NEGATIVE_13(13),

    FT_NO_ANSWER_14(14),
    FT_CAN_NOT_ANSWER_15(15),
    FT_CAN_NOT_ANSWER_16(16)
}
