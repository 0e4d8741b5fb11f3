// Stand-in for the maker's Volley fork RequestQueue: tells onStart, then hands on to the served queue.
package com.evvenix.support.component.volley;

public class RequestQueue {
    private final com.android.volley.RequestQueue mQueue;

    public RequestQueue(com.android.volley.RequestQueue queue) {
        mQueue = queue;
    }

    public void add(Request<?> request) {
        request.deliverStart();
        mQueue.add(request);
    }
}
