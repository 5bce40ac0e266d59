/*
 * Stateless helpers that pick a story's start times falling on a given calendar day and order
 * stories by that start. sortByStart relies on getStartTime, so stories without a start on that
 * day drop out of its result.
 */
package com.callavel.android.events.mainpage;

import android.util.Pair;

import com.callavel.android.stories.model.OpenTimesWsModel;
import com.callavel.android.stories.model.Story;
import com.callavel.android.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class EventHelper {
    /**
     * Collects every opening start on the same day as date, in the story's list order; null
     * opening times give an empty list.
     */
    public ArrayList<Date> getStartTimes(Story story, Date date){
        ArrayList<Date> startTimes = new ArrayList<>();
        if (story.getOpeningTimes()!=null ) {
            for (OpenTimesWsModel openingTime : story.getOpeningTimes()) {
                if (TimeUtil.isSameDay(openingTime.getStart(), date)) {
                    startTimes.add(openingTime.getStart());
                }
            }
        }
        else{
            String log="event "+story.getTitle()+" has no time";
        }
        return startTimes;
    }

    /**
     * Returns the last matching start in list order, not the earliest, or null when none falls on
     * the day or the story has no opening times.
     */
    public Date getStartTime(Story story, Date date){
        Date startTime = null;
        if (story.getOpeningTimes()!=null ) {
            for (OpenTimesWsModel openingTime : story.getOpeningTimes()) {
                if (TimeUtil.isSameDay(openingTime.getStart(), date)) {
                    startTime = openingTime.getStart();
                }
            }
        }
        else{
            String log="event "+story.getTitle()+" has no time";
        }
        return startTime;
    }

    public ArrayList<Story> sortByStart(ArrayList<Story> stories, Date date){
        ArrayList<Story> sortedStories = new ArrayList<>();

        ArrayList<Pair<Date,Story>> dateToStory=new ArrayList<>();
        for (Story story :
                stories) {
            Date startTime = getStartTime(story, date);
            // Stories with no start on the day are left out of the result.
            if (startTime!=null){
                dateToStory.add(Pair.create(startTime,story));
            }
        }

        // Sorts by start, earliest first; Collections.sort is stable, so stories with equal starts
        // keep their input order. For example, starts of 20:00, 18:00 and 20:00 give the 18:00
        // story first, then the two 20:00 stories in the order they came.
        Collections.sort(dateToStory, new Comparator<Pair<Date, Story>>() {
            @Override
            public int compare(Pair<Date, Story> o1, Pair<Date, Story> o2) {
                return o1.first.compareTo(o2.first);
            }
        });

        for (Pair<Date,Story> dateStoryPair :
                dateToStory) {
            sortedStories.add(dateStoryPair.second);
        }

        return sortedStories;
    }
}
