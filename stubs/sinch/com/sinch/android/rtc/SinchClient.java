// Stand-in for the Sinch calling SDK (not served by any registry): a client that starts for a
// non-empty user id in a context, and reports to its listeners; it places no calls.
package com.sinch.android.rtc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SinchClient {
    private final Context context;
    private final String userId;
    private final List<SinchClientListener> listeners = new ArrayList<>();
    private boolean started;

    SinchClient(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    public void addSinchClientListener(SinchClientListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        SinchError error = null;
        if (context == null) {
            error = new SinchError("No context");
        } else if (userId == null || userId.isEmpty()) {
            error = new SinchError("No user id");
        }
        started = error == null;
        for (SinchClientListener listener : listeners) {
            if (started) {
                listener.onClientStarted(this);
            } else {
                listener.onClientFailed(this, error);
            }
        }
    }
}
