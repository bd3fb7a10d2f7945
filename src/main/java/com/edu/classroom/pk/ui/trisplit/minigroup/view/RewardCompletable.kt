/*
 * Completable source that plays the get_reward sound and completes as soon as play returns.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view

import com.edu.classroom.base.player.SoundPlayer
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

/**
 * Being an object, one shared instance serves every subscription.
 */
object RewardCompletable : CompletableOnSubscribe {
    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null

    override fun subscribe(emitter: CompletableEmitter) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(emitter),
                this,
                quickRedirect,
                false,
                13711
            ).isSupported
        ) {
            return
        }
        SoundPlayer.getInstance().play(R.raw.get_reward)
        emitter.onComplete()
    }
}
