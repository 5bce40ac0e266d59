package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

/**
 * The content a header content may take values from (see TicketHeaderContent.applyContent).
 */
public class TicketTemplateContent
{
}
