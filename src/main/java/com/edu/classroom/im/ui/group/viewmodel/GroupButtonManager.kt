/*
 * Holds three button models and lets any one be checked only after the other two are switched off.
 * Each isXAvailable call moves any Enabled sibling to Loading through takeReason, then runs
 * takeReason on its own button, whose result gives the answer; setAllActive sends enable or that
 * same switch-off to all three.
 */
package com.edu.classroom.im.ui.group.viewmodel

class GroupButtonManager {
    private val firstButton = GroupStudentButtonModel()
    private val secondButton = GroupStudentButtonModel()
    private val thirdButton = GroupStudentButtonModel()

    fun getFirstButton(): GroupStudentButtonModel = firstButton

    fun getSecondButton(): GroupStudentButtonModel = secondButton

    fun getThirdButton(): GroupStudentButtonModel = thirdButton

    /**
     * Returns false only while the first button holds a disable reason; otherwise the call toggles
     * it, Loading becoming Enabled (Visible) and Enabled becoming Loading.
     */
    fun isFirstAvailable(): Boolean {
        if (thirdButton.isEnabled()) {
            thirdButton.takeReason()
        }
        if (secondButton.isEnabled()) {
            secondButton.takeReason()
        }
        val firstDisabledReason = firstButton.takeReason()
        return firstDisabledReason == null
    }

    fun isSecondAvailable(): Boolean {
        if (thirdButton.isEnabled()) {
            thirdButton.takeReason()
        }
        if (firstButton.isEnabled()) {
            firstButton.takeReason()
        }
        val secondDisabledReason = secondButton.takeReason()
        return secondDisabledReason == null
    }

    fun isThirdAvailable(): Boolean {
        if (secondButton.isEnabled()) {
            secondButton.takeReason()
        }
        if (firstButton.isEnabled()) {
            firstButton.takeReason()
        }
        val thirdDisabledReason = thirdButton.takeReason()
        return thirdDisabledReason == null
    }

    /** The input (third) button leaves its shown state, which closes the input. */
    fun closeInput() {
        if (thirdButton.isEnabled()) {
            thirdButton.takeReason()
        }
    }

    /**
     * With true, each button goes to Loading, because EnableAction has no path to Enabled; with
     * the default false, only Enabled buttons are switched to Loading.
     */
    fun setAllActive(active: Boolean = false) {
        if (active) {
            thirdButton.enable()
            firstButton.enable()
            secondButton.enable()
        } else {
            if (thirdButton.isEnabled()) {
                thirdButton.takeReason()
            }
            if (firstButton.isEnabled()) {
                firstButton.takeReason()
            }
            if (secondButton.isEnabled()) {
                secondButton.takeReason()
            }
        }
    }
}
