// Stand-in for the mini-game runtime's listener of a multi-choice dialog.
package com.tt.xs.miniapphost.listener;

import java.util.Set;

public interface MultiSelectListener {
    void onSelected(Set<Integer> selected);

    void onCancel();
}
