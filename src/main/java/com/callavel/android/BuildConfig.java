package com.callavel.android;

public final class BuildConfig {
}
