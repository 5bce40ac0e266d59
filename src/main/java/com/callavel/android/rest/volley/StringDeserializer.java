package com.callavel.android.rest.volley;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads any JSON value into a String field instead of failing on an unexpected shape: a number or
 * boolean gives its text, an object or array gives its JSON text, and JSON null gives null.
 */
public class StringDeserializer implements JsonDeserializer<String> {

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonNull()) return null;
        if (json.isJsonPrimitive()) return json.getAsString();
        return json.toString();
    }
}
