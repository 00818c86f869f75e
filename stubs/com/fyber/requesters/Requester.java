// Stand-in for the Fyber SDK's requesters: a request before Fyber is started, without a context
// or without a network fails through onRequestError; otherwise the requester answers. Answers
// come on the main looper.
package com.fyber.requesters;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.fyber.Fyber;

public abstract class Requester<R extends Requester<R>> {
    protected final Callback callback;
    protected String placementId;

    protected Requester(Callback callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public R withPlacementId(String placementId) {
        this.placementId = placementId;
        return (R) this;
    }

    public void request(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                RequestError error = check(context);
                if (error != null) {
                    callback.onRequestError(error);
                } else {
                    answer(context);
                }
            }
        });
    }

    protected RequestError check(Context context) {
        if (!Fyber.isStarted()) {
            return RequestError.SDK_NOT_STARTED;
        }
        if (context == null) {
            return RequestError.NULL_CONTEXT_REFERENCE;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() ? null : RequestError.CONNECTION_ERROR;
    }

    protected abstract void answer(Context context);
}
