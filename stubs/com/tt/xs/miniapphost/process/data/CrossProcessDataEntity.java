// Stand-in for the mini-game runtime's cross-process data: a bundle of named values, built with its Builder.
package com.tt.xs.miniapphost.process.data;

import android.os.Bundle;

public class CrossProcessDataEntity {
    private final Bundle data;

    private CrossProcessDataEntity(Bundle data) {
        this.data = data;
    }

    public String getString(String key) { return data.getString(key); }
    public int getInt(String key) { return data.getInt(key); }
    public int getInt(String key, int defaultValue) { return data.getInt(key, defaultValue); }
    public boolean getBoolean(String key) { return data.getBoolean(key); }
    public boolean getBoolean(String key, boolean defaultValue) { return data.getBoolean(key, defaultValue); }

    @Override
    public String toString() {
        return data.toString();
    }

    public static class Builder {
        private final Bundle data = new Bundle();

        public static Builder create() {
            return new Builder();
        }

        public Builder setString(String key, String value) { data.putString(key, value); return this; }
        public Builder setInt(String key, int value) { data.putInt(key, value); return this; }
        public Builder setBoolean(String key, boolean value) { data.putBoolean(key, value); return this; }

        public CrossProcessDataEntity build() {
            return new CrossProcessDataEntity(data);
        }
    }
}
