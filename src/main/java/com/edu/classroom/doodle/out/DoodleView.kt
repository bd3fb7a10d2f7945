/*
 * Hosts the doodle surface and an identity overlay in a FrameLayout, and forwards drawing commands
 * to a DoodleManager. bind sets up logging, wraps the info and controller in an adapter, and
 * initialises the manager, passing this view as the lifecycle listener and the settings
 * controller. The public setters and load methods delegate to the same lazily created manager
 * through getDoodleManager. Each method first offers the call to PatchProxy and returns early when
 * PatchProxy reports it as handled.
 */
package com.edu.classroom.doodle.out

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.edu.classroom.doodle.api.DoodleBinder
import com.edu.classroom.doodle.api.DoodleController
import com.edu.classroom.doodle.api.DoodleLoadListener
import com.edu.classroom.doodle.api.DoodleLoader
import com.edu.classroom.doodle.api.DoodleSettingsListener
import com.edu.classroom.doodle.api.DoodleViewFactory
import com.edu.classroom.doodle.api.ViewLifecycleListener
import com.edu.classroom.doodle.store.DoodleInitAdapter
import com.edu.classroom.doodle.controller.DoodleManager
import com.edu.classroom.doodle.controller.DoodleSettingsController
import com.edu.classroom.doodle.convert.DoodleLogger as DoodleLog
import com.edu.classroom.doodle.model.DoodleModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DoodleView constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs),
        ViewLifecycleListener, DoodleBinder {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The manager is created on first use, whether that is bind or any delegating method, and is
     * then reused, so every call reaches the same instance.
     */
    private val doodleManagerLazy: Lazy<DoodleManager> = lazy {
        DoodleManager()
    }
    private val doodleSettingsController = DoodleSettingsController()
    /**
     * Exposes the settings controller only as a DoodleSettingsListener. bind hands the same object
     * to the manager.
     */
    val doodleActionController: DoodleSettingsListener
        get() = doodleSettingsController

    override fun bind(info: DoodleInfo, provider: DoodleController, logger: DoodleLogger,
                      doodleLoader: DoodleLoader?, doodleViewFactory: DoodleViewFactory?) {
        if (PatchProxy.proxy(arrayOf<Any?>(info, provider, logger, doodleLoader, doodleViewFactory), this, changeQuickRedirect, false, 8670).isSupported) {
            return
        }
        DoodleLog.init(context, logger)
        // The adapter and the init call both receive the one lazily created manager.
        val adapter = DoodleInitAdapter(info, getDoodleManager(), provider)
        getDoodleManager().init(info, this, adapter, doodleLoader,
                doodleSettingsController, doodleViewFactory)
        // Only the room id and owner go into the event. The owner name is not logged.
        DoodleLog.logEvent("init", Bundle().apply {
            putString("room_id", info.roomId)
            putString("owner", info.owner)
        })
    }

    private var doodleAttached = false
    override fun onViewAttached(doodleView: View) {
        if (PatchProxy.proxy(arrayOf<Any>(doodleView), this, changeQuickRedirect, false, 8671).isSupported) {
            return
        }
        // Only the first doodle view is added. The flag is never cleared here, so later calls are
        // ignored.
        if (doodleAttached) {
            return
        }
        // The doodle view is added at full size after any identity view, so it would cover that
        // view. The identity view is raised afterward so it stays on top.
        addView(doodleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // bring identity view to front
        identityView?.bringToFront()
        doodleAttached = true
    }

    private var identityAttached = false
    private var identityView: View? = null
    /**
     * This method adds a view rather than removing one. The first call stores the identity
     * container and adds it at full size on top of the existing children, and repeat calls are
     * ignored.
     */
    override fun onViewDetached(identityViewContainer: View) {
        if (PatchProxy.proxy(arrayOf<Any>(identityViewContainer), this, changeQuickRedirect, false, 8672).isSupported) {
            return
        }
        if (identityAttached) {
            return
        }
        // The container is kept so that onViewAttached can raise it above a doodle view added
        // later.
        identityView = identityViewContainer
        addView(identityViewContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        identityAttached = true
    }

    fun setIdentityEnable(enable: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(enable), this, changeQuickRedirect, false, 8673).isSupported) {
            return
        }
        getDoodleManager().setIdentityEnable(enable)
    }

    fun setDoodleEnable(enable: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(enable), this, changeQuickRedirect, false, 8674).isSupported) {
            return
        }
        getDoodleManager().setDoodleEnable(enable)
    }


    fun loadDoodleModel(doodleModel: DoodleModel?, doodleLoadListener: DoodleLoadListener?) {
        if (PatchProxy.proxy(arrayOf(doodleModel, doodleLoadListener), this, changeQuickRedirect, false, 8675).isSupported) {
            return
        }
        // Both arguments may be null and are passed on to the manager unchanged.
        getDoodleManager().loadDoodleModel(doodleModel, doodleLoadListener)
    }

    fun loadSnapshot(data: ByteArray?) {
        if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 8676).isSupported) {
            return
        }
        // The raw bytes, including null, are passed through unchanged. How loading differs from
        // appending is decided by the manager.
        getDoodleManager().loadSnapshot(data)
    }

    fun appendSnapshot(data: ByteArray?) {
        if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 8677).isSupported) {
            return
        }
        getDoodleManager().appendSnapshot(data)
    }

    fun clearDoodles() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8678).isSupported) {
            return
        }
        // Clearing is delegated to the manager. This view keeps its children and attach flags.
        getDoodleManager().clearDoodles()
    }

    private fun getDoodleManager(): DoodleManager {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8669)
        // Unless PatchProxy supplies a manager, this returns the lazy instance and creates it on
        // the first call.
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as DoodleManager
        } else doodleManagerLazy.value
    }
}
