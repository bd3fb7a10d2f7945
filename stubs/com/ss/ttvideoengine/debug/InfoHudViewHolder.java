// Stand-in for the video engine's debug HUD: a table of labelled rows (label string id, value) per section.
package com.ss.ttvideoengine.debug;

import android.content.Context;
import android.util.SparseArray;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Rows live only in these maps, where the engine's debug HUD draws them in an on-screen table.
 */
public class InfoHudViewHolder {
    private final Context context;
    private final SparseArray<Map<String, String>> sections = new SparseArray<>();

    public InfoHudViewHolder(Context context) {
        this.context = context;
    }

    public Context context() {
        return context;
    }

    public void setRowValue(int section, int labelId, String value) {
        Map<String, String> rows = sections.get(section);
        if (rows == null) {
            rows = new LinkedHashMap<>();
            sections.put(section, rows);
        }
        rows.put(context.getString(labelId), value);
    }

    public Map<String, String> getRows(int section) {
        Map<String, String> rows = sections.get(section);
        return rows != null ? rows : new LinkedHashMap<>();
    }
}
