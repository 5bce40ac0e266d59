package de.rendavia.mticket.response;

/**
 * Starts StringBuilders for log and error messages, so callers can chain append().
 */
public final class MessageBuilder {

    private MessageBuilder() {
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(String.valueOf(text));
    }

    public static StringBuilder build(String text) {
        return start(text);
    }

    public static StringBuilder newStringBuilder(String text) {
        return start(text);
    }

    /**
     * A builder holding first followed by second.
     */
    public static StringBuilder concat(String first, String second) {
        return start(first).append(second);
    }

    public static StringBuilder join(String first, String second) {
        return concat(first, second);
    }
}
