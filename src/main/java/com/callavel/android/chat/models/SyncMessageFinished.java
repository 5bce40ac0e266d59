package com.callavel.android.chat.models;

/**
 * This will be send to classes, which should update the ui after sync has finished
 */
public class SyncMessageFinished {
    /**
     * Carries no data; receiving an instance is the whole signal.
     */
    public SyncMessageFinished(){

    }
}
