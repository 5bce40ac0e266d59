/*
 * Fills the standard header layout. Each of the five compiled content slots becomes a view
 * stretched to fill its matching area, starting with the background.
 */
package de.rendavia.mobileshop.ticketmanager.ticket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderCompilation;
import de.tickeos.mobileshop.ticketmanager.R;

public class TicketHeaderViewEos extends TicketHeaderView
{
    public TicketHeaderViewEos(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Gives a view RelativeLayout match-parent params so it fills its area. Null views from
     * createView are ignored.
     */
    private void setFullSize(View v)
    {
        if (v != null)
        {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            v.setLayoutParams(lp);
        }
    }

    @Override
    int getLayoutResId()
    {
        return R.layout.tickeos_ticket_header;
    }

    @Override
    void populateHeader()
    {
        // A null view from createView still goes through addToHeaderArea, which then empties that
        // area so no content from an earlier bind remains.
        TicketHeaderCompilation compilation = getCompilation();
        View bg = createView(compilation.getBackgroundContent());
        setFullSize(bg);
        addToHeaderArea(R.id.tickeos_ticket_header_background, bg);

        View logo = createView(compilation.getLeftContent());
        setFullSize(logo);
        addToHeaderArea(R.id.tickeos_ticket_header_left, logo);

        View time = createView(compilation.getTopContent());
        setFullSize(time);
        addToHeaderArea(R.id.tickeos_ticket_header_top, time);

        View date = createView(compilation.getBottomContent());
        setFullSize(date);
        addToHeaderArea(R.id.tickeos_ticket_header_bottom, date);

        View icon = createView(compilation.getRightContent());
        setFullSize(icon);
        addToHeaderArea(R.id.tickeos_ticket_header_right, icon);
    }
}
