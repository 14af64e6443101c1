/*
 * Extends ArrayList so that a single listener is called after each mutating operation it
 * overrides, passing the list itself so the listener can read the new contents. Single-element and
 * bulk adds, removal by index or by value, set, clear and removal through its iterator each notify
 * at most once per call. Calls that report no change skip the notification. Clone is refused, and
 * equality also requires the same listener instance.
 */
package com.samsung.android.video360.upload;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A simple monitored list.
 * The class monitors the changes to the list and dispatches the event to the listener.
 */
public class MonitoredList<E> extends ArrayList<E> {
    /**
     * The listener may be null, in which case changes go unreported; because it is final, a list
     * never switches listeners.
     */
    private final Listener mListener;

    public MonitoredList(Listener listener) {
        mListener = listener;
    }

    public MonitoredList(Listener listener, int capacity) {
        super(capacity);
        mListener = listener;
    }

    public MonitoredList(Listener listener, Collection<? extends E> c) {
        // The elements are copied before mListener is assigned, so the initial contents never
        // produce a notification.
        super(c);
        mListener = listener;
    }

    private void notifyListener() {
        if (mListener != null) {
            mListener.onListModified(this);
        }
    }

    @Override
    public void add(int index, E object) {
        // Notification is unconditional here because super.add throws on a bad index before it is
        // reached. The same holds for remove(int) and set, so set notifies even when the new
        // element equals the old one.
        super.add(index, object);
        notifyListener();
    }

    @Override
    public boolean add(E object) {
        final boolean result = super.add(object);
        if (result) {
            notifyListener();
        }
        return result;
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> collection) {
        final boolean result = super.addAll(index, collection);
        if (result) {
            notifyListener();
        }
        return result;
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        final boolean result = super.addAll(collection);
        if (result) {
            notifyListener();
        }
        return result;
    }

    @Override
    public void clear() {
        // Emptiness is read before clearing because the list is always empty afterwards; clearing
        // an already empty list therefore sends nothing.
        final boolean isNotEmpty = !isEmpty();
        super.clear();
        if (isNotEmpty) {
            notifyListener();
        }
    }

    @Override
    public Object clone() {
        throw new RuntimeException("MonitoredList does not support clone");
    }

    @Override
    public boolean equals(Object object) {
        return object == this || (object instanceof MonitoredList
                && ((MonitoredList<E>)object).mListener == mListener
                && super.equals(object));
    }

    @Override
    public Iterator<E> iterator() {
        // The wrapper passes iteration through unchanged but adds a notification to its remove, so
        // removals made during iteration are reported too.
        return new MonitoredListIterator(super.iterator());
    }

    @Override
    public E remove(int index) {
        final E result = super.remove(index);
        notifyListener();
        return result;
    }

    @Override
    public boolean remove(Object object) {
        final boolean result = super.remove(object);
        if (result) {
            notifyListener();
        }
        return result;
    }

    @Override
    public E set(int index, E object) {
        final E result = super.set(index, object);
        notifyListener();
        return result;
    }

    private class MonitoredListIterator implements Iterator<E> {
        private final Iterator<E> mArrayListIterator;

        MonitoredListIterator(Iterator<E> iterator) {
            mArrayListIterator = iterator;
        }

        @Override
        public boolean hasNext() {
            return mArrayListIterator.hasNext();
        }

        @Override
        public E next() {
            return mArrayListIterator.next();
        }

        @Override
        public void remove() {
            mArrayListIterator.remove();
            notifyListener();
        }
    }

    /**
     * MonitoredList's only listener, gets notified by MonitoredList when
     * items are added to, moved within, or removed from the list
     */
    public interface Listener {
        void onListModified(List list);
    }
}
