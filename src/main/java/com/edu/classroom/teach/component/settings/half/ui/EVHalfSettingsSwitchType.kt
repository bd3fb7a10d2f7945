package com.edu.classroom.teach.component.settings.half.ui

/**
 * The switches of the half settings panel, as its listener reports them.
 */
enum class EVHalfSettingsSwitchType {
    EyeProtection
}
