// Stand-in for the update SDK's contract of the install prompt, shown at a step of the update.
package com.ss.android.update;

public interface UpdateDialogHost {
    void showStep(int step);

    boolean isDialogShowing();
}
