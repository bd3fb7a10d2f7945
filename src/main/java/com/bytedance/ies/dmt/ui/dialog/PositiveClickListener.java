/*
 * Handles a positive click for the DmtDialog in dialog: dismisses at once unless keepOpenOnRight
 * is set, then forwards the click to its positiveListener if present.
 */
package com.bytedance.ies.dmt.ui.dialog;

import android.content.DialogInterface;

public class PositiveClickListener
implements DialogInterface.OnClickListener {
    DmtDialog dialog;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (!this.dialog.keepOpenOnRight) {
            this.dialog.dismissDialog(dialogInterface);
        }
        if (this.dialog.positiveListener != null) {
            this.dialog.positiveListener.onClick(dialogInterface, which);
        }
    }
}
