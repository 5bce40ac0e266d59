/*
 * Draws a row of page circles for a ViewPager and moves the filled circle when a page is selected.
 * Call setViewPager first. Until then, or while the pager has no adapter, the page count is zero:
 * the view measures to its padding plus one circle height and draws nothing. Only onPageSelected
 * changes the filled circle, so dragging between pages leaves it in place until the pager settles.
 */
package de.rendavia.mobileshop.ticketmanager.view.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import de.rendavia.mobileshop.ticketkauf.mticket.common.DisplayUtils;

/**
 * One circle per page of a ViewPager, centered in a row: the current page's circle is filled, the
 * others are outlined, all in the indicator color.
 */
public class TickeosCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;

    private ViewPager viewPager;
    private int currentPage;

    public TickeosCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DisplayUtils.dpToPx(4, context);
        gap = DisplayUtils.dpToPx(8, context);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(DisplayUtils.dpToPx(1, context));
    }

    /**
     * Moves this listener from any previous pager to the new one and takes the pager's current
     * page. requestLayout is needed because the measured width depends on the page count.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    private int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // For 3 pages with a radius of 4 dp and a gap of 8 dp, the content width is 3*8 + 2*8 = 40
        // dp before padding. The max keeps a zero count from subtracting a gap.
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        // The stroke width is added so that outlined circles are not clipped, since their stroke
        // reaches half its width past the radius on each side.
        int height = (int) (2 * radius + paint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float rowWidth = count * 2 * radius + (count - 1) * gap;
        // Starts at the centre of the first circle, centring the row in the full view width. Each
        // pass of the loop then advances by one diameter plus one gap.
        float x = (getWidth() - rowWidth) / 2f + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // The style is set for every circle because one paint draws both the filled and the
            // outlined circles.
            paint.setStyle(i == currentPage ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
