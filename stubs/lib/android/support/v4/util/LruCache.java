/*
 * Stand-in for the support library's LruCache (com.android.support:support-v4, pre-AndroidX and not
 * served), which android-maps-utils 0.4.3 caches its clusters in: the AndroidX LruCache that
 * replaced it, under the old name.
 */
package android.support.v4.util;

public class LruCache<K, V> extends androidx.collection.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
