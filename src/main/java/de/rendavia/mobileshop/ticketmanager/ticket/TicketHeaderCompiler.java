package de.rendavia.mobileshop.ticketmanager.ticket;

import android.content.Context;

import de.rendavia.mobileshop.ticketkauf.mticket.common.ServerTime;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeader;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderCompilation;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContent;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentInheritance;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketTemplate;

/**
 * Compiles the header a ticket shows now. The ticket's state at server time picks one of the
 * header's compilations: future before validity begin, invalid from validity end on, warn within
 * the header's warn time (seconds) before validity end, valid otherwise. A ticket without a
 * validity end never turns warn or invalid. Each area the state's compilation leaves out or marks
 * as inherited takes the global compilation's content. The compilation is made once, when the
 * compiler is built.
 */
public class TicketHeaderCompiler
{
    private final TicketHeaderCompilation compilation;

    public TicketHeaderCompiler(Context context, TicketMeta ticketMeta, TicketTemplate ticketTemplate)
    {
        TicketHeader header = ticketTemplate.getDesign().getHeader();
        TicketHeaderCompilation state = selectState(header, ticketMeta, ServerTime.getServerTime(context));
        TicketHeaderCompilation global = header.getGlobal();

        compilation = new TicketHeaderCompilation();
        compilation.setBackground(inherit(state == null ? null : state.getBackgroundContent(),
                global == null ? null : global.getBackgroundContent()));
        compilation.setLeft(inherit(state == null ? null : state.getLeftContent(),
                global == null ? null : global.getLeftContent()));
        compilation.setTop(inherit(state == null ? null : state.getTopContent(),
                global == null ? null : global.getTopContent()));
        compilation.setBottom(inherit(state == null ? null : state.getBottomContent(),
                global == null ? null : global.getBottomContent()));
        compilation.setRight(inherit(state == null ? null : state.getRightContent(),
                global == null ? null : global.getRightContent()));
    }

    private static TicketHeaderCompilation selectState(TicketHeader header, TicketMeta meta, long now)
    {
        long validityEnd = meta.getValidityEnd();
        if (now < meta.getValidityBegin())
        {
            return header.getFuture();
        }
        if (validityEnd > 0 && now >= validityEnd)
        {
            return header.getInvalid();
        }
        if (validityEnd > 0 && now >= validityEnd - header.getWarnTime() * 1000L)
        {
            return header.getWarn();
        }
        return header.getValid();
    }

    private static TicketHeaderContent inherit(TicketHeaderContent content, TicketHeaderContent globalContent)
    {
        if (content == null || content instanceof TicketHeaderContentInheritance)
        {
            return globalContent == null ? new TicketHeaderContentInheritance() : globalContent;
        }
        return content;
    }

    public TicketHeaderCompilation getCompilation()
    {
        return compilation;
    }
}
