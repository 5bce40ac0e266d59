package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import java.util.Map;
import java.util.Objects;

/**
 * Text content showing a running duration. The schema is the default text pattern; schemata maps
 * thresholds in seconds to the pattern used below each threshold. Patterns use the placeholders
 * %d%, %dd%, %H%, %HH%, %m%, %mm%, %s% and %ss%.
 */
public abstract class TicketHeaderContentCount extends TicketHeaderContentText
{

    private String schema;
    private Map<String, String> schemata;

    public String getSchema()
    {
        return schema;
    }

    public Map<String, String> getSchemata()
    {
        return schemata;
    }

    @Override
    public boolean equals(Object obj)
    {
        return super.equals(obj) && Objects.equals(schema, ((TicketHeaderContentCount) obj).schema)
                && Objects.equals(schemata, ((TicketHeaderContentCount) obj).schemata);
    }

    @Override
    public int hashCode()
    {
        return 31 * super.hashCode() + Objects.hash(schema, schemata);
    }
}
