package de.zendefen.app.garbage.dal

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import de.zendefen.app.dal.ApiEmptyResponse
import de.zendefen.app.dal.ApiErrorResponse
import de.zendefen.app.dal.ApiResponse
import de.zendefen.app.dal.ApiSuccessResponse
import de.zendefen.app.dal.Resource
import de.zendefen.app.dal.livedata.AppExecutors
import de.zendefen.app.util.Logger

// NOTE: Error handling
// In a persistent, we generally don't want to dispatch the failure
// if we already display some data.
// In reality, you might want some in-memory cache of the errors and
// dispatch them to the UI to inform the user, but we'll keep this simple
// and always dispatch the result of the load from the disk.
/**
 * A generic class that can provide a resource backed by both the Room (db)
 * and the server.
 *
 * ResultType: Type for the Resource data
 * RequestType: Type for the api response
 *
 * @param <ResultType> Type for the resource data.
 * @param <RequestType> Type for the API response.
*/
abstract class NetworkBoundResource<ResultType, RequestType> @MainThread constructor(private val appExecutors: AppExecutors) {
    private val result = MediatorLiveData<Resource<ResultType>>()

    // Called to save the result of the API response into the database
    @WorkerThread
    protected abstract fun saveCallResult(item: RequestType)

    // Called with the data in the database to decide whether to fetch
    // potentially updated data from the server.
    @MainThread
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    // Called to get the cached data from the database
    @MainThread
    protected abstract fun loadFromDb(): LiveData<ResultType?>

    // Called to create the API call.
    @MainThread
    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>

    // Called when the fetch fails. The child class may want to reset components
    // like rate limiter.
    @MainThread
    protected open fun onFetchFailed() {}

    // Returns a LiveData object that represents the resource that's implemented
    // in the base class.
    fun asLiveData(): LiveData<Resource<ResultType>> {
        // The mediator itself is returned, upcast so callers cannot set values on it.
        return result as LiveData<Resource<ResultType>>
    }

    /**
     * Extracts the item to save from a successful response.
     */
    protected open fun processResponse(response: ApiSuccessResponse<RequestType>): RequestType {
        return response.body
    }

    /**
     * dbSource is re-added here so observers keep seeing cached data as loading while the request
     * runs.
     */
    private fun fetchFromNetwork(dbSource: LiveData<ResultType?>) {
        val apiResponse = createCall()
        // we re-attach dbSource as a new source,
        // it will dispatch its latest value quickly
        result.addSource(dbSource) { newData ->
            postResult(
                Resource.loading(
                    newData
                )
            )
        }
        // Both sources are removed on the first response, so later db emissions cannot overwrite
        // the outcome and the response is handled once.
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            result.removeSource(dbSource)

            when (response) {
                is ApiSuccessResponse -> {
                    Logger.log(
                        TAG,
                        "fetchFromNetwork: $response"
                    )
                    // Saving runs on the disk executor because saveCallResult is a worker-thread
                    // method; the reload then hops back to the main thread, as addSource must run
                    // there.
                    appExecutors.diskIO().execute {
                        // we receive a new value from the network => save it into db
                        saveCallResult(processResponse(response as ApiSuccessResponse<RequestType>))
                        appExecutors.mainThread().execute {
                            // reload from the database,
                            // it will dispatch its latest value quickly
                            result.addSource(loadFromDb()) { newData1 ->
                                postResult(
                                    Resource.success(
                                        newData1
                                    )
                                )
                            }
                        }
                    }
                }
                is ApiEmptyResponse -> {
                    // reload from disk whatever we had
                    Logger.log(
                        TAG,
                        "fetchFromNetwork ApiEmptyResponse"
                    )
                    // An empty response saves nothing and just re-emits what the db holds as
                    // success.
                    appExecutors.mainThread().execute {
                        result.addSource(loadFromDb()) { newData ->
                            postResult(
                                Resource.success(
                                    newData
                                )
                            )
                        }
                    }
                }
                is ApiErrorResponse -> {
                    // Called before the error is emitted so subclasses can reset state such as a
                    // rate limiter first.
                    onFetchFailed()
                    Logger.log(
                        TAG,
                        "fetchFromNetwork ApiErrorResponse: " + (response as ApiErrorResponse<RequestType?>).errorMessage
                    )
                    // On error the cached data is still delivered, paired with the error message,
                    // so the UI can keep showing it.
                    result.addSource(dbSource) { newData ->
                        postResult(
                            Resource.error(
                                (response as ApiErrorResponse<RequestType?>).errorMessage,
                                newData
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Skips setValue when the new Resource equals the current one, so observers do not get
     * duplicate emissions; this relies on Resource's equals.
     */
    private fun postResult(newValue: Resource<ResultType>) {
        if (result.value != newValue)
            result.setValue(newValue)
    }

    /**
     * The loading state is set before anything else so observers see loading(null) until the first
     * db value arrives.
     */
    init {
        result.setValue(Resource.loading(null))
        val dbSource = loadFromDb()
        // observe the database first to decide whether to fetch
        result.addSource(
            dbSource
        ) { data ->
            result.removeSource(dbSource)
            // Only the first db emission decides whether to fetch, because the source is removed
            // right before this check.
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource)
            } else {
                result.addSource(dbSource) { newData ->
                    postResult(
                        Resource.success(
                            newData
                        )
                    )
                }
            }
        }
    }

    companion object {
        private val TAG = Logger.truncateTag(
            NetworkBoundResource::class.simpleName!!
        )
    }
}
