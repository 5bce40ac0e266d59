/*
 * Builds a ticket's header from template-driven content pieces and places them into named areas of
 * an inflated layout. The constructor inflates the subclass's layout and records each known area
 * container it finds. bind stores the ticket meta and template, builds a TicketHeaderCompiler from
 * them, empties the refresh set and asks the subclass to populate the header. The subclass then
 * turns each compiled content into a view with createView and puts it into an area with
 * addToHeaderArea. Views that need periodic updates are kept in a set, and refresh drives them.
 */
package de.rendavia.mobileshop.ticketmanager.ticket;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.common.DisplayUtils;
import de.rendavia.mobileshop.ticketkauf.mticket.common.TicketDisplayLog;
import de.rendavia.mobileshop.ticketkauf.mticket.model.log.LogMessage;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeader;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderAnimationParamsCircular;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderAnimationParamsLinear;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderCompilation;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContent;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentAnalogClock;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentColor;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentCountDown;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentCountUp;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentGradient;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentImage;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentImageAnimated;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentImageGyroscope;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentSecurityDots;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentText;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketTemplate;
import de.rendavia.mobileshop.ticketmanager.view.Refreshable;
import de.rendavia.mobileshop.ticketmanager.view.clock.TickeosTicketClock;
import de.rendavia.mobileshop.ticketmanager.view.ticket.AcceleratorView;
import de.rendavia.mobileshop.ticketmanager.view.ticket.AnimationView;
import de.rendavia.mobileshop.ticketmanager.view.ticket.CircularAnimationView;
import de.rendavia.mobileshop.ticketmanager.view.ticket.CountDownView;
import de.rendavia.mobileshop.ticketmanager.view.ticket.CountUpView;
import de.rendavia.mobileshop.ticketmanager.view.ticket.LinearAnimationView;
import de.rendavia.mobileshop.ticketmanager.view.ticket.SecurityDotsView;
import de.rendavia.mticket.response.ImageLoader;
import de.rendavia.mticket.response.MessageBuilder;
import de.tickeos.mobileshop.ticketmanager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TicketHeaderView extends RelativeLayout implements Refreshable
{
    private static final String TAG = TicketHeaderView.class.getSimpleName();

    /**
     * Resource ids of the five possible header areas, looked up in every inflated layout. A
     * subclass layout may contain only some of them.
     */
    private static List<Integer> headerAreaIds = new ArrayList<>(5);

    static
    {
        headerAreaIds.add(R.id.tickeos_ticket_header_background);
        headerAreaIds.add(R.id.tickeos_ticket_header_left);
        headerAreaIds.add(R.id.tickeos_ticket_header_right);
        headerAreaIds.add(R.id.tickeos_ticket_header_top);
        headerAreaIds.add(R.id.tickeos_ticket_header_bottom);
    }

    /**
     * Children that must be updated on each refresh call. Only gyroscope image views are added,
     * and bind empties the set before rebuilding.
     */
    private Set<Refreshable> refreshables = new HashSet<>();
    /**
     * Maps an area resource id to its container and holds only the areas actually found in the
     * inflated layout.
     */
    private HashMap<Integer, ViewGroup> headerAreas = new HashMap<>(5);
    /**
     * Set by bind. Most builders below read meta and template, so they must not run before bind.
     */
    private TicketMeta ticketMeta;
    private TicketTemplate ticketTemplate;
    private ViewGroup contentView;
    /**
     * Recreated on each bind from the current meta and template, and getCompilation reads from it.
     */
    private TicketHeaderCompiler compiler;

    public TicketHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // initViews calls the abstract getLayoutResId during construction, before the subclass
        // constructor body runs. Implementations must therefore return a constant and not rely on
        // subclass fields.
        initViews();
    }

    /**
     * Resolves a design image key to a drawable through the template's image map, which gives the
     * loader key. A missing entry is logged locally, reported as a failure for this ticket and
     * replaced by the fallback_pixel resource instead of failing.
     */
    private Drawable getTemplateDrawable(String key)
    {
        Drawable image;
        if (ticketTemplate.getDesign().getImages().containsKey(key))
        {
            String imageKey = ticketTemplate.getDesign().getImages().get(key);
            image = ImageLoader.loadDrawable(getContext(), imageKey);
        } else
        {
            String errorMessage = "The image \"" + key
                    + "\" could not be found. Probably the TicketTemplate is configured wrong. Using \"fallback_pixel\" image.";
            LogCat.e(TAG, "getDrawable(String): " + errorMessage);
            LogMessage errorLog = TicketDisplayLog.createFailureLog(ticketMeta.getTicketId(), errorMessage);
            TicketDisplayLog.sendLog(getContext(), errorLog);
            image = getResources().getDrawable(R.drawable.fallback_pixel);
        }
        return image;
    }

    /**
     * Returns a plain View whose background is a linear gradient. Only the value "horizontal",
     * matched without regard to case, runs left to right; any other value runs top to bottom. For
     * example, two colors with orientation "Horizontal" give a two-entry color array drawn left to
     * right.
     */
    private View createGradientView(TicketHeaderContentGradient headerGradient)
    {
        View gradientView = new View(getContext());

        GradientDrawable.Orientation orientation = headerGradient.getOrientation().equalsIgnoreCase("horizontal")
                ? GradientDrawable.Orientation.LEFT_RIGHT
                : GradientDrawable.Orientation.TOP_BOTTOM;

        int numColors = headerGradient.getColors().size();
        // Only one to three colors are accepted. Outside that range the count is logged and the
        // view is returned without a background.
        if (numColors < 1 || numColors > 3)
        {
            LogCat.e(TAG, "Error in createGradientView: " + numColors + " colors found.");
        } else
        {
            int[] colors = new int[numColors];
            for (int i = 0; i < headerGradient.getColors().size(); i++)
            {
                colors[i] = DisplayUtils.parseColor(headerGradient.getColors().get(i));
            }

            GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
            gradientView.setBackgroundDrawable(gradientDrawable);
        }

        return gradientView;

    }

    /**
     * Applies color, size, font style and alignment from the text content, and forces a single
     * line that is ellipsized at the end.
     */
    private void applyTextStyle(TextView textView, TicketHeaderContentText contentText)
    {
        textView.setTextColor(DisplayUtils.parseColor(contentText.getTextColor()));

        // The single-argument setTextSize interprets the value in scaled pixels (sp).
        textView.setTextSize(contentText.getTextSize());
        if (contentText.isBold())
        {
            textView.setTypeface(null, Typeface.BOLD);
        }
        if (contentText.isItalic())
        {
            textView.setTypeface(null, Typeface.ITALIC);
        }
        // Each check overwrites the typeface, so with both flags set the last check wins and the
        // text ends up bold italic, not only italic.
        if (contentText.isBold() && contentText.isItalic())
        {
            textView.setTypeface(null, Typeface.BOLD_ITALIC);
        }

        // Alignment matching ignores case. Only "center" and "right" are recognised, and every
        // other value left-aligns.
        if (contentText.getAlignment().equalsIgnoreCase("center"))
        {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if (contentText.getAlignment().equalsIgnoreCase("right"))
        {
            textView.setGravity(Gravity.RIGHT);
        } else
        {
            textView.setGravity(Gravity.LEFT);
        }

        // single line only, ellipsized at the end
        textView.setSingleLine(true);
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    private void initViews()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view itself, so contentView is the header's
        // own root and the areas are searched beneath it.
        contentView = (ViewGroup) inflater.inflate(getLayoutResId(), this, true);

        for (Integer headerAreaId : headerAreaIds)
        {
            ViewGroup headerAreaView = (ViewGroup) contentView.findViewById(headerAreaId);
            // Areas missing from the subclass layout are skipped, so getHeaderArea returns null
            // for them and addToHeaderArea logs instead of adding.
            if (headerAreaView != null)
            {
                headerAreas.put(headerAreaId, headerAreaView);
            }
        }
    }

    @Override
    public void refresh()
    {
        if (refreshables != null)
        {
            for (Refreshable refreshable : refreshables)
            {
                if (refreshable != null)
                {
                    refreshable.refresh();
                }
            }
        }
    }

    /**
     * Maps one compiled content to a concrete view by its runtime type. Returns null for a null or
     * unrecognised content, or when building throws. Failures are logged and reported for the
     * ticket instead of being rethrown, so one broken area does not stop the others from being
     * populated.
     */
    public View createView(TicketHeaderContent ticketHeaderContent)
    {
        View view = null;
        try
        {
            if (ticketHeaderContent instanceof TicketHeaderContentCountDown)
            {
                TicketHeaderContentCountDown contentCountDown = (TicketHeaderContentCountDown) ticketHeaderContent;

                // The countdown ends at the start of the next period of the header's configured
                // period, computed from the ticket meta.
                long endDate = ticketMeta.getNextPeriodBegin(getContext(),
                        ticketTemplate.getDesign().getHeader().getPeriod(), true);
                CountDownView countDownView = new CountDownView(getContext(), contentCountDown,
                        endDate);
                applyTextStyle(countDownView, contentCountDown);
                view = countDownView;
            } else if (ticketHeaderContent instanceof TicketHeaderContentCountUp)
            {
                TicketHeaderContentCountUp contentCountUp = (TicketHeaderContentCountUp) ticketHeaderContent;

                CountUpView countUpView = new CountUpView(getContext(), contentCountUp,
                        ticketTemplate, ticketMeta);
                applyTextStyle(countUpView, contentCountUp);
                // Counting starts right away, as soon as the view is built.
                countUpView.startCounting();
                view = countUpView;
            } else if (ticketHeaderContent instanceof TicketHeaderContentText)
            {
                TicketHeaderContentText contentText = (TicketHeaderContentText) ticketHeaderContent;

                TextView textView = new TextView(getContext());
                textView.setText(contentText.getText());
                applyTextStyle(textView, contentText);
                view = textView;
            } else if (ticketHeaderContent instanceof TicketHeaderContentColor)
            {
                TicketHeaderContentColor contentColor = (TicketHeaderContentColor) ticketHeaderContent;

                View colorView = new View(getContext());
                colorView.setBackgroundColor(DisplayUtils.parseColor(contentColor.getColor()));
                view = colorView;
            } else if (ticketHeaderContent instanceof TicketHeaderContentGradient)
            {
                TicketHeaderContentGradient contentGradient = (TicketHeaderContentGradient) ticketHeaderContent;
                view = createGradientView(contentGradient);
            } else if (ticketHeaderContent instanceof TicketHeaderContentAnalogClock)
            {
                TicketHeaderContentAnalogClock contentAnalogClock = (TicketHeaderContentAnalogClock) ticketHeaderContent;
                view = new TickeosTicketClock(getContext(), DisplayUtils.parseColor(contentAnalogClock.getColor()));
            } else if (ticketHeaderContent instanceof TicketHeaderContentImage)
            {
                // The animated and gyroscope checks sit inside the image branch and come before
                // the plain image case. They are image subtypes and would otherwise be shown as
                // static images.
                if (ticketHeaderContent instanceof TicketHeaderContentImageAnimated)
                {
                    TicketHeaderContentImageAnimated contentImageAnimated = (TicketHeaderContentImageAnimated) ticketHeaderContent;
                    view = createAnimatedImageView(contentImageAnimated);
                } else if (ticketHeaderContent instanceof TicketHeaderContentImageGyroscope)
                {
                    TicketHeaderContentImageGyroscope contentImageGyroscope = (TicketHeaderContentImageGyroscope) ticketHeaderContent;
                    AcceleratorView accelView = new AcceleratorView(getContext(), getTemplateDrawable(contentImageGyroscope.getImageName()));
                    // This is the only content type registered for refresh. It returns directly
                    // instead of reaching the common return.
                    refreshables.add(accelView);
                    return accelView;
                } else
                {
                    TicketHeaderContentImage contentImage = (TicketHeaderContentImage) ticketHeaderContent;
                    view = createImageView(contentImage);
                }
            } else if (ticketHeaderContent instanceof TicketHeaderContentSecurityDots)
            {
                view = createSecurityDotsView((TicketHeaderContentSecurityDots) ticketHeaderContent);
            }
        } catch (Exception e)
        {
            // The message names the content and the ticket id. The exception's class name and
            // message are then appended after "failed.".
            String errorMessage = MessageBuilder.build("Creation of view \"").append(ticketHeaderContent.getName()).append("\"").append(" for Ticket ")
                    .append(ticketMeta.getTicketId()).append(" failed. ").toString();
            errorMessage = MessageBuilder.build(errorMessage).append(e.getClass().getSimpleName()).append(": ").append(e.getMessage()).toString();
            LogCat.e(TAG, "createView: " + errorMessage);
            LogMessage errorLog = TicketDisplayLog.createFailureLog(ticketMeta.getTicketId(), errorMessage);
            TicketDisplayLog.sendLog(getContext(), errorLog);
        }
        return view;
    }

    // this is used by subclasses to position content views in different header layouts
    abstract void populateHeader();

    // we need a different layout resource for different header types
    abstract int getLayoutResId();

    /**
     * Despite the parameter name, the key is an area resource id such as
     * R.id.tickeos_ticket_header_left. Returns null for an area the layout lacks.
     */
    protected ViewGroup getHeaderArea(int headerAreaIndex)
    {
        return headerAreas.get(headerAreaIndex);
    }

    public ImageView createImageView(TicketHeaderContentImage ticketHeaderContentImage)
    {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(getTemplateDrawable(ticketHeaderContentImage.getImageName()));
        // Center-crop scaling fills the whole view and trims any part of the image that exceeds
        // the view's aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    protected TicketHeader getHeader()
    {
        return ticketTemplate.getDesign().getHeader();
    }

    /**
     * Usable only after bind, since the compiler is created there.
     */
    protected TicketHeaderCompilation getCompilation()
    {
        return compiler.getCompilation();
    }

    /**
     * Chooses the animation view by the type of the params. Linear params get a
     * LinearAnimationView; any other params are cast to the circular type, so params of neither
     * type raise a ClassCastException that createView catches.
     */
    public AnimationView createAnimatedImageView(TicketHeaderContentImageAnimated ticketHeaderContentImageAnimated)
    {
        AnimationView animatedView;

        Drawable animatedImage = getTemplateDrawable(ticketHeaderContentImageAnimated.getImageName());

        if (ticketHeaderContentImageAnimated.getAnimationParams() instanceof TicketHeaderAnimationParamsLinear)
        {
            animatedView = new LinearAnimationView(getContext());

            TicketHeaderAnimationParamsLinear animationParams = (TicketHeaderAnimationParamsLinear) ticketHeaderContentImageAnimated.getAnimationParams();
            ((LinearAnimationView) animatedView).bindLinearAnimation(animationParams, animatedImage);

        } else // ticketHeaderContentImageAnimated.getAnimationParams() instanceof TicketHeaderAnimationParamsCircular
        {
            animatedView = new CircularAnimationView(getContext());

            TicketHeaderAnimationParamsCircular animationParams = (TicketHeaderAnimationParamsCircular) ticketHeaderContentImageAnimated.getAnimationParams();
            ((CircularAnimationView) animatedView).bindCircularAnimation(animationParams, animatedImage);
        }

        return animatedView;
    }

    public SecurityDotsView createSecurityDotsView(TicketHeaderContentSecurityDots contentSecurityDots)
    {
        // The dots view receives the header height from the template design.
        return new SecurityDotsView(getContext(), contentSecurityDots, ticketTemplate.getDesign().getHeader().getHeight());
    }

    /**
     * Replaces whatever the area held with the given child. A null child leaves the area empty and
     * is only logged at info level; an unknown area id is logged as an error.
     */
    protected void addToHeaderArea(int headerAreaIndex, View child)
    {
        ViewGroup area = getHeaderArea(headerAreaIndex);
        if (area != null)
        {
            area.removeAllViews(); // drop the previous content of this area
            if (child != null)
            {
                area.addView(child);
            } else
            {
                // getResourceName turns the numeric id into its resource name for a readable log
                // line.
                String areaId = getResources().getResourceName(headerAreaIndex);
                LogCat.i(TAG, "addChildToHeaderArea: child of area " + areaId + " is null");
            }
        } else
        {
            LogCat.e(TAG, "addChildToHeaderArea: area with id " + headerAreaIndex + " not found!");
        }
    }

    /**
     * The meta and template are stored first because both the compiler and populateHeader read
     * them.
     */
    public void bind(TicketMeta ticketMeta, TicketTemplate ticketTemplate)
    {
        this.ticketMeta = ticketMeta;
        this.ticketTemplate = ticketTemplate;

        compiler = new TicketHeaderCompiler(getContext(), this.ticketMeta, this.ticketTemplate);

        // Clearing before populateHeader drops children of the previous binding, so only views
        // created for this ticket are refreshed.
        refreshables.clear();
        populateHeader();
    }
}
