/*
 * Warmup task whose run step does no work and simply returns null.
 */
package com.callavel.android.warmup;

import android.content.Context;

public class Background1ImageWarmup extends Warmup.WarmupTask<Void> {

    @Override
    public Void runWarmup(Context context) throws Exception {
        return null;
    }
}
