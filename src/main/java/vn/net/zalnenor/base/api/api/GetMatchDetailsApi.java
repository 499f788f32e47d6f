package vn.net.zalnenor.base.api.api;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;
import vn.net.zalnenor.base.api.entity.MatchEntity;

public interface GetMatchDetailsApi {
    /**
     * One match by its id; an unknown id fails with HTTP 404.
     */
    @GET("/getmatchdetails")
    void getmatchdetails(@Query("security_key") String security_key, @Query("league_id") int league_id,
                         @Query("match_id") int match_id, Callback<MatchEntity> callback);
}
