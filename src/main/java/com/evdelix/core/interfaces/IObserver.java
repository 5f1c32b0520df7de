/*
 * Receives each EventMessage from an IObservable it is registered with.
 */
package com.evdelix.core.interfaces;

import com.evdelix.core.server.observer.EventMessage;

public interface IObserver {

    void update(EventMessage message);
}
