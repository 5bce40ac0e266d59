/*
 * Holds one line of header text and its styling. Defaults are black, 14 sp, not bold, not italic
 * and left-aligned. equals and hashCode read the type through getType(), so subclasses such as the
 * count contents compare by their own overridden type.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import de.rendavia.mticket.response.MessageBuilder;

import java.util.Objects;

/**
 * Text content: one line of text with color, size in sp, bold, italic and alignment ("left",
 * "center" or "right", default left).
 */
public class TicketHeaderContentText extends TicketHeaderContent
{

    /**
     * Returned only by this class's getType(); subclasses that override getType() never read it.
     */
    private String type = TYPE_TEXT;

    private String text;
    private String color = "#000000";
    private float size = 14f;
    private boolean bold = false;
    private boolean italic = false;
    private String alignment = "left";

    @Override
    public String getType()
    {
        return type;
    }

    public String getText()
    {
        return text;
    }

    public String getTextColor()
    {
        return color;
    }

    public float getTextSize()
    {
        return size;
    }

    public boolean isBold()
    {
        return bold;
    }

    public boolean isItalic()
    {
        return italic;
    }

    public String getAlignment()
    {
        return alignment;
    }

    /**
     * Compares all fields. Only the exact class matches, so a subclass is never equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        if(obj == null || getClass() != obj.getClass())
        {
            return false;
        }
        TicketHeaderContentText castedObj = (TicketHeaderContentText) obj;
        // Compares the same seven values that hashCode feeds to Objects.hash, so equal objects get
        // equal hashes.
        return Objects.equals(getType(), castedObj.getType()) && Objects.equals(text, castedObj.text)
                && Objects.equals(color, castedObj.color) && size == castedObj.size
                && bold == castedObj.bold && italic == castedObj.italic
                && Objects.equals(alignment, castedObj.alignment);
    }

    @Override
    public int hashCode()
    {
        // Boxes size, bold and italic and hashes them in the same order as the fields checked in
        // equals.
        return Objects.hash(getType(), text, color, size, bold, italic, alignment);
    }

    @Override
    public String toString()
    {
        // Shows only the text after the base text; the styling is left out.
        return MessageBuilder.concat(super.toString(), " text: ").append(getText()).toString();
    }
}
