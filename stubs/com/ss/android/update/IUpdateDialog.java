// Stand-in for the update SDK's contract of the update prompt its service shows.
package com.ss.android.update;

public interface IUpdateDialog {
    void showUpdate();

    boolean isDialogShowing();
}
