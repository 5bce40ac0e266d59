/*
 * Turns a view click into a call on a shared Listener, passing the view id fixed at construction
 * so one handler can serve several views by switching on that id.
 */
package com.callavel.android.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener listener;
    final int viewId;
    public OnClickListener(Listener listener, int viewId) {
        this.listener = listener;
        this.viewId = viewId;
    }
    public interface Listener {
        void handleClick(int viewId, android.view.View view);
    }
    @Override
    public void onClick(android.view.View view) {
        listener.handleClick(viewId, view);
    }
}
