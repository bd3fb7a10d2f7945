/*
 * Routes each incoming channel message to the listeners subscribed to its type, first decoding it
 * with the decoder registered for that type if there is one. Each dispatch or posted action
 * becomes a coroutine on a main scope, chained to the one before it through previous. Decoding can
 * therefore overlap, while listeners and posted actions run strictly in arrival order. Decoders
 * live in a mutable copy of the injected map, and release clears the listeners and cancels the
 * scope.
 */
package com.edu.classroom.message

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.channel.message.MessageLog
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.channel.monitor.ChannelQualityMonitor
import edu.drariza.common.Fsm
import edu.drariza.common.UserState
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ClassroomScope
class MessageDispatcher2 @Inject constructor(
    val decoders: Map<String, @JvmSuppressWildcards MessageDecoder<*>>
) : MessageDispatcher, CoroutineScope {
    /**
     * MainScope pairs a SupervisorJob with the main dispatcher, so one failed dispatch cancels
     * neither the scope nor the dispatches after it.
     */
    private val scope = MainScope()
    /**
     * Together with userStateType, marks the message types whose decoded values carry sequence ids
     * for updateSequenceIds.
     */
    private val fsmType = "fsm"
    private val userStateType = "user_state"
    private val observersByType = HashMap<String, MutableList<MessageListener<Any>>>()
    private val secondaryObserversByType = HashMap<String, MutableList<MessageListener<Any>>>()
    private val disposables = CompositeDisposable()
    /** The last message's dispatch: the next one's listeners wait for it. */
    private var previous: Job? = null
    /**
     * Copies the injected decoders into a mutable map on first use, so registerDecoder and
     * unregisterDecoder change the copy and not the injected map.
     */
    private val lazyDecoders = lazy {
        LinkedHashMap<String, MessageDecoder<*>>().apply {
            putAll(decoders)
        }
    }

    // The poll and the priority channel dispatch from their own threads: the chain of dispatches is
    // swapped under one lock.
    @Synchronized
    override fun dispatch(message: ChannelMessage2) {
        val type = message.type
        // Looked up once at dispatch time, so a decoder registered or removed afterwards does not
        // affect this message.
        val decoder = lazyDecoders.value[type]
        // Listeners run on the main scope. Only decoding moves to the decoder's own context. Any
        // throw is logged by DispatchErrorHandler and stops only this message. Decodes may end in
        // any order; listeners get the messages in the order they came.
        val before = previous
        previous = launch(DispatchErrorHandler(CoroutineExceptionHandler)) {
            val entity = if (decoder != null) {
                withContext(decoder.getCoroutineScope()) {
                    decoder.decode(message)
                }
            } else {
                // With no decoder, listeners get the raw value unchanged, which may be null.
                message.value
            }
            // Example: message A takes 50 ms to decode and the next message B takes 5 ms. B
            // finishes decoding first but waits here until A's job completes, so listeners see A
            // and then B. join also returns when A has failed, so a failed message does not hold
            // up the chain.
            before?.join()

            // Runs after the join so that sequence ids and the quality monitor also follow arrival
            // order.
            updateSequenceIds(message, type, entity)

            // For the same type, secondary listeners are called before the primary ones.
            secondaryObserversByType[type]?.forEach {
                it.onMessage(entity)
            }
            observersByType[type]?.forEach {
                it.onMessage(entity)
            }
        }
    }

    @Synchronized
    override fun post(action: () -> Unit) {
        val before = previous
        // Joins the same chain as dispatches: the action runs on the main scope only after every
        // earlier dispatch or posted action has finished.
        previous = launch(DispatchErrorHandler(CoroutineExceptionHandler)) {
            before?.join()
            action()
        }
    }

    /**
     * Copies the seq id and update time from a decoded Fsm or UserState back onto the message,
     * then reports the message to the quality monitor. A null result returns early and is not
     * reported.
     */
    private fun updateSequenceIds(message: ChannelMessage2, type: String, result: Any?) {
        if(result == null) return
        if(fsmType == type && result is Fsm) {
            message.fsmSeqId = result.seq_id
            message.updateTime = result.update_time_ms
        }
        if(userStateType == type && result is UserState) {
            message.userStateSeqId = result.seq_id
            message.updateTime = result.update_time_ms
        }
        ChannelQualityMonitor.onMessageReceived(message)
    }

    override fun <T> subscribe(type: String, observer: MessageListener<T>) {
        // The cast is unchecked. A listener whose type does not match what the type's decoder
        // yields fails inside its dispatch coroutine, where the throw is only logged.
        val ob = observer as MessageListener<Any>
        val subscribedListeners = observersByType[type]
        if (subscribedListeners == null) {
            observersByType[type] = mutableListOf(ob)
        } else {
            // A listener is added once per type, compared by equals, so subscribing it again is a
            // no-op. Subscribing it to another type adds it there as well.
            if (!subscribedListeners.contains(ob)) {
                subscribedListeners.add(ob)
            }
        }
    }

    override fun <T> unsubscribe(observer: MessageListener<T>) {
        val ob = observer as MessageListener<Any>
        // Removes the listener from every type's list; lists left empty stay in the map.
        observersByType.values.forEach { list ->
            list.remove(ob)
        }
    }

    /**
     * The scope stays alive, so later dispatches still decode and update sequence ids but reach no
     * listeners.
     */
    override fun clear() {
        observersByType.clear()
        secondaryObserversByType.clear()
        disposables.dispose()
    }

    override fun registerDecoder(type: String, decoder: MessageDecoder<*>) {
        // Replaces any decoder already registered for the type; only messages dispatched
        // afterwards use it.
        lazyDecoders.value[type] = decoder
    }

    override fun unregisterDecoder(type: String) {
        lazyDecoders.value.remove(type)
    }

    override fun release() {
        clear()
        // After the scope is cancelled, jobs launched by later dispatch or post calls start
        // cancelled and their bodies never run.
        coroutineContext.cancel()
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Built with CoroutineExceptionHandler's key, so launch uses it as the handler for throws from
     * decoding, listeners or posted actions.
     */
    class DispatchErrorHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            MessageLog.e("message dispatch error", exception)
        }
    }
}
