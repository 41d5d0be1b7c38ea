package app.network2;

import java.lang.reflect.Type;

import retrofit2.Call;

/** Adapts a Retrofit call ([j]) to what a service method returns, for the response type [i]. */
public interface k_2 {
    Object j(Call<Object> source);

    Type i();
}
