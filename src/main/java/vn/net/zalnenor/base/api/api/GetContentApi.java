package vn.net.zalnenor.base.api.api;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;
import vn.net.zalnenor.base.api.entity.VideoEntity;

public interface GetContentApi {
    /**
     * One page of the content list (page_number starts at 1); a page past the end is empty.
     */
    @GET("/getvideos")
    void getvideos(@Query("security_key") String security_key, @Query("league_id") int league_id,
                   @Query("page_number") int page_number, Callback<List<VideoEntity>> callback);
}
