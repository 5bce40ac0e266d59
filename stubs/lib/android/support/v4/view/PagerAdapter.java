package android.support.v4.view;

/**
 * Stand-in for the support library's PagerAdapter (the pre-AndroidX support library is not served):
 * AndroidX's PagerAdapter under the old name, for Material CalendarView 1.4.3.
 */
public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
