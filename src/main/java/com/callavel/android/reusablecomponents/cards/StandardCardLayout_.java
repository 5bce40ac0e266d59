/*
 * AndroidAnnotations subclass that inflates story_standard_card into StandardCardLayout, fills its
 * view fields and wires the ripple click. The constructor registers the instance as a listener on
 * its own notifier. create then calls onFinishInflate, which inflates once and fires that
 * notifier, so onViewChanged assigns the fields.
 */
package com.callavel.android.reusablecomponents.cards;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.balysv.materialripple.MaterialRippleLayout;
import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StandardCardLayout_
    extends StandardCardLayout
    implements HasViews, OnViewChangedListener
{

    private boolean initialized = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StandardCardLayout_(Context context) {
        super(context);
        init_();
    }

    public static StandardCardLayout create(Context context) {
        StandardCardLayout_ instance = new StandardCardLayout_(context);
        // This call is needed because a view built in code, not inflated from XML, gets no
        // framework onFinishInflate call, so its children would never be inflated.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this instance's notifier is
        // swapped in briefly and the previous one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // initialized stops a second onFinishInflate call from inflating the layout into this view
        // again.
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.story_standard_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        fontView = (FontView) hasViews.internalFindViewById(R.id.story_standard_card_font_view);
        textView = (StyledTextView) hasViews.internalFindViewById(R.id.story_standard_card_text_view);
        ripple = (MaterialRippleLayout) hasViews.internalFindViewById(R.id.story_standard_card_ripple);
        relativeLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.story_standard_card_relative_layout);
        // If the inflated layout has no ripple view, the card gets no click handling.
        if (ripple != null) {
            ripple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StandardCardLayout_.this.onCardClick();
                }
            });
        }
    }

}
