/*
 * Fills the VDV header layout and sizes its areas from the template's header height in dp.
 * Background, left and right content are placed only when their view exists. Left and right keep
 * their natural size and are centered vertically. The bottom area is shown only when bottom
 * content exists, and the background is then made twice as tall to cover both rows.
 */
package de.rendavia.mobileshop.ticketmanager.ticket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.rendavia.mobileshop.ticketkauf.mticket.common.DisplayUtils;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeader;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderCompilation;
import de.tickeos.mobileshop.ticketmanager.R;

public class TicketHeaderViewVDV extends TicketHeaderView
{
    public TicketHeaderViewVDV(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private void setAreaHeight(int headerAreaIndex, int headerHeight)
    {
        ViewGroup headerArea = getHeaderArea(headerAreaIndex);
        setGroupHeight(headerArea, headerHeight);
    }

    private void setGroupHeight(ViewGroup v, int headerHeight)
    {
        // Converts the dp height to pixels and writes it into the existing layout params.
        // requestLayout makes the change take effect, and a null group is skipped.
        int pixelHeight = DisplayUtils.dpToPx(headerHeight, getContext());
        if (v != null)
        {
            v.getLayoutParams().height = pixelHeight;
            v.requestLayout();
        }
    }

    @Override
    int getLayoutResId()
    {
        return R.layout.tickeos_ticket_header_vdv;
    }

    @Override
    void populateHeader()
    {
        TicketHeader header = getHeader();
        int headerHeight = header.getHeight();
        TicketHeaderCompilation compilation = getCompilation();

        View bg = createView(compilation.getBackgroundContent());
        View logo = createView(compilation.getLeftContent());
        View right = createView(compilation.getRightContent());
        View bottomRight = createView(compilation.getBottomContent());

        // Null views skip addToHeaderArea, so the area keeps whatever an earlier bind put there.
        if (bg != null)
        {
            addToHeaderArea(R.id.tickeos_ticket_header_background, bg);
        }
        if (logo != null)
        {
            // Wrap-content size with vertical centering keeps the logo at its natural size against
            // the left side.
            final LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            logo.setLayoutParams(linearLayoutParams);
            addToHeaderArea(R.id.tickeos_ticket_header_left, logo);
        }
        if (right != null)
        {
            final LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Same treatment as the logo, but pinned to the right side.
            linearLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            right.setLayoutParams(linearLayoutParams);
            addToHeaderArea(R.id.tickeos_ticket_header_right, right);
        }
        ViewGroup bottomArea = getHeaderArea(R.id.tickeos_ticket_header_bottom);
        {
            if (bottomRight == null)
            {
                bottomArea.setVisibility(View.GONE);
            }
            if (bottomRight != null)
            {
                // A bottom view that is itself a ViewGroup is also given the header height.
                if (bottomRight instanceof ViewGroup)
                {
                    ViewGroup date = (ViewGroup) bottomRight;
                    setGroupHeight(date, headerHeight);
                }
                addToHeaderArea(R.id.tickeos_ticket_header_bottom, bottomRight);
                bottomArea.setVisibility(View.VISIBLE);
            }
        }
        setAreaHeight(R.id.tickeos_ticket_header_left, headerHeight);
        setAreaHeight(R.id.tickeos_ticket_header_right, headerHeight);
        setAreaHeight(R.id.tickeos_ticket_header_bottom, headerHeight);
        // the background also covers the bottom area while that one is shown
        if (bottomRight == null)
        {
            setAreaHeight(R.id.tickeos_ticket_header_background, headerHeight);
        } else
        {
            // For example, a header height of 60 dp gives 60 dp rows and a 120 dp background
            // spanning the top row and the visible bottom row.
            setAreaHeight(R.id.tickeos_ticket_header_background, (headerHeight * 2));
        }
    }
}
