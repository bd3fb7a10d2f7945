/*
 * Shows the strings returned by IFrankieService's getPatchInfo in a ListView and uses the title
 * bar's right text as a toggle between a hot-fix mode and a plugin mode. initListeners binds
 * PluginListAdapter to the list, wires the toggle to call updateMode with the flag inverted, then
 * applies the starting mode. Only the hot-fix mode loads data, so in plugin mode the screen is
 * relabelled while the adapter keeps the hot-fix entries. The adapter reads the activity's
 * isPluginList field whenever it binds a row.
 */
package com.edu.daliai.middle.mine.saveu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.news.common.service.manager.d;
import com.edu.daliai.middle.businessapi.frankie.IFrankieService;
import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity;
import com.edu.daliai.middle.mine.MineResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.util.i;

import java.util.ArrayList;
import java.util.List;

public class SaveUListActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect71;
    private ListView pluginList;
    private PluginListAdapter adapter;
    /**
     * Starts false, so the screen opens in hot-fix mode; updateMode is the only place that changes
     * this field.
     */
    private boolean isPluginList = false;

    @Override
    public void initLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect71, false, 31665).isSupported) {
            return;
        }

        setContentView(MineResources.LayoutIds.mine_saveu_list);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect71, false, 31666).isSupported) {
            return;
        }
        // Ignores further back presses once finishing has started.
        if (isFinishing()) {
            return;
        }

        Intent mainIntent = null;

        // When this is the last activity in its task, finishing would leave the task empty. In
        // that case an Intent built by i.a from the package name is started after finish.
        if (isTaskRoot()) {
            mainIntent = i
                    .a(this, getPackageName());
        }

        // finish always runs first, and the Intent is started only if one was built; a null result
        // from i.a just finishes.
        finish();
        if (mainIntent != null) {
            startActivity(mainIntent);
        }
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect71, false, 31667).isSupported) {
            return;
        }

        pluginList = (ListView) findViewById(MineResources.ViewIds.plugin_list);
        adapter = new PluginListAdapter(this);
        pluginList.setAdapter(adapter);

        rightTextView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31670).isSupported) {
                    return;
                }
                updateMode(!isPluginList);
            }
        });

        // Applies the starting mode, so the title, toggle text and hot-fix items are set before
        // the user first interacts.
        updateMode(isPluginList);
    }

    /**
     * 刷新状态
     */
    private void updateMode(boolean isPlugin) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPlugin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect71, false, 31668).isSupported) {
            return;
        }
        isPluginList = isPlugin;
        // Plugin mode only changes the labels. It neither loads nor clears items, so the adapter
        // keeps the last list it was given.
        if (isPlugin) {

            titleView.setText("插件列表");
            rightTextView.setText("热修");
            rightTextView.setVisibility(View.VISIBLE);
        } else {

            titleView.setText("热修列表");
            rightTextView.setText("插件");
            rightTextView.setVisibility(View.VISIBLE);

            // Fetched again on every switch back to hot-fix mode, so each switch shows the current
            // patch info.
            List<String> hotFixInfo = d.a(IFrankieService.class).getPatchInfo();
            adapter.setItems(hotFixInfo);
        }
    }

    private class PluginListAdapter extends BaseAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        /**
         * This list is never reassigned, only cleared and refilled in setItems, so the adapter
         * holds its own list of entries.
         */
        private List<String> items = new ArrayList<>();

        public PluginListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31671);
            if (result.isSupported) {
                return (Integer) result.result;
            }

            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 31672);
            if (result.isSupported) {
                return (Object) result.result;
            }

            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 31673);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Rows the ListView passes back are reused; a new row is inflated without a parent
            // only when none is recycled.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(MineResources.LayoutIds.mine_saveu_item, null);
            }

            TextView pkgNameText = (TextView) convertView.findViewById(MineResources.ViewIds.plugin_package_name);
            TextView versionCodeText = (TextView) convertView.findViewById(MineResources.ViewIds.plugin_version_code);

            if (pkgNameText != null) {
                pkgNameText.setText(items.get(position));
            }

            // The version column is visible only in plugin mode; in hot-fix mode GONE keeps it
            // from taking space in the row.
            if (isPluginList) {
                versionCodeText.setVisibility(View.VISIBLE);
            } else {
                versionCodeText.setVisibility(View.GONE);
            }

            return convertView;
        }

        public void setItems(List<String> items) {
            if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 31674).isSupported) {
                return;
            }

            this.items.clear();
            // A null list just empties the adapter. Copying into the existing list keeps later
            // changes to the caller's list from reaching the rows until setItems runs again.
            if (items != null) {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }
    }
}
