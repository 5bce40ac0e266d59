/*
 * Plugs Volley into Universal Image Loader's network step: each image URI is fetched as a byte
 * array through the shared Volley client and returned as an in-memory stream.
 */
package com.callavel.android.rest.volley;

import android.content.Context;

import com.android.volley.toolbox.RequestFuture;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

public class VolleyImageDownloader extends BaseImageDownloader {

    private Context context;

    protected VolleyImageDownloader() {
        super(null);
    }

    // loads the image bytes through the shared Volley client
    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        VolleyClient client = VolleyClient_.getInstance(context);
        RequestFuture<byte[]> future =  client.getBytesFuture(imageUri, 0);

        try {
            // Blocks the calling thread until Volley delivers a result or an error, and holds the
            // whole image in memory.
            byte[] bytes = future.get();
            return new ByteArrayInputStream(bytes);
        } catch (InterruptedException | ExecutionException e) {
            throw new IOException(e);
        }

    }
}
