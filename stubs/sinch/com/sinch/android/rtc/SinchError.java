// Stand-in for the Sinch calling SDK (not served by any registry): only the members SinchService calls.
package com.sinch.android.rtc;

public class SinchError {
    private final String message;

    public SinchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
