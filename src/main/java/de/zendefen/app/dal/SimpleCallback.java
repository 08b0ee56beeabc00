/*
 * Base Retrofit callback that hands successful bodies to the subclass and turns failures into
 * ApiErrorEvent objects passed to mBus.post, using a generic load-failure string from resources.
 */
package de.zendefen.app.dal;

import android.content.Context;
import android.util.Log;

import com.squareup.otto.Bus;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.dal.events.ApiErrorEvent;
import de.zendefen.app.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class SimpleCallback<T> implements Callback<T> {

    private static final String TAG = Logger.Companion.truncateTag(SimpleCallback.class.getSimpleName());

    private final Context ctx;
    private final Bus mBus;

    public SimpleCallback(Context ctx, Bus bus) {
        this.ctx = ctx;
        this.mBus = bus;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (t != null) {
            Log.e(TAG, "Api Response Error: " + t.getMessage());
        } else {
            Log.e(TAG, "Api Response Error");
        }
        // The throwable, possibly null, goes into the event together with the localized message.
        mBus.post(new ApiErrorEvent(t, ctx.getString(R.string.err_load_data_failed)));
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onResponseSuccessful(response.body());
        } else if (response.code() == 401) {
            Log.e(TAG, String.format("Error: %d %s", response.code(), response.message()));
        } else {
            Log.e(TAG, "unknown error: " + response.code());
            // Any other non-2xx code, e.g. 500, is passed on with its status code and a null
            // second argument.
            mBus.post(new ApiErrorEvent(ctx.getString(R.string.err_load_data_failed), null, response.code()));
        }
    }

    /**
     * Called only for 2xx responses; the body may still be null, for example on a 204.
     */
    protected abstract void onResponseSuccessful(T responseData);
}
