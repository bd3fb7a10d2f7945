/*
 * Checks that SoundManager plays loaded sounds by their keys only between initSoundPool and
 * release. Loading runs through loadSounds on a background coroutine scope, so awaitLoaded polls
 * playSound until a stream comes back. The @After release means each test starts without a pool.
 */
package com.bytedance.edu.pony.lesson.common.sound

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SoundManagerTest {

    @After
    fun release() = SoundManager.release()

    /**
     * Calls playSound every 10 ms for up to 3000 ms and returns the first non-null stream, or null
     * if none came in time. A null here makes the caller's assertNotNull fail.
     */
    private fun awaitLoaded(key: Int): Int? {
        val deadline = System.currentTimeMillis() + 3000
        var stream = SoundManager.playSound(key)
        while (stream == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            stream = SoundManager.playSound(key)
        }
        return stream
    }

    @Test
    fun lessonSoundsLoadAndPlayByTheirKeys() {
        SoundManager.initSoundPool()
        SoundManager.loadSounds(RuntimeEnvironment.getApplication(), CoroutineScope(Dispatchers.Default), soundIdMap)
        assertNotNull(awaitLoaded(1))
        assertNotNull(awaitLoaded(1004))
        // keys 7, 13, 15 and 26 name no sound
        assertNull(SoundManager.playSound(7))
    }

    @Test
    fun nothingPlaysWithoutAPoolOrAfterRelease() {
        SoundManager.loadSounds(RuntimeEnvironment.getApplication(), CoroutineScope(Dispatchers.Default), soundIdMap)
        // Gives the background load time to run, so the null below comes from the missing pool and
        // not from a load still in progress.
        Thread.sleep(200)
        assertNull(SoundManager.playSound(1))
        SoundManager.initSoundPool()
        SoundManager.loadSounds(RuntimeEnvironment.getApplication(), CoroutineScope(Dispatchers.Default), soundIdMap)
        assertNotNull(awaitLoaded(2))
        SoundManager.release()
        assertNull(SoundManager.playSound(2))
    }
}
