/*
 * Static registry of configured backends, keyed by id and kept in registration order. It also
 * remembers the last registered default backend and the currently active backend. Callers register
 * the backends first, then call selectActive with a Context, and only then call getActive. Calling
 * getActive before a backend is selected throws.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.backend;

import android.content.Context;

import de.rendavia.android.libesp.MobileShopPrefKey;
import de.rendavia.android.libesp.PrefsStore;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mticket.response.MessageBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public class BackendRegistry {

    /**
     * Insertion order matters: it decides which backend selectActive falls back to when neither
     * the stored id nor the default id is registered.
     */
    private static LinkedHashMap<String, Backend> backends =
            new LinkedHashMap<>();

    private static Backend active;
    /**
     * Holds the id of the last registered backend flagged as default; a later default overwrites
     * an earlier one.
     */
    private static String defaultId;

    public static Backend getActive() {
        // Thrown until selectActive has chosen a backend.
        if (active == null) {
            throw new IllegalStateException("Backend is not initialized.");
        }
        return active;
    }

    public static void register(Backend backend) {

        if (backend == null) {
            return;
        }
        if (!backend.isConfigured()) {
            return;
        }

        // a backend with an already registered id replaces the earlier registration
        LogCat.d(Backend.class.getSimpleName(),
                MessageBuilder.start("added Backend ").append(backend.getId()).toString());
        backends.put(backend.getId(), backend);

        if (backend.isDefault()) {
            defaultId = backend.getId();
            LogCat.d(Backend.class.getSimpleName(), MessageBuilder
                    .start(" Backend ").append(backend.getId())
                    .append(" is default").toString());
        }
    }

    public static Backend getById(String id) {
        return backends.get(id);
    }

    public static void selectActive(Context context) {
        // The stored preference wins. Without one, the default id is used as the lookup key.
        String activeId =
                PrefsStore.getString(context, MobileShopPrefKey.ACTIVE_BACKEND, defaultId);
        if (backends.containsKey(activeId)) {
            active = backends.get(activeId);
        } else if (backends.containsKey(defaultId)) {
            active = backends.get(defaultId);
        } else if (backends.size() > 0) {
            // Takes the first registered entry, which after BackendLoader is the lowest-priority
            // backend.
            for (Map.Entry<String, Backend> pairs : backends.entrySet()) {
                active = pairs.getValue();
                break;
            }
        } else {
            // Reached only when no configured backend was registered at all.
            throw new RuntimeException("No active backend found. Please check backend configuration.");
        }
    }

    public static boolean isInitialized() {
        return active != null;
    }
}
