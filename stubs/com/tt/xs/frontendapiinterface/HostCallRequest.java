// Stand-in for the mini-game runtime's host request: the event a game asks the host for.
package com.tt.xs.frontendapiinterface;

public class HostCallRequest {
    private final String event;

    public HostCallRequest(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
