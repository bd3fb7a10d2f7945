/*
 * Relays stimulate entities from two sources to registered callbacks. Messages on the
 * "stimulate_to_one" channel, and network responses whose body has a public String
 * stimulate_content field, both enter through dispatchEntity into a PublishProcessor. A background
 * subscriber hands each entity to notifyObservers, which moves to the main thread and calls every
 * observer whose filter accepts it. init must run before dispose, because dispose reads the
 * lateinit message listener. Most methods first ask PatchProxy whether a patch takes over the
 * call, and skip their own body when isSupported is true.
 */
package com.edu.classroom.stimulate

import android.os.Bundle
import com.bytedance.retrofit2.u
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.network.ResponseInterceptor
import com.edu.classroom.base.rx.subscribeFlowable
import com.edu.classroom.base.rx.subscribeObservableWithError
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.MessageListener
import com.edu.classroom.stimulate.core.StimulateLogger
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.stimulate.core.entity.StimulateEntity
import com.edu.classroom.stimulate.core.entity.toEntity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.stimulate.StimulateMessageToOne
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named

class StimulateManager @Inject constructor(
        private val messageDispatcher: MessageDispatcher,
        @Named("roomId")
        private val roomId: String
): StimulateSubscriber {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private lateinit var stimulateMessageObserver: MessageListener<StimulateMessageToOne>
    /**
     * Holds the publisher subscription and each pending main-thread delivery, so dispose cancels
     * them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * A PublishProcessor keeps nothing, so an entity dispatched before subscribeEntities
     * subscribes reaches no one.
     */
    private val publisher = PublishProcessor.create<StimulateEntity>()
    /**
     * Pairs are kept in registration order, and a duplicate registration is called once per copy
     * for each entity.
     */
    private val observers = mutableListOf<Pair<(StimulateEntity) -> Boolean, (StimulateEntity) -> Unit>>()

    override fun init() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 17301).isSupported) {
            return
        }
        // The publisher is subscribed before the message listener and interceptor are registered,
        // so no early entity is published with nothing listening.
        subscribeEntities()
        registerMessageObserver()
        registerInterceptor()
        StimulateLogger.i("init")
    }

    private fun subscribeEntities() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 17302).isSupported) {
            return
        }
        publisher.subscribeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribeFlowable(
                        onNext = {
                            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 17314).isSupported) {
                                return@subscribeFlowable
                            }
                            notifyObservers(it)
                        },
                        onError = {
                            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 17315).isSupported) {
                                return@subscribeFlowable
                            }
                            it.printStackTrace()
                        },
                        container = disposables
                )
    }

    private fun registerMessageObserver() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 17303).isSupported) {
            return
        }
        stimulateMessageObserver = object : MessageListener<StimulateMessageToOne> {
            override fun onMessage(one: StimulateMessageToOne?) {
                if (PatchProxy.proxy(arrayOf(one), this, changeQuickRedirect, false, 17316).isSupported) {
                    return
                }
                // A null message is dropped.
                one ?: return
                dispatchEntity(one.toEntity())
            }
        }
        // The listener is kept in a field so dispose can unsubscribe the same instance.
        messageDispatcher.subscribe("stimulate_to_one", stimulateMessageObserver)
    }

    private fun registerInterceptor() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 17304).isSupported) {
            return
        }
        // responseInterceptor is a property, built in the constructor before any method runs, so
        // dispose removes the very instance added here.
        ClassroomConfig2.instance.networkClient.addInterceptor(responseInterceptor)
    }

    private fun notifyObservers(entity: StimulateEntity) {
        if (PatchProxy.proxy(arrayOf(entity), this, changeQuickRedirect, false, 17305).isSupported) {
            return
        }
        // Each entity gets its own one-shot Observable so the observer loop runs on the main
        // thread. The subscription goes into disposables, so dispose cancels deliveries that have
        // not yet run.
        Observable.just(entity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableWithError(
                        onNext = {
                            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 17318).isSupported) {
                                return@subscribeObservableWithError
                            }
                            for (observer in observers) {
                                // An observer runs only if its filter returns true for the entity;
                                // with the default filter, that is every entity.
                                if (observer.first(it)) observer.second(it)
                            }
                        },
                        onError = {
                            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 17319).isSupported) {
                                return@subscribeObservableWithError
                            }
                            it.printStackTrace()
                        },
                        container = disposables
                )
    }

    override fun dispatchEntity(stimulateEntity: StimulateEntity) {
        if (PatchProxy.proxy(arrayOf(stimulateEntity), this, changeQuickRedirect, false, 17306).isSupported) {
            return
        }
        // Locking serialises onNext, since entities come both from the message listener and from
        // network responses, possibly on different threads, and Reactive Streams forbids
        // concurrent onNext calls.
        synchronized(publisher) {
            publisher.onNext(stimulateEntity)
        }
        StimulateLogger.i("receive_stimulate_message", Bundle().apply {
            putString("uid", stimulateEntity.uid)
            putString("content", stimulateEntity._stimulateContent)
        })
    }

    override fun subscribeStimulateEntity(observer: (StimulateEntity) -> Unit, filter: ((StimulateEntity) -> Boolean)?) {
        if (PatchProxy.proxy(arrayOf(observer, filter), this, changeQuickRedirect, false, 17307).isSupported) {
            return
        }
        // A null filter becomes one that accepts everything unless a patch answers otherwise.
        val filterFun = filter ?: { entity: StimulateEntity ->
            val result = PatchProxy.proxy(arrayOf(entity), this, changeQuickRedirect, false, 17321)
            if (result.isSupported) result.result as Boolean else true
        }
        observers.add(Pair(filterFun, observer))
    }

    override fun unsubscribeAll() {
        // This only drops callbacks. The message listener, interceptor and publisher subscription
        // stay active, so later entities are still published but reach nobody.
        observers.clear()
    }

    override fun dispose() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 17309).isSupported) {
            return
        }
        messageDispatcher.unsubscribe(stimulateMessageObserver)
        observers.clear()
        // Unlike dispose, clear leaves the container usable, so a later init can subscribe again.
        disposables.clear()
        ClassroomConfig2.instance.networkClient.removeInterceptor(responseInterceptor)
        StimulateLogger.i("release")
    }

    // Any response body with a String "stimulate_content" field is forwarded as a stimulate entity
    private val responseInterceptor = object : ResponseInterceptor {
        override fun onResponse(resp: u<*>) {
            val result = PatchProxy.proxy(arrayOf(resp), this, changeQuickRedirect, false, 17317)
            if (result.isSupported) {
                return
            }
            try {
                // If e() returns null, there is nothing to inspect.
                val body = resp.e() ?: return
                // getField finds only public fields, declared or inherited. A body without such a
                // field throws NoSuchFieldException, which the catch below swallows, so ordinary
                // responses pass through untouched.
                val stimulateContentField = body.javaClass.getField("stimulate_content")
                stimulateContentField.isAccessible = true
                // The check passes for a field declared as String or as a supertype such as Object
                // or CharSequence. A null or non-String value then fails the cast, and that
                // failure is swallowed too.
                if (stimulateContentField.type.isAssignableFrom(String::class.java)) {
                    val stimulateContent = stimulateContentField.get(body) as String
                    // The entity is attributed to the current user. For example, content "x"
                    // becomes StimulateEntity(userId, "x"), which then takes the same publisher
                    // path as pushed messages.
                    dispatchEntity(StimulateEntity(
                            ClassroomConfig2.instance.accountInfo.userId(),
                            stimulateContent
                    ))
                }
            } catch (ignore: Exception) {

            }
        }
    }
}
