// Stand-in for the mini-game runtime's listener of a one-choice dialog.
package com.tt.xs.miniapphost.listener;

public interface OptionListener {
    void onItemSelected(int position);

    void onCancel();
}
