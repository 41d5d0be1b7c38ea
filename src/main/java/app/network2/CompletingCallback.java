package app.network2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Completes [result] with the outcome of a call: kind 0 with the body of a successful response
 * (an error status fails it with HttpException), any other kind with the whole response.
 */
public final class CompletingCallback implements Callback<Object> {
    private final int kind;
    private final Object adapter;
    private final CallFuture result;

    public CompletingCallback(int kind, Object adapter, CallFuture result) {
        this.kind = kind;
        this.adapter = adapter;
        this.result = result;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        if (kind != 0) {
            result.complete(response);
        } else if (response.isSuccessful()) {
            result.complete(response.body());
        } else {
            result.completeExceptionally(new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        result.completeExceptionally(t);
    }
}
