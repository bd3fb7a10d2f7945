/*
 * Screen for setting a network environment header value stored under the test_net_env_header
 * preference key. On creation it shows the stored value in a hint and wires the submit button.
 * Tapping submit saves the edit field's text and refreshes the hint, so after each save the hint
 * shows the stored value.
 */
package com.edu.daliai.middle.project;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.edu.daliai.middle.project.prefs.ProjectPrefsHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TestNetEnvHeaderActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 31589).isSupported) {
            super.onCreate(bundle);
            setContentView(R.layout.project_activity_test_net_env_header);
            refreshHint();
            findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TestNetEnvHeaderActivity.this.saveHeader(view);
                }
            });
        }
    }

    private void saveHeader(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 31591).isSupported) {
            EditText editText = (EditText) findViewById(R.id.edit);
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so the refreshHint call after it already reads the new value. An empty input
            // is stored as empty.
            ProjectPrefsHolder.SharedPrefsHolder.getPrefs().edit().putString("test_net_env_header", editText.getText().toString()).apply();
            refreshHint();
        }
    }

    private void refreshHint() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31590).isSupported) {
            TextView textView = (TextView) findViewById(R.id.hint);
            String string = ProjectPrefsHolder.SharedPrefsHolder.getPrefs().getString("test_net_env_header", "");
            // An empty or missing value shows one fixed message; otherwise the stored value
            // follows a label. The edit field is cleared afterwards.
            textView.setText(TextUtils.isEmpty(string) ? "当前未配置环境标志" : "当前环境标志：" + string);
            ((EditText) findViewById(R.id.edit)).setText("");
        }
    }
}
