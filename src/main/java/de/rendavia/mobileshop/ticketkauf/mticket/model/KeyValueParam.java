package de.rendavia.mobileshop.ticketkauf.mticket.model;

/**
 * One key/value parameter of a log message, serialized as {"key": ..., "value": ...}.
 */
public class KeyValueParam {

    private String key;
    private String value;

    public KeyValueParam(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
