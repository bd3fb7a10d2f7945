/*
 * Keeps rooms by id in a ConcurrentHashMap of weak references, so the map does not keep a room
 * alive and a lookup returns null once the room is collected. Replacing an id or clearing the map
 * destroys any room that is still live.
 */
package com.ss.video.rtc.oner.multiengine;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RtcRoomManager {

    /**
     * Entries whose room was collected stay in the map until removed or cleared.
     */
    private ConcurrentHashMap<String, WeakReference<OnerRtcRoom>> mRoomMap;

    public RtcRoomManager() {
        mRoomMap = new ConcurrentHashMap<>();
    }

    public void add(String roomId, OnerRtcRoom room) {
        WeakReference<OnerRtcRoom> w = mRoomMap.get(roomId);
        if (w != null) {
            OnerRtcRoom r = w.get();
            if (r != null) {
                r.destroy();
            }

        }

        WeakReference<OnerRtcRoom> weakRoom = new WeakReference<>(room);
        mRoomMap.put(roomId, weakRoom);
    }

    public OnerRtcRoom get(String roomId) {
        WeakReference<OnerRtcRoom> w = mRoomMap.get(roomId);
        return w != null ? w.get(): null;
    }

    public void remove(String roomId) {
        // Unlike add and clearAll, remove does not destroy the room.
        mRoomMap.remove(roomId);
    }

    public void clearAll() {
        for (WeakReference<OnerRtcRoom> weakRoom : mRoomMap.values()) {
            if (weakRoom != null) {
                OnerRtcRoom room = weakRoom.get();
                if (room != null) {
                    room.destroy();
                }
            }
        }

        mRoomMap.clear();
    }

    public Set<String> keySet() {
        return mRoomMap.keySet();
    }
}
