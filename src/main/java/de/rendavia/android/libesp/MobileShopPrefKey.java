package de.rendavia.android.libesp;

/**
 * Keys of the values the library keeps in its preferences. The enum name is the stored key.
 */
public enum MobileShopPrefKey {
    ACTIVE_BACKEND,
    SERVER_TIME_OFFSET,
    CUSTOMER_LANGUAGE,
    TICKEOS_VERSION,
    LAST_TICKET_SYNC
}
