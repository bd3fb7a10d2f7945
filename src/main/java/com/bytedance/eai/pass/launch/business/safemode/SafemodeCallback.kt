/*
 * Implements c. The first override wipes every SharedPreferences file named in a stored black
 * list. The others log through EventTracker or Logger2 and report whether the app is in the
 * foreground.
 */
package com.bytedance.eai.pass.launch.business.safemode

import android.content.Context
import com.bytedance.ies.safemode.c
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.tools.external.ActivityStack
import com.edu.daliai.middle.common.tools.log.Logger2
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import java.io.File

object SafemodeCallback : c {

    override fun a(args: Array<out String>?) {
        
        //获取sp 可能的sp集合
        val sp = ProcessInfo.instance.context.getSharedPreferences("settings_black_list.sp", Context.MODE_PRIVATE)
        // Read from settings_black_list.sp under black_list; when no set is stored, the loop does
        // nothing.
        val list = sp.getStringSet("black_list", emptySet()) as Set<String>
        
        for(item in list){
            val tSp = ProcessInfo.instance.context.getSharedPreferences(item,Context.MODE_PRIVATE)
            val editor = tSp.edit()
            editor.clear()
            // commit writes synchronously, so the preferences are emptied in memory and on disk
            // before their XML file is deleted.
            editor.commit()
            //删除文件
            val spFile = File("/data/data/com.edu.daliai.middle/shared_prefs/$item.xml")
            if(spFile.exists()){
                spFile.delete()
            }
            
        }
        
    }

    override fun a(message: String?) {
        if (message != null) {
            EventTracker.instance.log(message)
        }
    }

    override fun b(): Boolean {
        // True only while ActivityStack reports the app in the foreground.
        return !ActivityStack.instance.isInBackground()
    }

    override fun a(): Boolean {
        return false
    }

    override fun a(tag: String?, msg: String?, throwable: Throwable?) {
        Logger2.info(tag, msg)
    }


}
