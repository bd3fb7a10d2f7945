/*
 * Shows timed side components over a playing lesson video: setComponents turns each ComponentInfo
 * into a ComponentItem with a start and end time, and onProgressUpdate, fed the video position,
 * creates and attaches the item whose window the position enters. At most one item is held in
 * currentItem, and stopCurrent destroys it, hides it and reports null to the listener. Through
 * RepelManager the controller defers a component's finish while the video side is repel-paused and
 * applies it on resume. release unregisters, disables further progress handling and clears every
 * item.
 */
package com.edu.daliai.middle.airoom.lessonplayer.video

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import android.view.ViewGroup
import com.edu.daliai.middle.airoom.core.AiDispatcherVM
import com.edu.daliai.middle.airoom.core.AiRoomLogger
import com.edu.daliai.middle.airoom.core.ComponentInfo
import com.edu.daliai.middle.airoom.core.ComponentType
import com.edu.daliai.middle.airoom.core.components.AbsComponent
import com.edu.daliai.middle.airoom.core.components.getService
import com.edu.daliai.middle.airoom.core.components.newComponent
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.Finishable
import com.edu.daliai.middle.airoom.core.components.VideoBindable
import com.edu.daliai.middle.airoom.core.isPauseVideo
import com.edu.daliai.middle.airoom.core.util.NodeSpec
import com.edu.daliai.middle.airoom.core.util.RepelComponent
import com.edu.daliai.middle.airoom.core.util.RepelManager
import com.edu.daliai.middle.airoom.core.util.RepelType
import com.edu.daliai.middle.airoom.core.video.IVideoWidget
import com.edu.daliai.middle.airoom.core.ComponentHolder
import com.edu.daliai.middle.common.tools.view.findActivity
import org.json.JSONObject
import kotlin.math.abs

/**
 * 演示视频提供多个并行组件能力
 */
class VideoParallelComponentsController(
    private val container: SimpleLessonVideoWidget,
    private val forceParallel: Boolean,
    private val elementMap: Map<String, ComponentHolder>,
    private val onComponentVisible: (ComponentInfo, Boolean) -> Unit,
) {


    private var mainElementData: ComponentHolder? = null
    /**
     * The only item whose component is created and attached; stopCurrent is the one place that
     * clears it.
     */
    private var currentItem: ComponentItem? = null
    /**
     * Set when a component finishes during a repel pause, so the stop waits until onRepelResume.
     */
    private var resumePending = false
    private var repelPaused = false
    /**
     * When true, onProgressUpdate returns at once; release sets it and setComponents never clears
     * it.
     */
    var disabled = false
    private var listener: IVideoWidget.ComponentListener? = null

    /**
     * active means its component is on screen now, played means it was already shown since the
     * last resetPlayed, and preloaded is only used for self-questioning items.
     */
    class ComponentItem(
        var active: Boolean = false,
        var played: Boolean = false,
        var startTime: Long,
        var endTime: Long,
        val innerComponentData: ComponentInfo,
        var component: AbsComponent?,
        val componentParam: DelegatingComponent,
        var preloaded: Boolean = false
    )

    private val items = ArrayList<ComponentItem>()
    /**
     * Holds the same instances as items, so preloadUpcoming can scan only self-questioning
     * entries.
     */
    private val selfQuestionItems = ArrayList<ComponentItem>();
    private val logger = NodeSpec.getDispatcher()
    /**
     * Clearing played lets onProgressUpdate activate each item again when its window is reached.
     */
    fun resetPlayed() {
        items.forEach {
            it.played = false
        }
    }

    /**
     * Lazy, so registerComponent and unregisterComponent receive the same object.
     */
    private val repelListener by lazy {
        object : RepelComponent {
            override fun getSelfType(): RepelType {
                return RepelType.Video
            }

            override fun onRepelPause() {
                AiRoomLogger.logDebug(
                    TAG,
                    "onRepelPause"
                )
                repelPaused = true;
            }

            override fun onRepelResume() {
                repelPaused = false;
                AiRoomLogger.logDebug(
                    TAG,
                    "onRepelResume"
                )
                if (resumePending) {
                    stopCurrent()
                    resumePending = false;
                }
            }

        }
    }

    /**
     * An empty list returns before registering or clearing, so any earlier items stay in place.
     */
    fun setComponents(mainElementData: ComponentHolder, list: List<ComponentInfo>) {
        if (list.isEmpty()) {
            logger.logAction("parallel.set", JSONObject(mapOf("info" to "list empty")))
            return
        }
        AiRoomLogger.logInfo(
            TAG,
            "Parallel component start"
        )
        RepelManager.registerComponent(repelListener)
        items.clear()
        selfQuestionItems.clear()
        this.mainElementData = mainElementData
        list.forEach { elem ->
            val duration = elem.timing.duration()
            // Items with zero or negative duration never get an entry and cannot be shown.
            if (duration <= 0) {
                return@forEach
            }
            val startTime = elem.timing.startTime()
            // The non-null assertion throws if no fragment with this tag exists.
            val fragment = (container.findActivity() as AppCompatActivity).supportFragmentManager
                .findFragmentByTag("classroom_fragment")!!
            val vm = ViewModelProvider(fragment).get(AiDispatcherVM::class.java)
            // endTime scales duration by 1000; for example, startTime 5000 with duration 3 gives
            // endTime 8000.
            val item = ComponentItem(
                false, false, startTime, startTime + duration * 1000, elem, null,
                DelegatingComponent(
                    vm,
                    mainElementData,
                    elem,
                    object : Finishable {
                        // Finishing a component stops it at once unless the video side is
                        // repel-paused.
                        override fun finish(key: String?) {
                            if (repelPaused) {
                                resumePending = true
                            } else {
                                stopCurrent()
                            }

                        }

                    }
                )
            )
            items.add(item)
            if (elem.componentType == ComponentType.SelfQuestioning) {
                selfQuestionItems.add(item)
            }
            (elem.componentType).getService()?.preload(
                container.context,
                elem.timing
            )
        }
        logger.logAction(
            "parallel.set",
            JSONObject(
                mapOf(
                    "main" to mainElementData.titleText,
                    "parallel" to "list: ${list.joinToString { it.description ?: "" }}"
                )
            )
        )
    }


    fun setListener(listener: IVideoWidget.ComponentListener) {
        this.listener = listener;
        listener?.onComponentAttached(currentItem?.component, currentItem?.innerComponentData)
    }

    /**
     * Starts at -1 so that the first position more than 2000 away from it is logged.
     */
    private var lastProgress = -1L
    fun onProgressUpdate(progress: Long) {
        if (items.isEmpty() || disabled) {
            return
        }
        AiRoomLogger.logDebug(
            TAG,
            "parallelComponent onProgressUpdate progress = $progress"
        )

        if (abs(progress - lastProgress) > 2000) {
            logger.logAction(
                "parallel.progress",
                JSONObject(
                    mapOf(
                        "progress" to progress
                    )
                )
            )
            lastProgress = progress
        }
        //处理暂停组件
        adjustPendingItems(progress);
        preloadUpcoming(progress);
        // Remembers an item that was already active in its window, which prevents the stop at the
        // end.
        var orignal: ComponentItem? = null;
        var shouldStop = true;
        items.forEach {
            // Starts at or after 500 before the video end are pulled back; with a 60000 duration,
            // a start of 59800 is treated as 59500.
            val endPosition = container.getVideoDuration() - 500;
            var startPosition = it.startTime
            if (startPosition >= endPosition) {
                startPosition = endPosition;
            }
            if (progress < startPosition) {
                return@forEach;
            }
            if (progress > it.endTime) {
                return@forEach;
            }
            val data = it.innerComponentData
            if (it.active) {
                orignal = it;
                return@forEach;
            }
            if (it.played) {
                return@forEach;
            }
            // A current item that still covers progress and started later than this one keeps the
            // screen.
            if (currentItem != null && currentItem!!.startTime <= progress && currentItem!!.endTime > progress && currentItem!!.startTime > it.startTime) {
                return@forEach;
            }
            // Pause-video and self-questioning items only start within 300 of their start, so a
            // seek to 10400 skips an item that starts at 10000.
            if (abs(progress - startPosition) > 300 && (data.componentType.isPauseVideo
                    || data.componentType == ComponentType.SelfQuestioning)
            ) {
                return@forEach;
            }
            var component = it.component
            if (component == null) {
                // A creation failure is swallowed, and a null result leaves the whole method, so
                // later items and the stop check are skipped.
                try {
                    component = it.componentParam.newComponent()
                } catch (e: Exception) {
                }
                if (component == null) {
                    return;
                }
                it.component = component;
            }
            if (component is VideoBindable) {
                component.bindVideoWidget(container)
            }
            it.active = true;
            it.played = true;
            onComponentVisible(it.innerComponentData, true)
            // The previous component is destroyed before this item becomes currentItem.
            if (currentItem != null && currentItem != it) {
                stopCurrent()
            }
            AiRoomLogger.logDebug(
                TAG,
                "${component.getChannelName()} type = "
            )
            shouldStop = false;
            currentItem = it;
            listener?.onComponentAttached(it.component, currentItem?.innerComponentData)
            component.create(container as ViewGroup);

        }
        // Stops when nothing new started and the item still active in range is not currentItem,
        // which includes a current item whose window has passed.
        if (shouldStop && orignal != currentItem) {
            stopCurrent()
        }

    }

    /**
     * 处理需要暂停视频的组件
     */
    private fun adjustPendingItems(progress: Long) {
        items.forEach {
            val data = it.innerComponentData
            if (data.componentType.isPauseVideo) {
                val vgin = container.getVideoDuration()
                val startTime = it.startTime;
                var newTime = if (startTime >= vgin - 500) {
                    vgin - 1000;
                } else if (startTime <= 0) {
                    500L
                } else {
                    startTime
                }
                if (progress < newTime) {
                    it.endTime = it.startTime + data.timing.duration() * 1000;
                    return@forEach;
                } else if (progress > newTime) {
                    it.active = false;
                }
            }
        }
    }

    /**
     * Setting component to null makes the next activation build a new instance; with no current
     * item, only the listener is told about null.
     */
    fun stopCurrent() {
        currentItem?.component?.destroy()
        currentItem?.component = null
        currentItem?.also {
            onComponentVisible(it.innerComponentData, false)
            it.active = false
        }
        currentItem = null
        listener?.onComponentAttached(null, null)
    }

    /**
     * Unregistering first stops repel callbacks from reaching a controller that is being torn
     * down.
     */
    fun release() {
        RepelManager.unregisterComponent(repelListener)
        disabled = true;
        stopCurrent()
        items.clear()
        selfQuestionItems.clear()
    }

    /**
     * Each self-questioning item is preloaded once, while progress is between 1000 and 500 before
     * its start, for example between 9000 and 9500 for a start of 10000. Items that start before
     * 500 are never preloaded here.
     */
    private fun preloadUpcoming(progress: Long) {
        if (selfQuestionItems.isEmpty()) {
            return
        }
        selfQuestionItems.forEach {
            if (it.startTime < 500) {
                return@forEach;
            }
            //提前一秒预加载
            if (progress < it.startTime - 1000 || progress > it.startTime - 500 || it.preloaded) {
                return@forEach;
            }
            val info = it.innerComponentData;
            it.preloaded = true;

            (info.componentType
            ).getService()?.preload(container.context, info.timing)
        }
    }

    companion object {
        private const val TAG = "VideoParallelComponentsController"
    }

}
