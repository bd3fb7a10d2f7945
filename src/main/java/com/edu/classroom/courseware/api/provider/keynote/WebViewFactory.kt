/*
 * Keeps one process-wide cache of courseware web views (Lego, Quiz, Cocos and Cocos quiz), keyed
 * by a type string and held through soft references, so a view built and started loading early can
 * be reused when the courseware is shown. loadCourseWareWebView is the entry point. It records the
 * room id, saves the courseware info into a three-slot shared-preferences table and stores the
 * info in State. It then calls preloadResources, which builds each view that the settings and URLs
 * allow. Each load method returns the cached view from getWebViewByType or builds a new one, and
 * the build method registers it in the map. The report methods send monitoring events that read
 * the preload flags set during building, and onDestroy tears down the views and clears the map and
 * stored info.
 */
package com.edu.classroom.courseware.api.provider.keynote

import android.content.Context
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.base.utils.GsonHolder
import com.edu.classroom.courseware.api.interactive.InteractiveCoursewareUtils
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.keynote.lego.BaseLegoWebView
import com.edu.classroom.courseware.api.provider.keynote.lego.KeynoteWebView
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoConfig
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.CocosWebView
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.CocosWebViewManager
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.CocosQuizWebView
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.LegoQuizMode
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.LegoQuizWebView
import edu.drariza.page.CocosInfo
import edu.drariza.page.Courseware
import edu.drariza.page.InteractiveInfo
import edu.drariza.page.InteractiveVersion
import java.lang.ref.SoftReference
import org.json.JSONException
import org.json.JSONObject

/**
 * Has no instance state; all behaviour is in the companion object, and every call shares the
 * single State object.
 */
class WebViewFactory {

    private object State {
        var roomId: String? = null
        val webViewTableName = "webview_factory_table_name"
        val roomIdKey = "webview_factory_room_id_key"
        /**
         * The room table is stored as entries joined by "#", each being a room id and a
         * millisecond timestamp joined by "_", e.g. "a_123#b_456"; a room id containing "_" splits
         * into more than two fields and is dropped when the table is read back.
         */
        val entrySeparator = "#"
        val fieldSeparator = "_"
        /**
         * Followed by a slot index from 0 to 2 that matches the room's position in the room table.
         */
        val cocosInfoKeyPrefix = "webview_factory_cocos_info_"
        val legoInfoKeyPrefix = "webview_factory_lego_info_"

        var interactiveInfo: InteractiveInfo? = null
        var cocosInfo: CocosInfo? = null

        var webViewReady = false
        /**
         * Set to true only when a Lego view is built with isPreview false; a later build with
         * isPreview true sets it back to false.
         */
        var legoPreloaded = false
        var cocosPreloaded = false
        /**
         * Keys are "Lego", "Quiz", "Cocos" and "Cocos_Quiz". A soft reference lets the collector
         * reclaim an idle view, after which get() returns null and the getters treat the entry as
         * absent.
         */
        val webViewMap = HashMap<String, SoftReference<BaseLegoWebView>>()

    }

    companion object {

        fun getRoomId() = State.roomId

        fun setRoomId(roomId: String?) {
            State.roomId = roomId
        }

        fun loadCourseWareWebView(
            context: Context,
            roomId: String?,
            courseWare: Courseware?,
            isPreview: Boolean
        ) {
            // The room id is recorded even when the courseware is null, so getBaseUrl can still
            // fall back to it.
            setRoomId(roomId)
            courseWare ?: return
            // Preview always refreshes the stored info and preloads, while a live session skips
            // everything once any undestroyed view exists, leaving the earlier info in State
            // untouched.
            if (isPreview || !hasActiveWebView()) {
                CourseWareLogger.d("WebViewFactory#loadCourseWareWebView, room id : $roomId")
                saveCourseWareInfo(context, roomId, courseWare)
                State.interactiveInfo = courseWare.interactive_info
                State.cocosInfo = courseWare.cocos_info
                preloadResources(context, State.interactiveInfo, State.cocosInfo, isPreview)
            }
        }

        fun hasActiveWebView(): Boolean {
            // A reclaimed reference gives null, and null == false is false, so only live,
            // undestroyed views count; an empty map gives false.
            val result = State.webViewMap.values.any { it.get()?.isDestroyed() == false }
            CourseWareLogger.d("WebViewFactory#checkWebViewExist , result : $result")
            return result
        }

        fun preloadResources(
            context: Context,
            interactiveInfo: InteractiveInfo?,
            cocosInfo: CocosInfo?,
            isPreview: Boolean
        ) {
            if (interactiveInfo != null) {
                // Only the first URL of each list is used.
                val dataUrl = interactiveInfo.interactive_data_urls?.firstOrNull()
                val temUrl = interactiveInfo.interactive_template_urls?.firstOrNull()

                // Lego and quiz views both need a non-blank data URL and a non-blank template URL;
                // each is further gated by its own settings switch.
                if (!dataUrl.isNullOrBlank() && !temUrl.isNullOrBlank()) {
                    if (SettingsManager.get().webViewSettings().enableLegoPreload()) {
                        loadLegoWebView(context, dataUrl, temUrl, isPreview)
                    }


                    // The classroom client of this app is always the student's (the fragment matcher takes no other).
                    val isStudent = true
                    val quizWebView = SettingsManager.get().webViewSettings().enableQuizPreload()
                    if (isStudent && quizWebView) {
                        loadQuizWebView(context, dataUrl, temUrl)
                    }
                }

            }

            // Cocos preload needs the global web-view switch and a non-blank first Cocos URL; the
            // Cocos quiz view is never preloaded here and is built only on demand.
            if (InteractiveCoursewareUtils.isWebViewEnabled && cocosInfo != null) {
                cocosInfo.cocos_urls?.firstOrNull()?.let { cocosDataUrl ->
                    if (cocosDataUrl.isNotBlank()) {
                        loadCocosWebView(context, cocosDataUrl, isPreview)
                    }
                }
            }
        }

        fun loadLegoWebView(
            context: Context,
            initialDataUrl: String,
            temUrl: String?,
            isPreview: Boolean = true
        ): KeynoteWebView {
            // Only the build path sets the preload flag and reports, so repeated calls while the
            // view is alive report once. For example, preloadResources with isPreview false sets
            // legoPreloaded true, while the default isPreview true sets it false.
            var webView = getWebViewByType<KeynoteWebView>("Lego")
            if (webView == null) {
                webView = buildLegoWebView(context, initialDataUrl, temUrl)
                State.legoPreloaded = !isPreview
                reportPreload("Lego", isPreview, initialDataUrl)
            }
            return webView
        }

        fun loadQuizWebView(
            context: Context,
            initialDataUrl: String,
            temUrl: String?,
        ): LegoQuizWebView {
            // Unlike the Lego and Cocos loaders, this sets no preload flag and sends no report.
            val quizWebView = getWebViewByType<LegoQuizWebView>("Quiz")
            return quizWebView
                ?: buildQuizWebView(context, initialDataUrl, temUrl)
        }

        fun loadCocosWebView(
            context: Context,
            initialDataUrl: String,
            isPreview: Boolean = true
        ): CocosWebView {
            var webView = getWebViewByType<CocosWebView>("Cocos")
            if (webView == null) {
                webView = buildCocosWebView(context, initialDataUrl)
                State.cocosPreloaded = !isPreview

                reportPreload("Cocos", isPreview, initialDataUrl)
            }
            return webView
        }

        fun getCocosWebView(): CocosWebView? {
            val cocosWebView = getWebViewByType<CocosWebView>("Cocos")
            return cocosWebView
        }

        fun loadCocosQuizWebView(
            context: Context,
            initialDataUrl: String,
        ): CocosQuizWebView {
            val quizWebView = getWebViewByType<CocosQuizWebView>("Cocos_Quiz")
            return quizWebView
                ?: buildCocosQuizWebView(context, initialDataUrl)
        }

        fun getCocosQuizWebView(): CocosQuizWebView? {
            val cocosWebView = getWebViewByType<CocosQuizWebView>("Cocos_Quiz")
            return cocosWebView
        }

        /**
         * Because T is erased, the as? checks only against BaseLegoWebView, so callers rely on
         * each build method storing its own view type under its own key.
         */
        fun <T : BaseLegoWebView> getWebViewByType(type: String): T? {
            val webView = State.webViewMap[type]?.get()
            // A destroyed view is reported as missing, which makes the load methods build and
            // register a replacement.
            if (webView == null || webView.isDestroyed()) {
                return null
            }
            try {
                return webView as? T
            } catch (e: Exception) {
                CourseWareLogger.e("WebViewFactory#getWebViewByType cast fail", e)
            }
            return null
        }

        /**
         * Clears the info and the map but keeps roomId and both preload flags, so later reports
         * still see the flags from the last build.
         */
        fun onDestroy() {
            CourseWareLogger.i("WebViewFactory#onDestroy")
            State.webViewReady = false
            State.interactiveInfo = null
            State.cocosInfo = null
            // Destroys and clears references while iterating and empties the map only afterwards,
            // because removing entries inside forEach would break the iteration.
            State.webViewMap.entries.forEach {
                val webView = it.value.get()
                if (webView?.isDestroyed() == false) {
                    webView.destroy()
                }
                it.value.clear()
            }
            State.webViewMap.clear()
        }

        private fun buildLegoWebView(context: Context, data_url: String, tem_url: String?): KeynoteWebView {
            // Info from State takes precedence over the passed URLs; without it, Lego-version info
            // is built from the two URLs, and if the template URL is also null, prepare is
            // skipped.
            val interactiveInfo = State.interactiveInfo ?: tem_url?.let {
                InteractiveInfo(
                    listOf(data_url),
                    listOf(tem_url),
                    InteractiveVersion.InteractiveVersionLego
                )
            }
            interactiveInfo?.let { LegoConfig.prepare(it) }
            CourseWareLogger.d("WebViewFactory#buildLegoWebView, url : $data_url")
            val keynoteWebView = KeynoteWebView(context).apply {
                val legoUrl = LegoConfig.buildUrl(data_url, 0)
                loadUrl(legoUrl)
                createWebController(LegoConfig.isV2Enabled())
                dataUrl = data_url
            }
            // Overwrites any previous entry, which by then is reclaimed or destroyed, because
            // loadLegoWebView builds only when the getter returned null.
            State.webViewMap["Lego"] = SoftReference(keynoteWebView)
            return keynoteWebView
        }

        private fun buildQuizWebView(context: Context, data_url: String, tem_url: String?): LegoQuizWebView {
            val interactiveInfo = State.interactiveInfo ?: tem_url?.let {
                InteractiveInfo(
                    listOf(data_url),
                    listOf(tem_url),
                    InteractiveVersion.InteractiveVersionLego
                )
            }
            interactiveInfo?.let { LegoConfig.prepare(it) }
            CourseWareLogger.d("WebViewFactory#buildQuizWebView, url : $data_url")
            val quizWebView = LegoQuizWebView(context).apply {
                // The third argument true is the only difference from the Lego URL build.
                val legoUrl = LegoConfig.buildUrl(data_url, 0, true)
                loadUrl(legoUrl)

                // The mode follows the same V2 switch as the Lego controller: enabled gives
                // LEGO_V2, otherwise LEGO_V1.
                initQuizController(if (LegoConfig.isV2Enabled()) LegoQuizMode.LEGO_V2 else LegoQuizMode.LEGO_V1) // 需要动态传
                dataUrl = data_url
            }
            State.webViewMap["Quiz"] = SoftReference(quizWebView)
            return quizWebView
        }

        /**
         * Unlike the Lego builders, this does not call LegoConfig.prepare; the URL comes from
         * CocosWebViewManager.
         */
        private fun buildCocosWebView(context: Context, cocos_url: String): CocosWebView {
            CourseWareLogger.d("WebViewFactory#buildCocosWebView, url : $cocos_url")
            val cocosWebView = CocosWebView(context).apply {
                val cocosUrl = CocosWebViewManager.buildUrl(cocos_url)
                loadUrl(cocosUrl)
                hasActiveTimeout()
                dataUrl = cocos_url
            }
            State.webViewMap["Cocos"] = SoftReference(cocosWebView)
            return cocosWebView
        }

        private fun buildCocosQuizWebView(context: Context, cocos_url: String): CocosQuizWebView {
            CourseWareLogger.d("WebViewFactory#buildCocosWebView, url : $cocos_url")
            val cocosQuizWebView = CocosQuizWebView(context).apply {
                val cocosUrl = CocosWebViewManager.buildUrl(cocos_url, true)
                loadUrl(cocosUrl)
                initQuizController(LegoQuizMode.COCOS)
                dataUrl = cocos_url
            }
            State.webViewMap["Cocos_Quiz"] = SoftReference(cocosQuizWebView)
            return cocosQuizWebView
        }

        /**
         * Any type other than "Cocos" is reported under the lego keys. bPreload receives
         * isPreview, so a preview build reports 0 and a live build reports 1.
         */
        private fun reportPreload(webViewType: String, bPreload: Boolean, dataUrl: String?) {
            val cat = JSONObject()
            val metric = JSONObject()
            cat.put(if (webViewType == "Cocos") "cocos_preload_type" else "lego_preload_type", if (bPreload) 0 else 1)
            if (webViewType == "Cocos") {
                metric.put("cocos_resource_url", dataUrl)
            } else {
                metric.put("lego_resource_url", dataUrl)
            }
            SdkMonitorReporter.reportEvent("classroom_courseware_preload_service", cat, null, metric)
        }

        /**
         * Conditions are checked in order, so bPreload wins. For example, bPreload false with
         * cocosPreloaded true reports 1, and 3 is reported only when no preload flag is set but
         * webViewReady is.
         */
        fun reportPreloadUsage(webViewType: String, bPreload: Boolean, url: String) {
            val cat = JSONObject()
            val metric = JSONObject()
            if (webViewType == "Cocos") {
                val status = when {
                    bPreload -> 2
                    State.cocosPreloaded -> 1
                    State.webViewReady -> 3
                    else -> 0
                }
                cat.put("cocos_use_preload", status)
                metric.put("cocos_resource_url", url)
            } else {
                val status = when {
                    bPreload -> 2
                    State.legoPreloaded -> 1
                    State.webViewReady -> 3
                    else -> 0
                }
                cat.put("lego_use_preload", status)
                metric.put("lego_resource_url", url)
            }
            SdkMonitorReporter.reportEvent("classroom_courseware_preload_service", cat, null, metric)
        }

        /**
         * Builds the metric name from three choices, e.g. bCocos true with cocosPreloaded true and
         * webViewReady false gives "cocos_first_show_duration_with_preload".
         */
        @Throws(JSONException::class)
        fun reportFirstShowDuration(bCocos: Boolean, duration: Long) {
            val subType = if (bCocos) "cocos" else "lego"
            val typeStatus = if (bCocos) {
                if (State.cocosPreloaded || State.webViewReady) "with"
                else "without"
            } else {
                if (State.legoPreloaded || State.webViewReady) "with"
                else "without"
            }
            val loadType = if (State.webViewReady) "fastload" else "preload"
            // Unlike the other two reports, the single JSON object goes in the third argument
            // position, with null for the other two.
            SdkMonitorReporter.reportEvent(
                "classroom_courseware_preload_service", null,
                JSONObject().put("${subType}_first_show_duration_${typeStatus}_$loadType", duration), null
            )
        }

        /**
         * Remembers courseware info for at most three rooms, reusing a room's slot, filling free
         * slots and otherwise evicting the oldest entry. Blank room ids, null courseware and
         * courseware with neither info are ignored.
         */
        private fun saveCourseWareInfo(context: Context, roomId: String?, courseWare: Courseware?) {
            if (roomId.isNullOrBlank() || courseWare == null) return
            if (courseWare.interactive_info == null && courseWare.cocos_info == null) return
            CourseWareLogger.d("WebViewFactory#saveCourseWareInfo, room id : $roomId")

            val sp = context.getSharedPreferences(State.webViewTableName, Context.MODE_PRIVATE)
            val editor = sp.edit()
            val ids = sp.getString(State.roomIdKey, null)

            // Slot used for the info keys; the first room ever saved gets slot 0.
            var index = 0

            if (ids == null) {
                editor.putString(State.roomIdKey, "$roomId${State.fieldSeparator}${System.currentTimeMillis()}")
            } else {
                val idList = ArrayList<String>()
                val timestampList = ArrayList<String>()

                // Only the first three entries are read, and malformed ones are skipped, so the
                // slot numbers follow the parsed list, not the raw string.
                val take = ids.split(State.entrySeparator).take(3)
                take.forEach { entry ->
                    val spl = entry.split(State.fieldSeparator)
                    if (spl.size == 2) {
                        idList += spl[0]
                        timestampList += spl[1]
                    }
                }

                // A known room keeps its slot and only gets a fresh timestamp.
                if (idList.contains(roomId)) {
                    index = idList.indexOf(roomId)
                    timestampList[index] = "${System.currentTimeMillis()}"
                } else if (timestampList.size < 3) {
                    idList += roomId
                    index = timestampList.size
                    timestampList += "${System.currentTimeMillis()}"
                } else {
                    // replace the entry with the oldest timestamp
                    index = 0
                    // Timestamps are compared as strings, which matches numeric order while they
                    // all have the same number of digits; on ties the strict < keeps the lowest
                    // index.
                    var minValue = timestampList[index]
                    timestampList.forEachIndexed { i, s ->
                        if (s < minValue) {
                            index = i
                            minValue = s
                        }
                    }

                    idList[index] = roomId
                    timestampList[index] = "${System.currentTimeMillis()}"
                }

                // Every branch above leaves at least one entry, so the builder is never empty when
                // the trailing "#" is removed.
                val builder = StringBuilder()
                for (i in idList.indices) {
                    builder.append(idList[i]).append(State.fieldSeparator)
                    builder.append(timestampList[i]).append(State.entrySeparator)
                }
                builder.deleteCharAt(builder.lastIndex)

                editor.putString(State.roomIdKey, builder.toString())
            }

            val legoKey = State.legoInfoKeyPrefix + index
            val cocosKey = State.cocosInfoKeyPrefix + index
            val legoValue = courseWare.interactive_info?.let { GsonHolder.gson.toJson(it) }
            val cocosValue = courseWare.cocos_info?.let { GsonHolder.gson.toJson(it) }

            // Passing null to putString removes the key, so a slot's old Lego or Cocos info is
            // cleared when the new courseware lacks it.
            editor.putString(legoKey, legoValue)
            editor.putString(cocosKey, cocosValue)
            // apply writes asynchronously and does not report failure.
            editor.apply()
        }

        /**
         * Uses the configured primary text when it is non-empty, otherwise the room id, which may
         * be null.
         */
        fun getBaseUrl() = ClassroomConfig2.getInstance().primaryText?.takeIf { it.isNotEmpty() } ?: getRoomId()
    }
}
