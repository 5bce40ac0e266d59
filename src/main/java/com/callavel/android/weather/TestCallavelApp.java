/*
 * Application subclass that adds nothing to the platform Application.
 */
package com.callavel.android.weather;

import android.app.Application;

public class TestCallavelApp extends Application {}
