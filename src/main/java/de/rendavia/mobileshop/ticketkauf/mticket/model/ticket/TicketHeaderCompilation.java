/*
 * Groups the five content slots of a header: background, left, top, bottom and right. Each slot
 * starts as a TicketHeaderContentInheritance, so a slot left out by deserialization is not null.
 * The AREA_ constants carry the same names as the fields. equals and hashCode compare all five
 * slots null-safely and rely on each content class's own equals.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

/**
 * Container for various kind of content representations
 */
public class TicketHeaderCompilation
{
    public static final String AREA_BACKGROUND = "background";
    public static final String AREA_LEFT = "left";
    public static final String AREA_TOP = "top";
    public static final String AREA_BOTTOM = "bottom";
    public static final String AREA_RIGHT = "right";

    /**
     * Starting placeholder only; the setters can still store null, and equals and hashCode handle
     * that.
     */
    private TicketHeaderContent background = new TicketHeaderContentInheritance();

    private TicketHeaderContent left = new TicketHeaderContentInheritance();
    private TicketHeaderContent top = new TicketHeaderContentInheritance();
    private TicketHeaderContent bottom = new TicketHeaderContentInheritance();
    private TicketHeaderContent right = new TicketHeaderContentInheritance();

    public TicketHeaderContent getBackgroundContent()
    { return background; }

    public void setBackground(TicketHeaderContent background)
    { this.background = background; }

    public TicketHeaderContent getBottomContent()
    { return bottom; }

    public void setBottom(TicketHeaderContent bottom)
    { this.bottom = bottom; }

    public TicketHeaderContent getLeftContent()
    { return left; }

    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        if(obj == null)
        {
            return false;
        }
        // Requires the exact class, so subclass instances never compare equal here.
        if(TicketHeaderCompilation.class != obj.getClass())
        {
            return false;
        }
        TicketHeaderCompilation castedObj = (TicketHeaderCompilation) obj;
        // Slots are checked in the order background, bottom, left, right, top, and the first
        // mismatch returns false.
        if(this.background == null)
        {
            if(castedObj.background != null)
            {
                return false;
            }
        }
        else if(!this.background.equals(castedObj.background))
        {
            return false;
        }
        if(this.bottom == null)
        {
            if(castedObj.bottom != null)
            {
                return false;
            }
        }
        else if(!this.bottom.equals(castedObj.bottom))
        {
            return false;
        }
        if(this.left == null)
        {
            if(castedObj.left != null)
            {
                return false;
            }
        }
        else if(!this.left.equals(castedObj.left))
        {
            return false;
        }
        if(this.right == null)
        {
            if(castedObj.right != null)
            {
                return false;
            }
        }
        else if(!this.right.equals(castedObj.right))
        {
            return false;
        }
        if(this.top == null)
        {
            if(castedObj.top != null)
            {
                return false;
            }
        }
        else if(!this.top.equals(castedObj.top))
        {
            return false;
        }
        return true;
    }

    public void setLeft(TicketHeaderContent left)
    { this.left = left; }

    public TicketHeaderContent getRightContent()
    { return right; }

    public void setRight(TicketHeaderContent right)
    { this.right = right; }

    @Override
    public int hashCode()
    {
        // Same slot order as equals, so equal compilations hash alike. A null slot adds 0: five
        // nulls give 31, 961, 29791, 923521 and 28629151.
        int result = 1;
        result = 31 * result + (this.background == null ? 0 : this.background.hashCode());
        result = 31 * result + (this.bottom == null ? 0 : this.bottom.hashCode());
        result = 31 * result + (this.left == null ? 0 : this.left.hashCode());
        result = 31 * result + (this.right == null ? 0 : this.right.hashCode());
        result = 31 * result + (this.top == null ? 0 : this.top.hashCode());

        return result;
    }

    public TicketHeaderContent getTopContent()
    { return top; }

    public void setTop(TicketHeaderContent top)
    { this.top = top; }
}
