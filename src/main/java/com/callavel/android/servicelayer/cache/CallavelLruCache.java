package com.callavel.android.servicelayer.cache;

import androidx.collection.LruCache;

import com.callavel.android.stories.model.MiniStory;
import com.callavel.android.stories.model.Story;

import org.androidannotations.annotations.EBean;

import java.util.ArrayList;

/**
 * App-wide holder for story lists that are too large for a saved-instance Bundle. Fragments put
 * their lists here when their state is saved and take them back when they are recreated: the
 * event lists under a key of their own (the least recently used lists are dropped first), the map
 * its stories and bottom stories.
 */
@EBean(scope = EBean.Scope.Singleton)
public class CallavelLruCache {

    /**
     * Number of keyed story lists kept.
     */
    private static final int MAX_STORY_LISTS = 20;

    private final LruCache<String, ArrayList<Story>> storyLists = new LruCache<>(MAX_STORY_LISTS);

    private ArrayList<MiniStory> stories;
    private ArrayList<MiniStory> bottomStories;

    public void putStories(String key, ArrayList<Story> stories) {
        storyLists.put(key, stories);
    }

    /**
     * Null when nothing is kept under the key.
     */
    public ArrayList<Story> getStories(String key) {
        return storyLists.get(key);
    }

    public ArrayList<MiniStory> getStories() {
        return stories;
    }

    public void setStories(ArrayList<MiniStory> stories) {
        this.stories = stories;
    }

    public ArrayList<MiniStory> getBottomStories() {
        return bottomStories;
    }

    public void setBottomStories(ArrayList<MiniStory> bottomStories) {
        this.bottomStories = bottomStories;
    }
}
