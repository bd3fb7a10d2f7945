/*
 * Exposes the playback-preload DAO; PreloadDatabase takes this interface but leaves getPreloadDao
 * abstract.
 */
package com.edu.classroom.base.preload

interface DaoProvider {

    fun getPreloadDao(): PreloadDao

}
