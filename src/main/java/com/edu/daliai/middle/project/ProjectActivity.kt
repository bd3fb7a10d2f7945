/*
 * A developer settings screen whose buttons flip server, https, slice-jump and event-verification
 * switches stored in ProjectPrefsHolder's shared preferences, copy ids, and open lesson,
 * self-study, playback, homework and debug rooms from typed ids. initListeners wires everything
 * once. Each bind* helper reads a stored flag into a local variable, and its click lambda then
 * flips that variable, saves it and shows it as the button label. Room and aiware ids are saved
 * when a room is entered and restored into the same two fields the next time the screen is set up.
 * Server and https changes end the process after a short delay, once the new setting has been
 * queued for writing.
 */
package com.edu.daliai.middle.project

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.bytedance.edu.common.roma.util.openScheme
import com.bytedance.news.common.service.manager.d
import com.bytedance.router.h
import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity
import com.edu.daliai.middle.common.bsframework.basepage.CommonTitleBar
import com.edu.daliai.middle.common.bsframework.basepage.TitleBarListener
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.commonapi.bdtracker.IBdtrackerService
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.commonapi.project.SpProjectInfoProvider
import com.edu.daliai.middle.common.tools.external.ThrottleClickListener
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.preferences.PreferencesCache
import com.edu.daliai.middle.project.prefs.ProjectPrefsHolder
import com.edu.daliai.middle.roma.model.airoom.LessonHomeworkModel
import com.edu.daliai.middle.roma.model.airoom.LessonSchemeModel
import com.edu.daliai.middle.roma.model.airoom.PlaybackSchemeModel
import com.edu.daliai.middle.roma.model.airoom.SelfStudySchemeModel
import com.edu.daliai.middle.roma.model.project.DebugLessonSchemeModel
import com.edu.daliai.middle.roma.model.project.Qav2PreviewSchemeModel
import com.journeyapps.barcodescanner.BarcodeCallback
import java.io.File
import java.util.concurrent.TimeUnit

class ProjectActivity : BaseActivity() {

    /**
     * One instance is kept so that the same object goes to both calls in the title bar's
     * right-click handler. ScanCallback makes that handler's first call on itself when a result
     * arrives.
     */
    val scanCallback: BarcodeCallback = ScanCallback()

    /**
     * Set by the live/playback radio group and read only by the tri-split and accompany buttons.
     * It stays true until playback is picked.
     */
    private var liveMode = true

    override fun initLayout() {
        setContentView(R.layout.project_activity)

    }

    /**
     * Every bind* and restore* helper reads the preferences at this moment, so labels and fields
     * show what was saved last.
     */
    override fun initListeners() {
        setTitleText(R.string.project_title)

        findViewById<TextView>(R.id.release_desc).text = getVersionInfo()

        bindHttpsToggle(findViewById<TextView>(R.id.button_https))

        bindSliceJumpToggle(findViewById<TextView>(R.id.sliceJumpout))

        bindServerToggle(findViewById<TextView>(R.id.button_server))
        bindTestNetEntry(findViewById<TextView>(R.id.button_server_header))
        findViewById<View>(R.id.copyUid).setOnClickListener {
            // The !! throws NullPointerException if the lookup returns null, so nothing is copied.
            val text = com.bytedance.news.common.service.manager.a.a(AccountService::class)!!.uid()
            com.bytedance.common.utility.a.a_2.a(this@ProjectActivity, "", text)
        }

        findViewById<View>(R.id.copyDid).setOnClickListener {
            val text = com.bytedance.news.common.service.manager.a.a(AppInfoProvider::class)!!.deviceId
            com.bytedance.common.utility.a.a_2.a(this@ProjectActivity, "", text)
        }

        findViewById<View>(R.id.linkmicTest).setOnClickListener {
            val router = h.a(this, "//project_test/linkmic")
            router.a()
        }

        findViewById<View>(R.id.btnOral).setOnClickListener {
            // The target is named by a string, so this module needs no compile-time reference to
            // that class. A wrong name fails only when the button is tapped.
            startActivity(Intent().setClassName(this, "com.edu.daliai.middle.project.OralActivity"))
        }

        findViewById<View>(R.id.btnQav2).setOnClickListener {
            // Opens the preview with fixed sample arguments; nothing typed on this screen is used.
            Qav2PreviewSchemeModel(
                801120539,
                "p",
                Qav2PreviewSchemeModel.Test.TEST2,
                1F,
                mapOf("3" to "4")
            ).openScheme(this)
        }


        // Checked ids other than the two radio buttons leave liveMode as it was.
        findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.live_rb) {
                liveMode = true
            } else if (checkedId == R.id.playback_rb) {
                liveMode = false
            }
        }

        bindEtVerificationToggle(findViewById<TextView>(R.id.btn_ET_verification))

        // This one field feeds the normal, self-study, playback and homework entries, so all four
        // read and overwrite the same saved room_id.
        val roomId = findViewById<EditText>(R.id.roomIdEt)
        restoreRoomId(roomId)

        val aiwareIdEt = findViewById<EditText>(R.id.selfStudyWareidEt)
        restoreAiwareId(aiwareIdEt)

        findViewById<View>(R.id.enterRoom).setOnClickListener {
            // The trimmed id opens the lesson, but the raw text is what gets saved, so the field
            // is restored exactly as typed.
            val lessonId = roomId.text.toString().trim()
            LessonSchemeModel(lessonId, null, null).openScheme(this@ProjectActivity)
            ProjectPrefsHolder.SharedPrefsHolder.getPrefs().edit() //本地保存最有一次进入的roomId
                .putString("room_id", roomId.text.toString()).apply()
        }

        //三分屏
        val triRoomIdEt = findViewById<EditText>(R.id.triRoomIdEt)
        findViewById<View>(R.id.triEnterRoom).setOnClickListener {
            // The same typed id goes in as both the first and the last argument, along with the
            // current liveMode. Unlike the other room entries, there is no empty check and nothing
            // is saved.
            val roomId = triRoomIdEt.text.toString()
            DebugLessonSchemeModel(
                roomId, liveMode,
                "PartTypeLiveTriSplitPart", roomId
            ).openScheme()
        }
        //陪玩
        val accompanyRoomIdEt = findViewById<EditText>(R.id.accompanyRoomIdEt)
        findViewById<View>(R.id.accompanyEnterRoom).setOnClickListener {
            // Same as the tri-split entry except for the part type, and it reads the same
            // liveMode.
            val roomId = accompanyRoomIdEt.text.toString()
            DebugLessonSchemeModel(
                roomId, liveMode,
                "PartTypeLiveAccompanyPart", roomId
            ).openScheme()
        }

        //自学场景
        findViewById<View>(R.id.enterRoomSelfStudy).setOnClickListener {
            // Emptiness is checked before trimming. The first check that fails shows its toast and
            // returns, so nothing opens and nothing is saved.
            val lessonId = roomId.text.toString() //roomId
            if (lessonId.isEmpty()) {
                ToastUtils.showToast(this@ProjectActivity, "roomid为空")
                return@setOnClickListener
            }
            val aiwareId = aiwareIdEt.text.toString()
            if (aiwareId.isEmpty()) {
                ToastUtils.showToast(this@ProjectActivity, "aiwareid为空")
                return@setOnClickListener
            }
            SelfStudySchemeModel(
                lessonId.trim(),
                aiwareId.trim(),
                null,
                null
            ).openScheme(this@ProjectActivity)
            // Both ids are saved untrimmed, only after the scheme call returns, in two separate
            // edits.
            ProjectPrefsHolder.SharedPrefsHolder.getPrefs().edit() //本地保存最有一次进入的roomId
                .putString("room_id", lessonId).apply()
            ProjectPrefsHolder.SharedPrefsHolder.getPrefs().edit()
                .putString("aiware_id", aiwareId).apply()


        }
        //回放
        findViewById<View>(R.id.enterRoomPlayback).setOnClickListener {
            val lessonId = roomId.text.toString() //roomId
            if (lessonId.isEmpty()) {
                ToastUtils.showToast(this@ProjectActivity, "roomid为空")
                return@setOnClickListener
            }
            val aiwareId = aiwareIdEt.text.toString()
            if (aiwareId.isEmpty()) {
                ToastUtils.showToast(this@ProjectActivity, "aiwareid为空")
                return@setOnClickListener
            }
            PlaybackSchemeModel(
                lessonId.trim(),
                aiwareId.trim(),
                null,
                null, null
            ).openScheme(this@ProjectActivity)
            ProjectPrefsHolder.SharedPrefsHolder.getPrefs().edit() //本地保存最有一次进入的roomId
                .putString("room_id", lessonId).apply()
            ProjectPrefsHolder.SharedPrefsHolder.getPrefs().edit()
                .putString("aiware_id", aiwareId).apply()
        }

        //课后作业
        findViewById<View>(R.id.enterRoomHomework).setOnClickListener {
            // The new roomId hides the EditText only after its initializer, so roomId.text here
            // still reads the outer field. Unlike self-study and playback, both ids are passed and
            // saved untrimmed.
            val roomId = roomId.text.toString() //roomId
            if (roomId.isEmpty()) {
                ToastUtils.showToast(this@ProjectActivity, "roomid为空")
                return@setOnClickListener
            }
            val aiwareId = aiwareIdEt.text.toString()
            if (aiwareId.isEmpty()) {
                ToastUtils.showToast(this@ProjectActivity, "aiwareid为空")
                return@setOnClickListener
            }
            LessonHomeworkModel(
                roomId,
                aiwareId,
                null,
                null
            ).openScheme(this@ProjectActivity)
            ProjectPrefsHolder.SharedPrefsHolder.getPrefs().edit() //本地保存最有一次进入的roomId
                .putString("room_id", roomId).apply()
            ProjectPrefsHolder.SharedPrefsHolder.getPrefs().edit()
                .putString("aiware_id", aiwareId).apply()

        }


        val commonTitleBar = findViewById<CommonTitleBar>(R.id.title_bar)
        // Only the right action does anything: it passes the shared scanCallback to two calls, the
        // second also given this activity.
        commonTitleBar.setListener(object : TitleBarListener {
            override fun onTitleClick() {}
            override fun onLeftClick() {}
            override fun onRightClick() {
                com.bytedance.c.a_2.a().b(scanCallback)
                com.bytedance.c.a_2.a().a(
                    this@ProjectActivity,
                    scanCallback
                )
            }
        })

        commonTitleBar.setRightTextBackgroundRes(R.drawable.project_button_bg)
        setRightTextVisible(true)
        setRightVisible(true)
        setRightText("扫一扫")

        findViewById<View>(R.id.confirm_normal_update_gap).setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(v: View) {
                // The number is taken as seconds, so 30 is stored as 30000 ms under
                // update_cancel_gap. Empty input does nothing, and text that is not a whole number
                // makes toLong throw NumberFormatException.
                val text = findViewById<EditText>(R.id.normal_update_gap_when_cancel)?.text?.toString()
                if (!text.isNullOrEmpty()) {
                    ProjectPrefsHolder.SharedPrefsHolder.getPrefs().edit()
                        .putLong("update_cancel_gap", TimeUnit.SECONDS.toMillis(text.toLong()))
                        .apply()
                    ToastUtils.showToast(this@ProjectActivity, "更新时间成功")
                }

            }
        })

        findViewById<View>(R.id.update_normal_cancel_history_delete).setOnClickListener(object :ThrottleClickListener() {
            override fun onThrottledClick(v: View) {
                // Removes only the next_time_update_normal_show entry from the sp_update
                // preferences and shows no toast.
                PreferencesCache.getPreferences("sp_update", false).edit().remove("next_time_update_normal_show").apply()
            }
        })

    }

    private fun bindTestNetEntry(view: TextView) {
        view.setOnClickListener {
            startActivity(Intent(this, TestNetEnvHeaderActivity::class.java))
        }
    }

    private fun bindServerToggle(view: TextView) {
        // The starting state comes from isBoe, not from the server_online preference that this
        // method writes. The !! throws if the provider lookup returns null.
        var online = !com.bytedance.news.common.service.manager.a.a(SpProjectInfoProvider::class)!!.isBoe()
        view.text = if (online) "切测试服" else "切正式服"
        // After a switch made here, the flag file exists exactly when the test server was chosen:
        // going online deletes it and going to test creates it.
        val file = File(filesDir, "ttnet_boe.flag")
        view.setOnClickListener {
            // All switching happens inside the logout callback. Nothing changes until that
            // callback runs, and nothing at all if the lookup returns null.
            com.bytedance.news.common.service.manager.a.a(AccountService::class)?.logout {
                // Flipping the captured local keeps later taps in step without reading isBoe
                // again.
                online = !online
                //清除bd的did和iid
                com.bytedance.news.common.service.manager.a.a(IBdtrackerService::class)?.clearDidAndIid()

                ProjectPrefsHolder.SharedPrefsHolder.getPrefs().edit()
                    .putBoolean("server_online", online).apply()
                view.text = if (online) "切测试服" else "切正式服"
                if (online) {
                    if (file.exists()) file.delete()
                } else {
                    if (!file.exists()) file.createNewFile()
                }
                ToastUtils.showToast(
                    this@ProjectActivity,
                    if (online) "使用正式服务器" else "使用测试服务器"
                )
                // The process ends 200 ms later, after the preference edit is queued, the flag
                // file is changed and the toast is shown.
                view.postDelayed(HaltRunnable, 200)
            }

        }
    }

    private fun bindSliceJumpToggle(view: TextView) {
        // Defaults to false when never saved. Unlike the server and https toggles, no exit is
        // scheduled.
        var sliceOpen =
            ProjectPrefsHolder.SharedPrefsHolder.getPrefs().getBoolean("slice_jump_open", false)
        view.text = if (sliceOpen) "关闭切片跳过" else "打开切片跳过"
        view.setOnClickListener {
            sliceOpen = !sliceOpen

            ProjectPrefsHolder.SharedPrefsHolder.getPrefs().edit()
                .putBoolean("slice_jump_open", sliceOpen).apply()

            view.text = if (sliceOpen) "关闭切片跳过" else "打开切片跳过"
        }
    }

    private fun bindHttpsToggle(view: TextView) {
        // Defaults to true, so https is assumed until the first switch.
        var https =
            ProjectPrefsHolder.SharedPrefsHolder.getPrefs().getBoolean("server_https", true)
        view.text = if (https) "切http" else "切https"
        view.setOnClickListener {
            https = !https
            ProjectPrefsHolder.SharedPrefsHolder.getPrefs().edit()
                .putBoolean("server_https", https).apply()
            view.text = if (https) "切http" else "切https"
            ToastUtils.showToast(this@ProjectActivity, if (https) "使用https" else "使用http")
            // The process exits 500 ms after the edit is queued, which gives the toast time to
            // appear.
            view.postDelayed(ExitRunnable, 500)

        }
    }

    private fun bindEtVerificationToggle(view: TextView) {
        // Defaults to true. The sender is enabled as the inverse of this flag, so with ET_on true,
        // setSenderEnable receives false.
        var ET_on =
            ProjectPrefsHolder.SharedPrefsHolder.getPrefs().getBoolean("ET_verification", true)
        view.text = if (ET_on) "开启ET埋点验证" else "关闭ET埋点验证"
        // The verify URL is set each time this binding runs, before the sender state is applied.
        com.ss.android.common.util.EventsSender.inst()
            .setEtVerifyUrl("https://log.example")
        com.ss.android.common.util.EventsSender.inst().setSenderEnable(!ET_on, this)
        //开启ET埋点验证
        view.setOnClickListener {
            ET_on = !ET_on
            ProjectPrefsHolder.SharedPrefsHolder.getPrefs().edit()
                .putBoolean("ET_verification", ET_on).apply()
            // Inside this lambda, this is still the activity, so the same context as at setup is
            // passed.
            com.ss.android.common.util.EventsSender.inst().setSenderEnable(!ET_on, this)
            view.text = if (ET_on) "开启ET埋点验证" else "关闭ET埋点验证"
        }
    }

    private fun restoreRoomId(roomIdEt: EditText) {
        // Falls back to an empty field when no room_id was ever saved.
        roomIdEt.setText(
            ProjectPrefsHolder.SharedPrefsHolder.getPrefs().getString("room_id", "")
        )
    }

    private fun restoreAiwareId(aiwareIdEt: EditText) {
        aiwareIdEt.setText(
            ProjectPrefsHolder.SharedPrefsHolder.getPrefs().getString("aiware_id", "")
        )
    }

    /**
     * Concatenates three lines such as v1.2.0_120_1200, then channel: name, then did:123 uid:456.
     * The uid lookup uses ?., so a missing AccountService prints uid:null.
     */
    private fun getVersionInfo(): String {
        val appInfoProvider = d.a(AppInfoProvider::class.java)
        var version =
            "v" + appInfoProvider.versionName + "_" + appInfoProvider.versionCode + "_" + appInfoProvider.updateVersionCode
        version += "\nchannel: " + appInfoProvider.channel
        version += "\ndid:" + appInfoProvider.deviceId + " "
        version += "uid:" + com.bytedance.news.common.service.manager.a.a(AccountService::class)?.uid()
        return version
    }

}
