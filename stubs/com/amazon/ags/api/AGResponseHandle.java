// Stand-in for Amazon GameCircle's AGResponseHandle: the response is there at once, so a callback
// is answered as soon as it is set.
package com.amazon.ags.api;

public class AGResponseHandle<T> {
    private final T response;

    public AGResponseHandle(T response) {
        this.response = response;
    }

    public void setCallback(AGResponseCallback<T> callback) {
        callback.onComplete(response);
    }
}
