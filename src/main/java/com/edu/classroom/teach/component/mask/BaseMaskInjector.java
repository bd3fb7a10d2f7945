/*
 * Static setters that write an event sink, a room id and a gesture helper straight into fields of
 * a BaseMaskFragment. Each method is one unchecked assignment, so a null argument is stored as
 * given and a later call replaces the earlier value.
 */
package com.edu.classroom.teach.component.mask;

import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.base.ui.GestureHub;

import javax.inject.Named;

public final class BaseMaskInjector {

    public static void injectAppLog(BaseMaskFragment instance, EventSink appLog) {
        instance.appLog = appLog;
    }

    @Named
    public static void injectRoomId(BaseMaskFragment instance, String roomId) {
        instance.roomId = roomId;
    }

    public static void injectGestureDetectHelper(BaseMaskFragment instance, GestureHub gestureDetectHelper) {
        instance.gestureDetectHelper = gestureDetectHelper;
    }
}
