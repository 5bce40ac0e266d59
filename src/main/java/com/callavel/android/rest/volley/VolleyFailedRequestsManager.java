/*
 * Queues requests that failed, whether added directly or announced through a FailedRequestEvent on
 * the main thread, and hands them all back to the Volley client when resendFailedRequests is
 * called. The event-bus subscription starts only after the client has been injected.
 */
package com.callavel.android.rest.volley;

import com.callavel.android.rest.volley.events.FailedRequestEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EBean(scope = EBean.Scope.Singleton)
public class VolleyFailedRequestsManager {

    /**
     * Synchronized list: single adds lock on the list itself, but iteration must hold the list's
     * lock explicitly.
     */
    private List<BasicVolleyRequest> failedRequests = Collections.synchronizedList(new ArrayList<BasicVolleyRequest>());

    @Bean
    VolleyClient client;

    public void addRequest(BasicVolleyRequest req) {
        failedRequests.add(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addFailedRequestEvent(FailedRequestEvent event) {
        failedRequests.add(event.getRequest());
    }

    public void clearRequests() {
        failedRequests.clear();
    }

    @AfterInject
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    public void resendFailedRequests() {
        String msg = "Start resending "+failedRequests.size()+" failed requests";

        // Holding the lock across the loop and the clear keeps a request added meanwhile from
        // being dropped unsent.
        synchronized (failedRequests) {
            for (BasicVolleyRequest req : failedRequests) {
                client.enqueue(req);
            }

            failedRequests.clear();
        }

    }
}
