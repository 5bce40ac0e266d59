/*
 * Shows a ticket in a ViewPager with a circle page indicator and a decoded background image.
 * initViews inflates the layout and, on API 21 and later with an initialized backend, takes the
 * TicketCardHelper instance. setTicket sets the background, then either creates and registers the
 * page adapter on the first call after attachment or refreshes the existing one. It shows the
 * indicator, tinted with the header color, only when there is more than one page. Detaching from
 * the window clears and unregisters the adapter, so the next setTicket builds a new one.
 */
package de.rendavia.mobileshop.ticketmanager.ticket;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.common.DisplayUtils;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentColor;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentGradient;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketTemplate;
import de.rendavia.mobileshop.ticketmanager.view.pageindicator.TickeosCirclePageIndicator;
import de.rendavia.mticket.response.TicketCardHelper;
import de.tickeos.mobileshop.ticketmanager.R;

import java.io.ByteArrayInputStream;

/**
 * TicketPager
 * 
 * Displays a ticket in a ViewPager with a page indicator.
 */

public class TicketPager extends RelativeLayout
{

    private static final String TAG = TicketPager.class.getSimpleName();

    private ViewPager viewPager;
    private TicketPagerAdapter pagerAdapter;
    /**
     * Used only to derive the indicator color. It is created lazily on the first getHeaderColor
     * call and kept afterwards.
     */
    private TicketHeaderCompiler headerProvider;
    private TicketCardHelper ticketCardHelper;

    /**
     * Passed to the adapter only when the adapter is created, so it must be set before that
     * setTicket call.
     */
    private OnClickListener clickListener;
    private TickeosCirclePageIndicator pageIndicator;

    public TicketPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.tickeos_ticket_pager, this, true);

        viewPager = (ViewPager) findViewById(R.id.tickeos_ticket_view_pager);
        pageIndicator = (TickeosCirclePageIndicator) findViewById(R.id.tickeos_ticket_page_indicator);

        // Without the helper, adapters are never registered or unregistered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (BackendRegistry.isInitialized()) {
                ticketCardHelper = TicketCardHelper.getInstance();
            }
        }
    }

    /**
     * Picks one color from the compiled background: a color content gives its own color, a
     * gradient gives its first color, and anything else gives black. The compiler is built from
     * the first meta and template passed and reused on later calls, even with other arguments.
     */
    public int getHeaderColor(TicketMeta meta, TicketTemplate template)
    {
        int result;

        if (headerProvider == null) {
            headerProvider = new TicketHeaderCompiler(getContext(), meta, template);
        }

        if (headerProvider.getCompilation().getBackgroundContent() instanceof TicketHeaderContentColor)
        {
            TicketHeaderContentColor headerColor = (TicketHeaderContentColor) headerProvider.getCompilation().getBackgroundContent();
            result = DisplayUtils.parseColor(headerColor.getColor());
        } else
        {
            result = Color.BLACK;
        }

        // Checked after the color branch, which set black for gradients; this replaces that black
        // with the first gradient color, so colors [a, b] give a.
        if (headerProvider.getCompilation().getBackgroundContent() instanceof TicketHeaderContentGradient) {
            TicketHeaderContentGradient headerGradient = (TicketHeaderContentGradient) headerProvider.getCompilation().getBackgroundContent();
            result = DisplayUtils.parseColor(headerGradient.getColors().get(0));
        }

        return result;
    }

    /**
     * Decodes the template's Base64 background string into a bitmap drawable. Without a
     * background, or when decoding throws, the fallback_pixel resource is returned and the
     * exception logged.
     */
    public Drawable loadBackground(TicketTemplate ticketTemplate)
    {
        BitmapDrawable result = (BitmapDrawable) getResources().getDrawable(R.drawable.fallback_pixel);

        if (ticketTemplate.getDesign().getBackground() != null)
        {

            try
            {
                final ByteArrayInputStream imgIs = new ByteArrayInputStream(Base64.decode(ticketTemplate.getDesign().getBackground(), Base64.DEFAULT));
                final Bitmap bkg = BitmapFactory.decodeStream(imgIs);
                result = new BitmapDrawable(getResources(), bkg);

                imgIs.close();
            } catch (Exception e)
            {
                LogCat.stackTrace(TAG, e.getMessage(), e);
            }
        }

        return result;
    }

    /**
     * create and set ViewPager adapter,add listeners
     *
     * @param ticketMeta draw content in this pager
     */
    public void setTicket(Activity activity, TicketMeta ticketMeta, TicketTemplate template, String savedTicket) {
        viewPager.setBackgroundDrawable(loadBackground(template));

        // The adapter is created once per attachment to the window. Later calls only refresh it, and the meta, template
        // and savedTicket passed then do not reach the adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new TicketPagerAdapter(activity, ticketMeta, template, savedTicket);
            pagerAdapter.setClickListener(clickListener);
            viewPager.setAdapter(pagerAdapter);

            if (ticketCardHelper != null) {
                ticketCardHelper.register(activity, pagerAdapter);
            }
        } else {
            pagerAdapter.refresh();
        }

        // if pager has more than one page set page indicator, set background color for indicator and pager
        if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1) {
            pageIndicator.setVisibility(VISIBLE);
            pageIndicator.setViewPager(viewPager);
            pageIndicator.setIndicatorColor(getHeaderColor(ticketMeta, template));
        } else {
            pageIndicator.setVisibility(GONE);
        }
    }

    public void setPageClickListener(View.OnClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // The adapter is detached from the pager and unregistered before the field is cleared,
        // since unregister receives the same instance that was registered.
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        if (ticketCardHelper != null) {
            ticketCardHelper.unregister(getContext(), pagerAdapter);
        }
        // Nulling the field makes the next setTicket create and register a fresh adapter.
        pagerAdapter = null;
        super.onDetachedFromWindow();
    }
}
