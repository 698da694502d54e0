/*
 * Runs one call client per service instance and gives bound callers a binder through which they
 * start it for a user id and register a listener for the outcome. `start` builds, listens to and
 * starts a new client only when there is none or the current one is not started. The inner
 * listener logs each start or failure and forwards it to whichever listener is set when the event
 * arrives. On failure it also drops the client, so the next `startClient` builds a fresh one.
 */
package com.example.user.meet_social;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.sinch.android.rtc.Sinch;
import com.sinch.android.rtc.SinchClient;
import com.sinch.android.rtc.SinchClientListener;
import com.sinch.android.rtc.SinchError;

public class SinchService extends Service {

    /**
     * Created once and returned on every bind, so all bound callers share the same client and the
     * same listener slot.
     */
    private final SinchServiceInterface mSinchServiceInterface = new SinchServiceInterface();
    private SinchClient mSinchClient;
    /**
     * Holds one listener only: each `setStartListener` replaces the last one. While it is null,
     * events are only logged.
     */
    private StartFailedListener mListener;

    @Override
    public IBinder onBind(Intent intent) {
        return mSinchServiceInterface;
    }

    // Starts the call client for this member, once
    private void start(String userName) {
        // While the existing client reports started, a call is ignored even with a different user
        // name, so the first user id stays in effect.
        if (mSinchClient == null || !mSinchClient.isStarted()) {
            mSinchClient = Sinch.getSinchClientBuilder().context(getApplicationContext()).userId(userName).build();
            mSinchClient.addSinchClientListener(new MySinchClientListener());
            mSinchClient.start();
        }
    }

    public class SinchServiceInterface extends Binder {

        public void startClient(String userName) {
            start(userName);
        }

        public void setStartListener(StartFailedListener listener) {
            mListener = listener;
        }
    }

    public interface StartFailedListener {

        void onStartFailed(SinchError error);

        void onStarted();
    }

    private class MySinchClientListener implements SinchClientListener {

        @Override
        public void onClientStarted(SinchClient client) {
            Log.d("SinchService", "client started");
            if (mListener != null) {
                mListener.onStarted();
            }
        }

        @Override
        public void onClientFailed(SinchClient client, SinchError error) {
            Log.d("SinchService", "client failed: " + error.getMessage());
            // Clearing the field makes the `null` branch of `start` true again, so a retry builds
            // a new client instead of reusing the failed one.
            mSinchClient = null;
            if (mListener != null) {
                mListener.onStartFailed(error);
            }
        }
    }
}
