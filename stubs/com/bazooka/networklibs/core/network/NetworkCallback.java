/* Stand-in for the networking library com.bazooka.networklibs (not served), over the served Retrofit. */
package com.bazooka.networklibs.core.network;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * A Retrofit callback that hands a 2xx body to onSuccess, and anything else (an error status, an
 * empty body or a failed call, code -1) to onFailed.
 */
public abstract class NetworkCallback<T> implements Callback<T> {
    public abstract void onSuccess(T model);

    public abstract void onFailed(NetworkError error);

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        if (response.isSuccess() && response.body() != null) {
            onSuccess(response.body());
        } else {
            onFailed(new NetworkError(response.code(), response.message()));
        }
    }

    @Override
    public void onFailure(Throwable t) {
        onFailed(new NetworkError(-1, String.valueOf(t.getMessage())));
    }
}
