/*
 * Represents a purchased ticket as raw strings: certificate, template and meta JSON with their
 * signatures, host, backend key and Aztec content. The template and meta strings are parsed into
 * TicketTemplate and TicketMeta through a Gson instance with custom adapters. The results are
 * cached in transient fields. A ticket id built from host, purchase id and backend key is also
 * computed once and kept.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import de.rendavia.mobileshop.ticketkauf.mticket.model.BaseModel;
import de.rendavia.mticket.response.DateAdapter;
import de.rendavia.mticket.response.TicketHeaderContentAdapter;

import java.util.Date;

public class Ticket extends BaseModel
{
    private String purchase_id;
    private String certificate;
    private String template;
    private String template_signature;
    private String meta;
    private String meta_signature;
    private String host;
    private String backend_key;
    private String aztec_content;

    /**
     * Filled on first access by getTemplateObject and getMetaObject; transient, so Gson's default
     * handling skips them.
     */
    private transient TicketTemplate template_object;
    private transient TicketMeta meta_object;

    private String ticket_id;




    public String getAztecContent() {
        return aztec_content;
    }


    public String getCertificate()
    {
        return certificate;
    }



    /**
     * Builds a new Gson for each parse. TicketHeaderContent is abstract and Gson cannot construct
     * it, so content nodes need the registered adapter.
     */
    private Gson createGson()
    {
        GsonBuilder gsonbuilder = new GsonBuilder();


        gsonbuilder.registerTypeAdapter(Date.class, new DateAdapter());
        gsonbuilder.registerTypeAdapter(TicketHeaderContent.class, new TicketHeaderContentAdapter());




        Gson gson = gsonbuilder.create();

        return gson;
    }



    /**
     * read meta object
     * @return TicketMeta
     */
    public TicketMeta getMetaObject()
    {
        //create object at first call
        if(meta_object == null) {
            Gson gson = createGson();
            // If meta is null, Gson returns null, the cache stays empty and the next call parses
            // again; malformed JSON makes fromJson throw.
            meta_object = gson.fromJson(meta, TicketMeta.class);
        }

        return meta_object;
    }

    /**
     * read template object
     * @return TicketTemplate
     */
    public TicketTemplate getTemplateObject()
    {

        //create object at first call
        if(template_object == null) {
            Gson gson = createGson();

            // Same null and malformed-JSON behaviour as getMetaObject.
            template_object = gson.fromJson(template, TicketTemplate.class);
        }

        return template_object;
    }


    public boolean hasAztecContent() {return aztec_content != null && aztec_content.length() > 0;}

    public boolean hasTemplate()
    {
        // isGraphic needs at least one printable, non-whitespace character, so a blank template
        // counts as absent.
        return template != null && TextUtils.isGraphic(template);
    }

    public String getMeta()
    {
        return meta;
    }

    public String getMetaSignature()
    {
        return meta_signature;
    }

    public String getPurchaseId()
    {
        return purchase_id;
    }

    public String getTemplate()
    {
        return template;
    }

    public String getTemplateSignature()
    {
        return template_signature;
    }

    public void setAztecContent(String aztec_content) {
        this.aztec_content = aztec_content;
    }

    public void setBackendKey(String backend_key) {
        this.backend_key = backend_key;
    }

    public void setCertificate(String certificate)
    {
        this.certificate = certificate;
    }

    public void setMeta(String meta)
    {
        this.meta = meta;
    }

    public void setMetaSignature(String meta_signature)
    {
        this.meta_signature = meta_signature;
    }

    public void setPurchaseId(String purchase_id)
    {
        this.purchase_id = purchase_id;
    }

    public void setTemplate(String template)
    {
        this.template = template;
    }

    public void setTemplateSignature(String template_signature)
    {
        this.template_signature = template_signature;
    }

    public String getBackendKey() {
        return backend_key;
    }

    public String getHost() {
        return host;
    }

    /**
     * Returns the internal ticket id
     *
     * Concatenation of host, purchase_id and backend_key to a unique String.
     *
     * @return The internal ticket id
     */
    public String getTicketId()
    {
        if (ticket_id == null)
        {
            // Computed on first call and then reused; for example host "h1", purchase_id "42" and
            // backend_key "b" give "h1_42_b". setTicketId can supply the value instead.
            ticket_id = host + "_" + purchase_id + "_" + backend_key;
        }
        return ticket_id;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setTicketId(String ticketId)
    {
        this.ticket_id = ticketId;
    }
}
