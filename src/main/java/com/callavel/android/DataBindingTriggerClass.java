package com.callavel.android;

import androidx.databinding.BindingBuildInfo;

/**
 * Class used to trigger the app's binding generation.
 *
 * This class has no functionality. Don't use it.
 */
@BindingBuildInfo
@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
