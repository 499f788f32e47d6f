/*
 * Retrofit interface for one asynchronous GET to /getlistmatches sending the key, the league id
 * and a dash-joined id list; the matches arrive as a List of MatchEntity on the callback.
 */
package vn.net.zalnenor.base.api.api;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;
import vn.net.zalnenor.base.api.entity.MatchEntity;

public interface GetListMatchesApi {
    /**
     * The matches whose ids are in list_match_id, joined by "-" (e.g. "3-7-12").
     */
    @GET("/getlistmatches")
    void getlistmatches(@Query("security_key") String security_key, @Query("league_id") int league_id,
                        @Query("list_match_id") String list_match_id, Callback<List<MatchEntity>> callback);
}
