/*
 * Declares an empty class that holds no state and has no behaviour.
 */
package com.callavel.android.stories.toolbareffects;

public class StoryDetailFakeHeaderModel {
}
