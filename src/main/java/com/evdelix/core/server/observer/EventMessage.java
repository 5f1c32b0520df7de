/*
 * Holds one event: what identifies it, obj carries its payload or a Context.
 */
package com.evdelix.core.server.observer;

public class EventMessage {
    Object what;
    Object obj;

    public EventMessage() {

    }

    public EventMessage(Object what, Object obj) {
        this.what = what;
        this.obj = obj;
    }
}
