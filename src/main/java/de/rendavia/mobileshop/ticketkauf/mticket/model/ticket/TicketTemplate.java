package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import de.rendavia.mobileshop.ticketkauf.mticket.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * How a ticket is drawn: its design (header, named images, background) and its configuration
 * (the validity period). Parsed from the ticket's template JSON.
 */
public class TicketTemplate extends BaseModel
{
    private String ticket_id;
    private Design design = new Design();
    private Config config = new Config();

    public String getTicketId()
    {
        return ticket_id;
    }

    public Design getDesign()
    {
        return design;
    }

    public Config getConfig()
    {
        return config;
    }

    /**
     * The header, the images by name (each a Base64 encoded image) and the Base64 encoded
     * background image, which may be null.
     */
    public static class Design
    {
        private TicketHeader header = new TicketHeader();
        private Map<String, String> images = new HashMap<>();
        private String background;

        public TicketHeader getHeader()
        {
            return header;
        }

        public Map<String, String> getImages()
        {
            return images;
        }

        public String getBackground()
        {
            return background;
        }
    }

    public static class Config
    {
        private Period period = new Period();

        public Period getPeriod()
        {
            return period;
        }
    }

    /**
     * A validity period; its duration is in seconds.
     */
    public static class Period
    {
        private long duration = 0;

        public long getDuration()
        {
            return duration;
        }
    }
}
