/*
 * Abstract base for one piece of header content. Subclasses report a type string, and the
 * subclasses shown use the TYPE_ constants. The PARAM_ constants name the parameter keys. getName
 * and toString both build on getType, so a subclass only has to supply its type.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import de.rendavia.mticket.response.MessageBuilder;

public abstract class TicketHeaderContent
{
    public static final String TYPE= "type";
    public static final String TYPE_INHERIT = "inherit";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_ANIMATED_IMAGE = "animated_image";
    public static final String TYPE_GYROSCOPE_IMAGE = "gyroscope_image";
    public static final String TYPE_COLOR = "color";
    public static final String TYPE_IPSI_COLOR = "ipsi_color";
    public static final String TYPE_GRADIENT = "gradient_color";
    public static final String TYPE_ANALOG_CLOCK = "analog_clock";
    public static final String TYPE_SECURITY_DOTS = "security_dots";
    public static final String TYPE_COUNTDOWN = "countdown_security_method";
    public static final String TYPE_COUNTUP = "countup_security_method";

    public static final String PARAM_KEY = "key";
    public static final String PARAM_TEXT = "text";
    public static final String PARAM_BOLD = "bold";
    public static final String PARAM_ITALIC = "italic";
    public static final String PARAM_SIZE = "size";
    public static final String PARAM_COLOR = "color";
    public static final String PARAM_ALIGN =  "alignment";

    public static final String PARAM_COLORS = "colors";
    public static final String PARAM_DIRECTION = "direction";

    public static final String PARAM_MODE = "mode";
    public static final String PARAM_SPEED = "speed";

    public static final String PARAM_SCHEMATA = "schemata";
    public static final String PARAM_SWITCHED = "switched";


    /**
     * Has no effect by default; subclasses that take values from a TicketTemplateContent override
     * it.
     */
    public void applyContent(TicketTemplateContent parentContent) {

    }


    /**
     * read type of content
     *
     * @return String type
     */
    public abstract String getType();

    /**
     * Name of the content in log messages: its type.
     */
    public String getName()
    {
        // Subclasses that want a different name in log output override this instead of getType.
        return getType();
    }


    @Override
    public String toString()
    {
        // Gives "type: " followed by the type, for example "type: color"; subclasses append their
        // own fields after it.
        return MessageBuilder.start("type: ").append(getType()).toString();
    }

}
