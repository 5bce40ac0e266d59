package de.rendavia.mobileshop.ticketkauf.mticket.model;

/**
 * Something that belongs to one ticket server host.
 */
public interface HostIdentification {

    String getHost();
}
