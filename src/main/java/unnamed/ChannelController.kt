/*
 * Runs a message channel's lifecycle: init logs parameters and configures polling, then open and
 * close start and stop the dispatcher and, for the short-term type, the poller. Open always closes
 * first, so repeated opens restart rather than stack.
 */
package unnamed

import com.edu.daliai.middle.airoom.core.channel.ChannelServiceProvider
import com.edu.daliai.middle.airoom.core.channel.ChannelType
import com.edu.daliai.middle.channel.dispatch.DispatchController
import com.edu.daliai.middle.channel.shortterm.LivePollingManager
import org.json.JSONObject

internal object ChannelController {
    private var channelType: ChannelType = ChannelType.SHORT_TERM

    fun init(params: Map<String, Any>) {
        ChannelServiceProvider.getChannelService().logAction("channel_init", JSONObject(params))
        // Both keys must be present as Strings, or the cast throws.
        LivePollingManager.configure(params["polling_url"] as String, params["room_id"] as String)
    }

    fun setChannelType(type: ChannelType) {
        // Closing before switching stops what the old type started, since close chooses the poller
        // by channelType.
        close()
        channelType = type
    }

    fun open() {
        ChannelServiceProvider.getChannelService().logAction("channel_open")
        close()
        DispatchController.start()
        when (channelType) {
            ChannelType.SHORT_TERM -> LivePollingManager.startPolling()
            else -> {
            }
        }
    }

    fun close() {
        ChannelServiceProvider.getChannelService().logAction("channel_close")
        DispatchController.stop()
        when (channelType) {
            ChannelType.SHORT_TERM -> LivePollingManager.stopPolling()
            else -> {
            }
        }
    }
}
