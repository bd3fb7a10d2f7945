// Stand-in for the update SDK's settings: no background download here, the default what's-new text, and
// whether the user has dealt with the current prompt.
package com.ss.android.update;

public class UpdateSettings {
    private static final UpdateSettings INSTANCE = new UpdateSettings();
    private boolean bgAutoDownloadChecked;
    private boolean promptHandled;

    public static UpdateSettings getInstance() {
        return INSTANCE;
    }

    public boolean isBgAutoDownloadEnabled() { return false; }
    public boolean isBgAutoDownloadDefaultOff() { return true; }
    public String getBgAutoDownloadHint() { return ""; }
    public int getPermissionStatus() { return bgAutoDownloadChecked ? 1 : 2; }
    public void setBgAutoDownloadChecked(boolean checked) { bgAutoDownloadChecked = checked; }
    public String getDefaultWhatsNew() { return ""; }
    public void markUpdatePromptHandled() { promptHandled = true; }
    public boolean isUpdatePromptHandled() { return promptHandled; }
}
