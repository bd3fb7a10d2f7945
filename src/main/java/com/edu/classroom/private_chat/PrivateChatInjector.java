/*
 * Assigns injected values straight into a BasePrivateChatFragment's apertureProvider and applog
 * fields with no checks, so a null argument is stored as is.
 */
package com.edu.classroom.private_chat;

import com.edu.classroom.ApertureProvider;
import com.edu.classroom.base.event.EventSink;

public final class PrivateChatInjector {
    public static void setApertureProvider(BasePrivateChatFragment basePrivateChatFragment, ApertureProvider apertureProvider) {
        basePrivateChatFragment.apertureProvider = apertureProvider;
    }

    public static void setApplog(BasePrivateChatFragment basePrivateChatFragment, EventSink eventSink) {
        basePrivateChatFragment.applog = eventSink;
    }
}
