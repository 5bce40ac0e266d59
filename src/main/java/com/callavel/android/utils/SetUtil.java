/*
 * Returns o's position in the set's iteration order, or -1 when no element equals it.
 */
package com.callavel.android.utils;

import java.util.Set;

public class SetUtil {
    public static int indexOf(Set<?> set, Object o) {
        int index = 0;
        for (Object i : set) {
            if (i.equals(o)) {
                return index;
            }
            index++;
        }
        return -1;
    }
}
