/*
 * Implements g on top of one SharedPreferences file named spName plus ".sp". Reads go through the
 * *Safe helpers, which report exceptions and return a default. Writes are staged on a single
 * editor and saved only when a() calls apply. Construction also records the file name in a
 * separate settings_black_list.sp set.
 */
package com.bytedance.eai.pass.launch.business.setting

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.news.common.settings.SettingsConfigProvider
import com.bytedance.news.common.settings.api.g
import com.bytedance.services.apm.api.IEnsure

class SharedPreferencesStorage (context:Context, spName:String) : g {
    private var prefs: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null
    private var ensure: IEnsure? = null

    /**
     * Prefers preferences opened through the SettingsConfigProvider config's a(...). It falls back
     * to context.getSharedPreferences with the same name and MODE_PRIVATE when there is no
     * provider or config, or when that call returns null. prefs is non-null after init, and the !!
     * accessors below rely on that.
     */
    init {
        val settingsConfigProvider = com.bytedance.news.common.service.manager.d.a(SettingsConfigProvider::class.java)
        if (settingsConfigProvider != null) {
            if (settingsConfigProvider.config != null) {
                prefs = settingsConfigProvider.config.a(context, "$spName.sp", Context.MODE_PRIVATE)
            }
        }
        if (prefs == null) {
            prefs = context.getSharedPreferences("$spName.sp", Context.MODE_PRIVATE)
        }
        editor = prefs!!.edit()
        ensure = com.bytedance.news.common.service.manager.d.a(IEnsure::class.java)
        com.edu.daliai.middle.common.tools.log.Logger2.debug("Morgan", addToBlackList(context, "$spName.sp").toString())
    }

    /**
     * Copies the stored black_list set into a new HashSet, adds name, and commits synchronously.
     * Android requires the set returned by getStringSet not to be changed in place, so the copy is
     * needed. A name already present leaves the set as it was. Returns true.
     */
    fun addToBlackList(context: Context, name:String):Boolean{
        val sp = context.getSharedPreferences("settings_black_list.sp", Context.MODE_PRIVATE)!!
        val edit = sp.edit()
        val hashSet = sp.getStringSet("black_list", emptySet())!!
        val set:MutableSet<String> = if (hashSet.isEmpty()) LinkedHashSet()
        else sp.getStringSet("black_list", emptySet()) as MutableSet<String>
        val linkedHashSet = HashSet<String>(set)
        linkedHashSet.add(name)
        edit!!.putStringSet("black_list",linkedHashSet)
        return true.also { edit.commit() }
    }
    override fun a(key: String?): Boolean {
        return prefs!!.contains(key)
    }

    override fun b(key: String?): Boolean {
        return getBooleanSafe(key, false)
    }

    /**
     * Any exception from getBoolean, such as a key stored as another type, is reported to
     * com.bytedance.crash.f.a_2.a and def is returned. b(key) uses false as def.
     */
    fun getBooleanSafe(key:String?, def:Boolean):Boolean{
        return try {
            prefs!!.getBoolean(key,def)
        } catch (e:Exception){
            com.bytedance.crash.f.a_2.a(e)
            return def
        }
    }

    /**
     * Puts only stage values on the shared editor; nothing reaches the file until a() runs apply,
     * so callers must call a() after a batch.
     */
    override fun a(key: String?, value: Int) {
        editor!!.putInt(key,value)
    }

    override fun c(key: String?): Int {
        return getIntSafe(key, 0)
    }

    /**
     * Same pattern for ints; c(key) uses 0 as the default.
     */
    fun getIntSafe(key:String?, def:Int):Int{
        return try {
            prefs!!.getInt(key,def)
        } catch (e:Exception){
            com.bytedance.crash.f.a_2.a(e)
            return def
        }
    }

    override fun b(key: String?, value: Boolean) {
        editor!!.putBoolean(key,value)
    }

    /**
     * apply saves every put staged since the last apply in one write, done asynchronously.
     */
    override fun a() {
        editor!!.apply()
    }

    override fun d(key: String?): String {
        return getStringSafe(key, "")
    }

    /**
     * The !! turns a null from getString into an exception, which the catch maps to def. For
     * example, a key with no value and a null def would throw again at def!!.
     */
    fun getStringSafe(key:String?, def:String?):String{
        return try {
            prefs!!.getString(key,def)!!
        } catch (e:Exception){
            com.bytedance.crash.f.a_2.a(e)
            return def!!
        }
    }

    override fun b(key: String?, value: String?) {
        editor!!.putString(key,value)
    }
}
