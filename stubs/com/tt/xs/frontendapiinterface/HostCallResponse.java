// Stand-in for the mini-game runtime's host response: the handler's answer, or none when no handler has the event.
package com.tt.xs.frontendapiinterface;

public class HostCallResponse {
    private final boolean handled;
    private final String data;

    public HostCallResponse(boolean handled, String data) {
        this.handled = handled;
        this.data = data;
    }

    public boolean isHandled() { return handled; }
    public String getData() { return data; }
}
