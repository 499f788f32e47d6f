/*
 * Retrofit description of the top-scorer call, which GetTopScoresRequest creates from its rest
 * adapter and invokes with the sender's values.
 */
package vn.net.zalnenor.base.api.api;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;
import vn.net.zalnenor.base.api.entity.TopScoreEntity;

public interface GetTopScoresApi {
    /**
     * Asynchronous: the list or the failure arrives through callback.
     */
    @GET("/gettopscores")
    void gettopscores(@Query("security_key") String security_key, @Query("league_id") int league_id,
                      Callback<List<TopScoreEntity>> callback);
}
