// Stand-in for the ByteDance settings SDK: the key-value storage of one settings interface.
package com.bytedance.news.common.settings.api;

public interface g {
    /** contains */
    boolean a(String key);

    /** getBoolean */
    boolean b(String key);

    /** putInt */
    void a(String key, int value);

    /** getInt */
    int c(String key);

    /** putBoolean */
    void b(String key, boolean value);

    /** apply the puts */
    void a();

    /** getString ("" when absent) */
    String d(String key);

    /** putString */
    void b(String key, String value);
}
