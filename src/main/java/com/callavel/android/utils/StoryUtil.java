/*
 * Picks an image URL for a story.
 */
package com.callavel.android.utils;

import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

public class StoryUtil {

    /**
     * Prefers the story's own image URL. Otherwise it returns the header image of the first card
     * whose JSON has a story header, and null if no card has one. The story itself must not be
     * null.
     */
    public static String getStoryImageUrl (Story story) {
        if (story.getImgUrl() != null) {
            return story.getImgUrl();
        } else if (story.getCards() != null) {
            for (Card card : story.getCards()) {
                if (card.getcJson() != null && card.getcJson().getStoryHeader() != null) {
                    return card.getcJson().getStoryHeader().getImage();
                }
            }
        }
        return null;
    }
}
