/*
 * Routes channel messages to per-type watchers: register pairs a payload type with a Wire message
 * class and a watcher, and dispatch decodes the payload with that class's ProtoAdapter and passes
 * the result on. A read-write lock lets dispatches run together while register and unregister get
 * exclusive access to both maps.
 */
package unnamed

import com.edu.daliai.middle.airoom.core.channel.watcher.MsgWatcher
import com.edu.daliai.middle.channel.dispatch.ChannelMsg
import com.edu.daliai.middle.common.tools.log.Logger2
import com.squareup.wire.ProtoAdapter
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

internal object MessageDispatcher {
    /**
     * Both maps share keys; registering a type again replaces its earlier class and watcher.
     */
    private val messageTypes: MutableMap<String, Class<out Any>> = LinkedHashMap()
    private val watchers: MutableMap<String, MsgWatcher> = LinkedHashMap()
    private val rwLock = ReentrantReadWriteLock()
    private val readLock = rwLock.readLock()
    private val writeLock = rwLock.writeLock()

    fun register(type: String, msg: Class<out Any>, watcher: MsgWatcher) {
        writeLock.withLock {
            try {
                messageTypes[type] = msg
                watchers[type] = watcher
            } catch (e: Throwable) {
                Logger2.error(MessageDispatcher::class.simpleName, "register-error", e)
            }
        }

    }

    fun unregister(type: String) {
        writeLock.withLock {
            try {
                messageTypes -= type
                watchers -= type
            } catch (e: Throwable) {
                Logger2.error(MessageDispatcher::class.simpleName, "unregister-error", e)
            }
        }

    }

    fun dispatch(msg: ChannelMsg) {
        readLock.withLock {
            try {
                // A message whose type has no registered class is dropped without logging.
                messageTypes[msg.payloadType]?.let {
                    // Decoded before the watcher lookup, even if no watcher is registered
                    val decoded = ProtoAdapter.get(it).decode(
                        msg.payload
                    )
                    // onMessage runs under the read lock, so a watcher calling register or
                    // unregister would wait on the write lock indefinitely.
                    watchers[msg.payloadType]?.onMessage(decoded)
                }
            } catch (e: Throwable) {
                // Decode and watcher failures are logged and not rethrown to the caller.
                Logger2.error(MessageDispatcher::class.simpleName, "handleMsg-error", e)
            }
        }
    }
}
