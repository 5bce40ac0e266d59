package com.callavel.android.servicelayer.cache;

import androidx.collection.LruCache;

import com.callavel.android.stories.model.MiniStory;
import com.callavel.android.stories.model.Story;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;

/**
 * App-wide memory cache for story lists that are too large for a saved-instance Bundle. Fragments
 * put their lists here in onSaveInstanceState and read them back after recreation. Nothing is
 * written to disk, so the lists are gone once the process dies.
 */
@EBean(scope = EBean.Scope.Singleton)
public class CallavelLruCache {

    /**
     * Story lists by the key their fragment keeps as instance state; the least recently used lists
     * are dropped beyond this count.
     */
    private final LruCache<String, ArrayList<Story>> storiesByKey = new LruCache<>(20);

    /**
     * All stories and the bottom-list stories of the map screen, of which there is one at a time.
     */
    private ArrayList<MiniStory> stories;
    private ArrayList<MiniStory> bottomStories;

    /**
     * Returns null when nothing is stored under the key or it was dropped meanwhile.
     */
    public ArrayList<Story> getStories(String key) {
        return storiesByKey.get(key);
    }

    public void putStories(String key, ArrayList<Story> stories) {
        storiesByKey.put(key, stories);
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
