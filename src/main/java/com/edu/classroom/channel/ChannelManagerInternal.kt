/*
 * Runs the signaling channels: a priority channel, a general poll channel and any number of extra
 * pollers, started and stopped together from one request description. Messages from the priority
 * and general callbacks both go through a MessageRouter built with this instance as its listener.
 * onRouterMessageReceived then passes each message to every registered ChannelListener. init must
 * run before startChannel or stopChannel, because it creates the lateinit channels and router and
 * sets the flag that checkInit tests. Connection state changes come only from the priority channel
 * and go straight to listeners without routing.
 */
package com.edu.classroom.channel

import android.app.Application
import android.os.Bundle
import com.edu.classroom.channel.channel.ChannelConfig2
import com.edu.classroom.channel.channel.PriorityChannelCallback
import com.edu.classroom.channel.channel.PriorityChannelManager
import com.edu.classroom.channel.channel.transport.GeneralPollCallback
import com.edu.classroom.channel.channel.transport.GeneralPollChannel
import com.edu.classroom.channel.channel.transport.GeneralPollPoller
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.channel.message.listener.ChannelMessageListener
import com.edu.classroom.channel.monitor.ChannelQualityMonitor
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 管理信令拉取
 */
class ChannelManagerInternal : ChannelMessageListener,
    GeneralPollCallback,
    PriorityChannelCallback {

    /**
     * Volatile so a thread calling start or stop sees init's write; it is set before the channels
     * are built.
     */
    @Volatile
    private var initialized = false

    /**
     * Holds the extra pollers made by startChannel until stopChannel stops and clears them.
     */
    private val channelPollers = arrayListOf<GeneralPollPoller>()

    private lateinit var priorityChannel: PriorityChannelManager

    private lateinit var generalPollChannel: GeneralPollChannel

    private lateinit var messageRouter: MessageRouter

    /**
     * A set, so adding the same listener twice keeps one entry. Iteration works on a snapshot, so
     * a listener may add or remove listeners while being notified.
     */
    private val listeners = CopyOnWriteArraySet<ChannelListener>()


    fun init(application: Application) {
        initialized = true
        ChannelLogger.i(">>>ChannelManagerInternal.init()")
        priorityChannel = PriorityChannelManager(application, this)
        generalPollChannel = GeneralPollChannel(this)
        messageRouter = MessageRouter(this)
    }

    fun addListener(listener: ChannelListener?) {
        if (listener == null) {
            return
        }
        val extraInfo = Bundle().apply {
            putString("listener", listener.toString())
        }
        ChannelLogger.i("ChannelManagerInternal.registerConnectStateListener()", extraInfo)
        listeners.add(listener)
    }

    fun removeListener(listener: ChannelListener?) {
        if (listener == null) {
            return
        }
        val extraInfo = Bundle().apply {
            putString("listener", listener.toString())
        }
        ChannelLogger.i("ChannelManagerInternal.unregisterChannelLister()", extraInfo)
        listeners.remove(listener)
        // The quality log is sent each time a removal leaves the set empty, even if the removed
        // listener was never registered.
        if (listeners.size == 0) {
            ChannelLogger.i("ChannelManagerInternal.release")
            ChannelQualityMonitor.sendChannelQualityLog()
        }
    }

    fun startChannel(channelRequestInfo: ChannelRequestInfo) {
        checkInit()

        val extraInfo = Bundle().apply {
            putString("frontierUrl", channelRequestInfo.frontierUrl)
            putString("priorityUrl", channelRequestInfo.priorityUrl)
            putString("generalUrl", channelRequestInfo.generalUrl)
        }
        ChannelLogger.i("ChannelManagerInternal.startChannel()", extraInfo)

        // The decoder is stored globally before any channel starts, so the first messages received
        // are decoded with it.
        ChannelConfig2.decoder = channelRequestInfo.messageDecoder
        priorityChannel.start(channelRequestInfo.frontierUrl, channelRequestInfo.priorityUrl)
        generalPollChannel.start(channelRequestInfo.generalUrl)

        // Each URL gets its own poller with this instance as callback. A second start without a
        // stop adds more pollers beside the old ones.
        for (pollerUrl in channelRequestInfo.pollerUrls) {
            val roomShapePoller = GeneralPollPoller(this)
            roomShapePoller.start(pollerUrl)
            channelPollers.add(roomShapePoller)
        }
    }

    fun stopChannel() {
        checkInit()
        ChannelLogger.i("ChannelManagerInternal.stopChannel()")
        generalPollChannel.stop()
        priorityChannel.stop()
        for (poller in channelPollers) {
            poller.stop()
        }
        // Clearing lets the next startChannel begin with an empty poller list instead of stopping
        // dead pollers again.
        channelPollers.clear()
    }

    /**
     * Only the priority channel is paused; the general channel and pollers keep running.
     */
    fun pauseChannel() {
        priorityChannel.pause()
    }

    /**
     * Throws instead of failing later, so a missing init shows up as a clear message.
     */
    private fun checkInit() {
        if (!initialized) {
            ChannelLogger.e("ChannelManagerInternal.checkInit")
            throw IllegalStateException("please init ChannelManagerAgent first")
        }
    }

    /**
     * General and priority messages take the same path through the router and differ only in the
     * debug log.
     */
    override fun onGeneralMessageReceived(classroomMessage: ChannelMessage2) {
        ChannelLogger.d("ChannelManagerInternal.onGeneralMessageReceived()")
        messageRouter.route(classroomMessage)
    }

    override fun onPriorityMessageReceived(classroomMessage: ChannelMessage2) {
        ChannelLogger.d("ChannelManagerInternal.onPriorityMessageReceived()")
        messageRouter.route(classroomMessage)
    }

    /**
     * Skips the router: every listener gets the raw state value in set order.
     */
    override fun onPriorityConnectStateReceived(state: Int) {
        ChannelLogger.d("ChannelManagerInternal.onPriorityChannelConnectStateReceive()")
        listeners.forEach { listener ->
            listener?.onConnectStateChanged(state)
        }
    }

    /**
     * Fans one routed message out to all current listeners on the calling thread.
     */
    override fun onRouterMessageReceived(classroomMessage: ChannelMessage2) {
        ChannelLogger.d("ChannelManagerInternal.onRouterMessageReceived()")
        listeners.forEach { listener ->
            listener?.onMessageReceived(classroomMessage)
        }
    }

}
