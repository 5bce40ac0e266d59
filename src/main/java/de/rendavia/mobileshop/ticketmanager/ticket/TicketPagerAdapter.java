/*
 * Builds the pages of a ticket's ViewPager on demand: instantiateItem makes the card page for
 * position 0 and the barcode page for any other, and destroyItem takes them away again. Header
 * views made for the card are kept in a list while their page lives, so refresh can bind and
 * redraw them again. A page takes the click listener that is set when the page is created, so
 * setClickListener must come before the pager instantiates its pages.
 */
package de.rendavia.mobileshop.ticketmanager.ticket;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;

import de.rendavia.mobileshop.ticketkauf.mticket.common.DisplayUtils;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of one ticket. The first page is the ticket card: the header of the template (VDV or Eos
 * after the ticket's distribution method) followed by the ticket's title, description and
 * validity text. When the ticket has barcode content
 * (savedTicket, the Aztec content of the stored ticket), a second page shows it as an Aztec code.
 */
public class TicketPagerAdapter extends PagerAdapter
{
    private static final String TAG = TicketPagerAdapter.class.getSimpleName();

    private final Activity activity;
    private final TicketMeta ticketMeta;
    private final TicketTemplate template;
    private final String savedTicket;

    private View.OnClickListener clickListener;
    /**
     * Headers of live card pages: added in createTicketPage, removed in destroyItem and walked by
     * refresh.
     */
    private final List<TicketHeaderView> headers = new ArrayList<>();

    public TicketPagerAdapter(Activity activity, TicketMeta ticketMeta, TicketTemplate template, String savedTicket)
    {
        this.activity = activity;
        this.ticketMeta = ticketMeta;
        this.template = template;
        this.savedTicket = savedTicket;
    }

    public void setClickListener(View.OnClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    /**
     * Rebuilds the shown headers, so they follow the ticket's state at the current time.
     */
    public void refresh()
    {
        for (TicketHeaderView header : headers)
        {
            // Each header is bound again to the same meta and template before it redraws, the same
            // bind-then-show order as in createTicketPage.
            header.bind(ticketMeta, template);
            header.refresh();
        }
    }

    @Override
    public int getCount()
    {
        // A null or empty savedTicket gives the card alone; any other text adds the barcode page
        // at position 1.
        return TextUtils.isEmpty(savedTicket) ? 1 : 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Because getCount is at most 2, every position other than 0 is the barcode page.
        View page = position == 0 ? createTicketPage() : createBarcodePage();
        page.setOnClickListener(clickListener);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        View page = (View) object;
        container.removeView(page);
        // Only a card page has a TicketHeaderView as its first child, the header added before the
        // texts. Dropping it here stops refresh from touching a header whose page is gone.
        if (page instanceof ViewGroup && ((ViewGroup) page).getChildAt(0) instanceof TicketHeaderView)
        {
            headers.remove(((ViewGroup) page).getChildAt(0));
        }
    }

    private View createTicketPage()
    {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);

        // VDV tickets get the VDV header with its rows of fixed height, all others the Eos one.
        TicketHeaderView header = "vdv".equalsIgnoreCase(ticketMeta.getDistributionMethod())
                ? new TicketHeaderViewVDV(activity, null) : new TicketHeaderViewEos(activity, null);
        header.bind(ticketMeta, template);
        headers.add(header);
        // the VDV header sizes its rows itself: one, or two with a bottom row
        page.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                header instanceof TicketHeaderViewVDV ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : DisplayUtils.dpToPx(template.getDesign().getHeader().getHeight(), activity)));

        // 16 dp is converted to pixels. Each text gets the full amount at both sides, half of it
        // on top and none below.
        int padding = DisplayUtils.dpToPx(16, activity);
        addText(page, ticketMeta.getTitle(), 20, padding);
        addText(page, ticketMeta.getDescription(), 16, padding);
        addText(page, ticketMeta.getValidDatetimeString(), 16, padding);
        return page;
    }

    private void addText(LinearLayout page, String text, float size, int padding)
    {
        // A null or empty text adds no view, so a ticket without a description leaves no blank
        // gap.
        if (TextUtils.isEmpty(text))
        {
            return;
        }
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextSize(size);
        textView.setPadding(padding, padding / 2, padding, 0);
        page.addView(textView);
    }

    private View createBarcodePage()
    {
        ImageView barcode = new ImageView(activity);
        barcode.setScaleType(ImageView.ScaleType.FIT_CENTER);
        barcode.setBackgroundColor(Color.WHITE);
        int padding = DisplayUtils.dpToPx(24, activity);
        barcode.setPadding(padding, padding, padding, padding);
        try
        {
            // Width and height 0 make AztecWriter return the code at its smallest size, one matrix
            // cell per pixel. FIT_CENTER then scales that small bitmap up to the view.
            BitMatrix matrix = new AztecWriter().encode(savedTicket, BarcodeFormat.AZTEC, 0, 0);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            for (int x = 0; x < matrix.getWidth(); x++)
            {
                for (int y = 0; y < matrix.getHeight(); y++)
                {
                    // Set cells become black pixels and unset ones white. The white background and
                    // the 24 dp padding keep a quiet zone around the code.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            barcode.setImageBitmap(bitmap);
        } catch (IllegalArgumentException e)
        {
            // When encoding fails, the page is still returned as an empty white image, so the
            // pager keeps its second page.
            LogCat.stackTrace(TAG, "Encoding the ticket barcode failed", e);
        }
        return barcode;
    }
}
