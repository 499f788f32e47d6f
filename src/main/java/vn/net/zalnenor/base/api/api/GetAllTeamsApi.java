package vn.net.zalnenor.base.api.api;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;
import vn.net.zalnenor.base.api.entity.TeamEntity;

public interface GetAllTeamsApi {
    /**
     * Every team of the league with its standing figures.
     */
    @GET("/getallteams")
    void getallteams(@Query("security_key") String security_key, @Query("league_id") int league_id,
                     Callback<List<TeamEntity>> callback);
}
