// Stand-in for the safe-mode SDK's screen shown when protection starts: a plain notice.
package com.bytedance.ies.safemode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

class SafeModeActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "Safe mode" })
    }

    companion object {
        fun newIntent(context: Context): Intent =
            Intent(context, SafeModeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
