/*
 * Orders backends by ascending priority; a negative result puts o1 before o2.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.backend;

import java.util.Comparator;

final class BackendPriorityComparator implements Comparator {
    @Override
    public int compare(final Object o1, final Object o2) {
        return ((Backend) o1).getPriority() - ((Backend) o2).getPriority();
    }
}
