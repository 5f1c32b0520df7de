/*
 * Observers added here receive notifications, with or without an EventMessage, until they are
 * removed one at a time or all together.
 */
package com.evdelix.core.interfaces;

import com.evdelix.core.server.observer.EventMessage;

/**
 * <p>类描述：指定了被观察者的行为，所有被观察者都必须继承这个接口</p>
 */
public interface IObservable {

    void addObserver(IObserver observer);

    void removeObserver(IObserver observer);

    void removeObservers();

    void notifyObservers();

    void notifyObservers(EventMessage message);
}
