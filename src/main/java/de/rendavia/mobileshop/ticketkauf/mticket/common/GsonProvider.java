package de.rendavia.mobileshop.ticketkauf.mticket.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.rendavia.mticket.response.DateAdapter;

import java.util.Date;

/**
 * The library's shared Gson, writing and reading dates in the server's format.
 */
public final class GsonProvider {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateAdapter())
            .create();

    private GsonProvider() {
    }

    public static Gson get() {
        return GSON;
    }
}
