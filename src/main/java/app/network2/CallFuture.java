package app.network2;

import java.util.concurrent.CompletableFuture;

import retrofit2.Call;

/** The future result of a Retrofit call; cancelling it cancels the call. */
public final class CallFuture extends CompletableFuture<Object> {
    private final Call<Object> call;

    public CallFuture(Call<Object> call) {
        this.call = call;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (mayInterruptIfRunning) {
            call.cancel();
        }
        return super.cancel(mayInterruptIfRunning);
    }
}
