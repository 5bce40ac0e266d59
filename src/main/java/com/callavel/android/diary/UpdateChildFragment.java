package com.callavel.android.diary;

/**
 * Event posted via {@link org.greenrobot.eventbus.EventBus}
 * to make subscribed fragments refresh their content.
 */
public class UpdateChildFragment {
}
