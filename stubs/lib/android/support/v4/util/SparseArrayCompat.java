/*
 * Stand-in for SparseArrayCompat of the pre-AndroidX support library (not served by the registry),
 * for material-calendarview 1.4.3: AndroidX's SparseArrayCompat under the old name.
 */
package android.support.v4.util;

public class SparseArrayCompat<E> extends androidx.collection.SparseArrayCompat<E> {
}
