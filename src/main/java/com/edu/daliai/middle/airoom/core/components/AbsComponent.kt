/*
 * Base class for lesson components: it owns a LifecycleRegistry that the host drives through
 * create, resume, pause and destroy, and it forwards most data and actions to the
 * DelegatingComponent it is given, partly through Kotlin delegation and partly through explicit
 * overrides. Each lifecycle call also logs an action tagged with the component id. A component
 * whose isRepelAllowed returns false registers a no-op repel listener when its view is created and
 * unregisters it on destroy.
 */
package com.edu.daliai.middle.airoom.core.components

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.edu.daliai.middle.airoom.core.AiRoomRetryView
import com.edu.daliai.middle.airoom.core.ComponentData
import com.edu.daliai.middle.airoom.core.ComponentHolder
import com.edu.daliai.middle.airoom.core.ComponentHost
import com.edu.daliai.middle.airoom.core.ComponentInfo
import com.edu.daliai.middle.airoom.core.ComponentRegistry
import com.edu.daliai.middle.airoom.core.ComponentType
import com.edu.daliai.middle.airoom.core.CollectionSink
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.MaskHostProvider
import com.edu.daliai.middle.airoom.core.NodeGraphModel
import com.edu.daliai.middle.airoom.core.StickerProvider
import com.edu.daliai.middle.airoom.core.ResultCallback as SubmitCallback
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.service.FinishReason
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger
import com.edu.daliai.middle.airoom.core.util.NodeSpec
import com.edu.daliai.middle.airoom.core.util.RepelComponent
import com.edu.daliai.middle.airoom.core.util.RepelManager
import com.edu.daliai.middle.airoom.core.util.RepelType
import com.edu.daliai.middle.airoom.core.util.RoomStateMarker
import com.edu.daliai.middle.common.bsframework.util.BusMsgBus
import com.edu.daliai.middle.common.student.LearnAiwareDetail
import org.json.JSONObject

abstract class AbsComponent(private val param: DelegatingComponent) : LifecycleOwner,
    Finishable by param, ComponentRef by param, AiRoomRetryView {

    val runtime: LessonTracker = LessonTracker
    private val tracer: AimRoomLogger = NodeSpec.getDispatcher()

    /**
     * Created on first access; getLifecycle and all four lifecycle methods share this one
     * registry.
     */
    private val lifecycleRegistry: LifecycleRegistry by lazy { LifecycleRegistry(this) }

    private val repelListener: BlockRepelListener = BlockRepelListener()

    /**
     * Its callbacks do nothing; while registered with RepelManager it only marks this component as
     * RepelType.BlockComponent.
     */
    class BlockRepelListener : RepelComponent {
        override fun getSelfType(): RepelType = RepelType.BlockComponent

        override fun onRepelResume() {
        }

        override fun onRepelPause() {
        }
    }

    /**
     * Read once from the delegate at construction; create reports success through it only when the
     * component is not channel-bound.
     */
    val communication: ResultCallback? = param.resultCallback
        get() = field

    /**
     * Hides the mask only when the activity supplies one through MaskHostProvider; the
     * RoomStateMarker is posted in every case.
     */
    fun bindActivity(activity: Activity) {
        (activity as? MaskHostProvider)?.getMaskHost()?.requestHideMask()
        BusMsgBus.post(RoomStateMarker())
    }

    /**
     * Returns the instance of modelClz held in the owner's ViewModelStore and creates it on the
     * first request, so repeated calls with the same owner return the same object.
     */
    fun <T : AndroidViewModel?> getViewModel(owner: ViewModelStoreOwner, modelClz: Class<T>): T {
        val viewModelProvider = ViewModelProvider(owner)
        return viewModelProvider[modelClz]
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * The view is built before ON_CREATE and ON_START go out, so observers reacting to them
     * already see it; channel-bound components skip the immediate onSuccess.
     */
    fun create(container: ViewGroup) {
        onCreateView(container)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        tracer.logAction("absComponent.create", JSONObject(
            mapOf(
                "id" to componentData.id
            )
        ))
        if(!isChannelBound()){
            communication?.onSuccess()
        }
    }

    fun resume() {
        // The hook runs before ON_RESUME is dispatched, whereas pause dispatches ON_PAUSE before
        // its hook.
        onResumeHook()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        tracer.logAction("absComponent.resume", JSONObject(
            mapOf(
                "id" to componentData.id
            )
        ))
    }

    open fun onResumeHook() {}

    fun pause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        onPauseHook()
        tracer.logAction("absComponent.pause", JSONObject(
            mapOf(
                "id" to componentData.id
            )
        ))
    }

    open fun onPauseHook() {}

    fun destroy() {
        // 这里同时生效
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        onDestroyed()
        tracer.logAction("absComponent.destroy", JSONObject(
            mapOf(
                "id" to componentData.id
            )
        ))
    }

    /**
     * Overrides must call super, or a component that disallows repel never registers its listener.
     */
    open fun onCreateView(container: ViewGroup) {
        if (!isRepelAllowed()) {
            RepelManager.registerComponent(repelListener)
        }
    }

    /**
     * Returning false registers the component as a blocking repel participant between onCreateView
     * and onDestroyed.
     */
    open fun isRepelAllowed(): Boolean {
        return true
    }

    /**
     * Pairs with onCreateView and reads isRepelAllowed again, so that value must stay the same for
     * the component's life to keep the register and unregister calls matched.
     */
    open fun onDestroyed() {
        if (!isRepelAllowed()) {
            RepelManager.unregisterComponent(repelListener)
        }
    }

    override val agent: ComponentInfo?
        get() = param.agent
    open val componentInfo: SubmitResult?
        get() = param.currentAnswer

    open fun attachState(result: SubmitResult, callback: SubmitCallback?) {
        param.submitResult(result, callback)
    }

    override fun finish(reason: FinishReason) {
        param.finish(reason)
    }

    /**
     * Returns -1 unless overridden.
     */
    open fun getId(): Long {
        return -1
    }

    /**
     * Does not change what getId returns; the value, possibly null, goes to
     * ComponentRef.ComponentUtils.setTimestamp along with the delegate.
     */
    open fun setId(id: Long?) {
        ComponentRef.ComponentUtils.setTimestamp(param, id)
    }

    override fun finish(nid: String?) {
        param.finish(nid)
    }

    override fun getTitle(): String? {
        return param.getTitle()
    }

    override fun getCollector(): CollectionSink? {
        return param.getCollector()
    }

    override fun getBusinessScene(): BusinessScene? {
        return param.getBusinessScene()
    }

    override fun showMessage(message: String?) {
        param.showMessage(message)
    }

    override fun findComponentType(id: String): ComponentType? {
        return param.findComponentType(id)
    }

    override fun getLearnDetail(): LearnAiwareDetail? {
        return param.getLearnDetail()
    }

    override fun getCourseId(): String? {
        return param.getCourseId()
    }

    override fun getLessonId(): String? {
        return param.getLessonId()
    }

    override fun getKeywords(): List<String>? {
        return param.getKeywords()
    }

    override fun getDuration(): Long? {
        return param.getDuration()
    }

    override fun getRetryAction(): (() -> Unit)? {
        return param.getRetryAction()
    }

    override fun getComponentRegistry(): ComponentRegistry? {
        return param.getComponentRegistry()
    }

    override fun getStickerProvider(): StickerProvider? {
        return param.getStickerProvider()
    }

    /**
     * The default of false makes create call communication.onSuccess right away.
     */
    open fun isChannelBound(): Boolean {
        return false
    }

    override val componentData: ComponentData
        get() = param.componentData

    override val componentView: TimeSpan
        get() = param.componentView

    override val sticker: NodeGraphModel
        get() = param.sticker

    /**
     * Defaults to the delegate's componentView.
     */
    open fun getRepelGroup(): TimeSpan {
        return param.componentView
    }

    override val parent: ComponentHost
        get() = param.parent

    /**
     * Defaults to the delegate's nodeId.
     */
    open fun getChannelName(): String {
        return param.nodeId
    }

    override val timer: ComponentHolder
        get() = param.timer
}
