/*
 * Singleton broadcaster: IObserver instances sit in a static list, and each notifyObservers call
 * hands the same EventMessage to them in registration order. A new instance always starts with
 * AnalysisEventObserver registered.
 */
package com.evdelix.core.server.observer;

import com.evdelix.core.interfaces.IObservable;
import com.evdelix.core.interfaces.IObserver;
import com.evdelix.core.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ObserverManager implements IObservable {
    private static ObserverManager mInstance;
    private static List<IObserver> mObservers;

    public static ObserverManager getInstance() {
        if (mInstance == null) {
            mInstance = new ObserverManager();
        }
        return mInstance;
    }

    private ObserverManager() {
        mObservers = new ArrayList<>();
        addObserver(new AnalysisEventObserver());
    }

    @Override
    public void addObserver(IObserver observer) {
        if (observer == null) throw new NullPointerException("observer == null");
        synchronized (this) {
            // Duplicates, judged by equals, are ignored, so an observer added twice is still
            // called once.
            if (!mObservers.contains(observer)) mObservers.add(observer);
        }
    }

    @Override
    public void removeObserver(IObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public void removeObservers() {
        // After this the next getInstance builds a fresh list that again holds only
        // AnalysisEventObserver.
        mObservers.clear();
        mObservers = null;
        mInstance = null;
    }

    @Override
    public void notifyObservers() {
        notifyObservers(new EventMessage());
    }

    @Override
    public void notifyObservers(EventMessage message) {
        LogUtil.d("notifyObservers : " + message.what);
        IObserver[] observerArrays;
        // Delivery runs over a copy taken under the lock, so observers added or removed during
        // delivery do not change the current round.
        synchronized (this) {
            int size = mObservers.size();
            observerArrays = new IObserver[size];
            mObservers.toArray(observerArrays);
        }

        if (observerArrays != null) {
            for (IObserver observer : observerArrays) {
                observer.update(message);
            }
        }
    }
}
