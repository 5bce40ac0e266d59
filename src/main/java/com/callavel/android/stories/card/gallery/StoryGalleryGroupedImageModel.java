/*
 * Holds a list of StoryImage objects that starts as an empty ArrayList.
 */
package com.callavel.android.stories.card.gallery;

import java.util.ArrayList;
import java.util.List;

public class StoryGalleryGroupedImageModel {
    private List<StoryImage> images = new ArrayList<>();
}
