package com.callavel.android.stories.model;

/**
 * Enum containing all possible types of filter. Each type is represented with a different dynamic filter view.
 */

public enum DynamicFilterType {
    /**
     * Ordinals are parcelled, so keep this order when adding constants.
     */
    radio,
    dropdown,
    rangeSlider,
    singleRow
}
