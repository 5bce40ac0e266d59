/*
 * Builds a Warmup whose construction runs setup, so the executor exists before runAll.
 */
package com.callavel.android.warmup;

import android.content.Context;

public final class Warmup_ extends Warmup { private Warmup_(Context context) { 
		initialize();
	}
public static Warmup_ create(Context context) {
		return new Warmup_(context);
	}

	private void initialize() {
		setup();
	}
}
