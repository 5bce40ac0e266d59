/*
 * Stand-in for PagerAdapter of the pre-AndroidX support library (not served by the registry), for
 * material-calendarview 1.4.3: AndroidX's PagerAdapter under the old name.
 */
package android.support.v4.view;

public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
