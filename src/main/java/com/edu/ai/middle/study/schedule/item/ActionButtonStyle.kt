/*
 * The four visual states a schedule action button can take.
 */
package com.edu.ai.middle.study.schedule.item

enum class ActionButtonStyle {
    DISABLE,
    DEFAULT,
    ACTIVE,
    LIVE,
}
