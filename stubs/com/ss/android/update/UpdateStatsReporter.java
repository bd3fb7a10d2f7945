// Stand-in for the update SDK's click statistics: counts of cancel and update clicks.
package com.ss.android.update;

public class UpdateStatsReporter {
    private static final UpdateStatsReporter INSTANCE = new UpdateStatsReporter();
    private int cancelClicks;
    private int updateClicks;

    public static UpdateStatsReporter getInstance() {
        return INSTANCE;
    }

    public void reportCancelClick() {
        cancelClicks++;
        EventLogger.log(5, "cancel", null);
    }

    public void reportUpdateClick() {
        updateClicks++;
        EventLogger.log(6, "update", null);
    }

    public int getCancelClicks() { return cancelClicks; }
    public int getUpdateClicks() { return updateClicks; }
}
