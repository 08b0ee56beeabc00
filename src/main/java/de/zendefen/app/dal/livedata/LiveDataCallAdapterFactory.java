/*
 * Retrofit asks this factory about each service method's return type. The factory answers only for
 * LiveData, checks that the LiveData holds a parameterized ApiResponse, and gives Retrofit the
 * inner type as the body type to convert. The adapter wraps each Call in a LiveData that holds the
 * converted response or failure as an ApiResponse.
 */
package de.zendefen.app.dal.livedata;

import androidx.lifecycle.LiveData;

import de.zendefen.app.dal.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets Retrofit service methods return LiveData&lt;ApiResponse&lt;T&gt;&gt;. The call starts when the
 * LiveData gets its first active observer and its outcome is posted once.
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != LiveData.class) {
            // Returning null tells Retrofit to ask the next registered call adapter factory.
            return null;
        }
        // For LiveData<ApiResponse<User>> this is ApiResponse<User>. Its own type argument, User,
        // is what the converter parses below.
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(observableType) != ApiResponse.class) {
            throw new IllegalArgumentException("LiveData type must be ApiResponse");
        }
        if (!(observableType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("ApiResponse must be parameterized");
        }
        return new LiveDataCallAdapter<>(getParameterUpperBound(0, (ParameterizedType) observableType));
    }

    private static final class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<ApiResponse<R>>> {
        private final Type responseType;

        LiveDataCallAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public LiveData<ApiResponse<R>> adapt(final Call<R> call) {
            return new LiveData<ApiResponse<R>>() {
                private final AtomicBoolean started = new AtomicBoolean(false);

                @Override
                protected void onActive() {
                    super.onActive();
                    // compareAndSet lets only the first activation enqueue the call. Observers
                    // that become active later get the stored value instead of a new request,
                    // which matters because a Retrofit Call may be executed only once.
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(new Callback<R>() {
                            @Override
                            public void onResponse(Call<R> call, Response<R> response) {
                                // postValue may be called from any thread and delivers the value
                                // on the main thread. This works whichever executor Retrofit uses
                                // for its callbacks.
                                postValue(ApiResponse.Companion.create(response));
                            }

                            @Override
                            public void onFailure(Call<R> call, Throwable throwable) {
                                // Network and conversion failures are wrapped as an ApiResponse
                                // too, so observers get one value type for both outcomes.
                                postValue(ApiResponse.Companion.<R>create(throwable));
                            }
                        });
                    }
                }
            };
        }
    }
}
