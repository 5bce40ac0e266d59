package android.support.v4.util;

import android.util.SparseArray;

/**
 * Stand-in for the support library's SparseArrayCompat (the pre-AndroidX support library is not
 * served): the members Material CalendarView 1.4.3 calls, kept in a SparseArray.
 */
public class SparseArrayCompat<E> {

    private final SparseArray<E> values = new SparseArray<>();

    public E get(int key) {
        return values.get(key);
    }

    public void put(int key, E value) {
        values.put(key, value);
    }
}
