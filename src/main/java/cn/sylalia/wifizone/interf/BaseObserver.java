/*
 * Gives subclasses a list of observers of type T with register, remove and read access.
 */
package cn.sylalia.wifizone.interf;

import java.util.ArrayList;
import java.util.List;

//观察者模式
public abstract class BaseObserver<T> {
    private transient List<T> mObservers = new ArrayList<>();

    /**
     * Null is skipped; the same observer can be added twice, and then one removal drops only its
     * first entry.
     */
    public void registerObserver(T observer) {
        if (observer != null)
            mObservers.add(observer);
    }

    public void removeObserver(T observer) {
        if (observer != null)
            mObservers.remove(observer);
    }

    /**
     * Returns the live list, so callers that change it change what later registration and removal
     * see.
     */
    public List<T> getObservers() {
        return mObservers;
    }
}
