/*
 * A concrete subclass of SwiperItemLayout that performs the work its annotations describe. The
 * constructor injects ImageService and UserService. Then either build or the framework's
 * onFinishInflate inflates swiper_item_layout into this view once. The inflation notifies
 * onViewChanged, which looks up each child view by id and attaches click listeners that call the
 * parent's click methods. The plain constructor alone leaves the children uninflated until
 * onFinishInflate runs, which build does immediately.
 */
package com.callavel.android.stories.card.swiper.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.servicelayer.user.UserService_;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SwiperItemLayout_ extends SwiperItemLayout implements HasViews, OnViewChangedListener
{
    /**
     * Ensures the layout is inflated at most once, even if both build and the framework call
     * onFinishInflate.
     */
    private boolean _alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SwiperItemLayout_(Context context) {
        super(context);
        init_();
    }

    public static SwiperItemLayout build(Context context) {
        SwiperItemLayout_ instance = new SwiperItemLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this instance's notifier so that the listener registration and injections
        // attach to it. The last line restores the previous notifier so that other users of the
        // static notifier are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_ );
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imageService = ImageService_.getInstance(getContext());
        userService = UserService_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This cast is unchecked. The type the caller expects must match the view found for that
        // id, or a ClassCastException appears where the result is used.
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!_alreadyInflated_) {
            _alreadyInflated_ = true;
            // Adds the layout's children to this view. notifyViewChanged then runs onViewChanged,
            // which fills in the view fields and attaches the listeners.
            RelativeLayout.inflate(getContext(), R.layout.swiper_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills in the parent's view fields. bind dereferences these fields, so it must not run
        // before inflation has happened.
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.swiper_item_image_view));
        titleTextView = ((TextView) hasViews.internalFindViewById(R.id.swiper_item_title_text_view));
        iconFontView = ((FontView) hasViews.internalFindViewById(R.id.swiper_item_icon_font_view));
        distanceTextView = ((TextView) hasViews.internalFindViewById(R.id.swiper_item_distance_text_view));
        FontView leftFontView = ((FontView) hasViews.internalFindViewById(R.id.swiper_item_left_font_view));
        FontView rightFontView = ((FontView) hasViews.internalFindViewById(R.id.swiper_item_right_font_view));
        leftLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.swiper_item_left_layout));
        rightLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.swiper_item_right_layout));
        helpTextView = ((TextView) hasViews.internalFindViewById(R.id.swiper_item_help_text_view));
        bookButton = ((Button) hasViews.internalFindViewById(R.id.swiper_item_book));
        leftButton = ((Button) hasViews.internalFindViewById(R.id.nav_left));
        rightButton = ((Button) hasViews.internalFindViewById(R.id.nav_right));
        View view = hasViews.internalFindViewById(R.id.black_view);
        // Each listener is attached only if its view exists in the layout, so a missing id simply
        // leaves that control without a handler. A click on the left layout counts as hate and a
        // click on the right layout counts as like.
        if (leftLayout != null) {
            leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SwiperItemLayout_.this.onHateClick();
                }
            });
        }

        if (rightLayout != null) {
            rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SwiperItemLayout_.this.onLikeClick();
                }
            });
        }

        // The black overlay and the book button both post SwiperOpenStoryEvent, so either one
        // opens the story.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SwiperItemLayout_.this.onBlackViewClick();
                }
            });
        }

        if (bookButton != null) {
            bookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SwiperItemLayout_.this.onBookButtonClick();
                }
            });
        }

        // The navigation buttons post left and right events. bind hides them at the ends of the
        // list, so no handler runs there.
        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SwiperItemLayout_.this.onNavLeftClick();
                }
            });
        }

        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SwiperItemLayout_.this.onNavRightClick();
                }
            });
        }
    }

}
