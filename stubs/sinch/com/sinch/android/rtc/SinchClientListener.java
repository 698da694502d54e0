// Stand-in for the Sinch calling SDK (not served by any registry): only the members SinchService calls.
package com.sinch.android.rtc;

public interface SinchClientListener {
    void onClientStarted(SinchClient client);

    void onClientFailed(SinchClient client, SinchError error);
}
