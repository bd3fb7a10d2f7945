package com.edu.classroom.teach.component.settings.trisplit.ui

/**
 * The switches of the trisplit settings panel, as its listener reports them.
 */
enum class EVTrisplitSettingsSwitchType {
    EyeProtection
}
