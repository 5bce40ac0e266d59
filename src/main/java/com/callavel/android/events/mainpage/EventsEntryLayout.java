/*
 * Row view for one story in the events list. bind fills in the title and an info line built from
 * the relative day, the story's start times on that day and its city. It also sets an identity
 * badge and the story image, and makes the row open the story's detail screen. Start times come
 * from EventHelper; the views and beans must be filled in before bind is called.
 */
package com.callavel.android.events.mainpage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavel.android.R;
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_;
import com.callavel.android.stories.model.Story;
import com.callavel.android.utils.ImageService;
import com.callavel.android.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.events_entry_layout)
public class EventsEntryLayout extends FrameLayout {

    @ViewById
    ImageView itemImage;

    @ViewById
    ImageView identityImage;

    @ViewById
    View rowView;

    @ViewById
    TextView titleText;

    @ViewById
    TextView openText;

    @Bean
    ImageService imageService;

    @Bean
    EventHelper eventHelper;

    /**
     * 24-hour hours and minutes, e.g. 18:30; each row instance has its own formatter.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public EventsEntryLayout(Context context) {
        super(context);
    }


    public void bind(final Story story, Date date) {
        titleText.setText(story.getTitle());
        String openTimesString = TimeUtil.getRelativeTimeSpan(getContext(),date);
        ArrayList<Date> startTimes=eventHelper.getStartTimes(story,date);

        ArrayList<String> formatedStartTimes= new ArrayList<>();
        if (!startTimes.isEmpty()) {
            for (Date startTime : startTimes) {
                Calendar calendar=Calendar.getInstance();
                calendar.setTime(startTime);
                // Times in hour 0 are skipped, so 00:00 or 00:45 never appear in the line.
                if (calendar.get(Calendar.HOUR_OF_DAY)==0){
                }
                else {
                    formatedStartTimes.add(timeFormat.format(startTime));
                }

            }
            if (!formatedStartTimes.isEmpty()) {
                // For starts of 00:00, 18:30 and 20:00 this appends " 18:30 | 20:00"; if every
                // start is in hour 0 nothing is appended.
                openTimesString += " " + TextUtils.join(" | ",formatedStartTimes);
            }
        }

        if (story.getCity()!=null){
            // The city goes last after " - ", e.g. "<relative day> 18:30 - Vienna".
            openTimesString=openTimesString+" - "+story.getCity();
        }
        openText.setText(openTimesString);
        //check if identityIcon should be shown
        if (story.isIdentityParticipant()) {
            identityImage.setVisibility(View.VISIBLE);
            identityImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.identity_image));
        } else if (story.isIdentityIssuer()) {
            identityImage.setVisibility(View.VISIBLE);
            identityImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.identity_issuer));
        } else {
            // INVISIBLE hides the badge but keeps its space in the layout.
            identityImage.setVisibility(View.INVISIBLE);
        }
        // Cleared first so a reused row does not show the previous story's image while the new one
        // loads.
        itemImage.setImageBitmap(null);
        imageService.displayDefault(itemImage, story.getImgUrl(), ImageService.IMAGE_SUFFIX.s);
        rowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this bind's story, and each bind replaces it, so a reused
                // row opens the story it was last bound to.
                StoryDetailsActivity_.intent(getContext())
                        .storyId(story.getStoryId())
                        .start();
            }
        });
    }

    public void restoreState(Bundle savedInstanceState) {
    }
}
