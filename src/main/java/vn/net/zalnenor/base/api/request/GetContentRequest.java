/*
 * Fetches videos: execute() lets the base class build restAdapter, then creates the GetContentApi
 * proxy and sends the sender's security_key, league_id and page_number; Retrofit delivers the
 * List<VideoEntity> result or the error to the stored callback asynchronously.
 */
package vn.net.zalnenor.base.api.request;

import java.util.List;

import retrofit.Callback;

import vn.net.zalnenor.base.api.api.GetContentApi;
import vn.net.zalnenor.base.api.entity.VideoEntity;
import vn.net.zalnenor.base.api.sender.GetVideosSender;

public class GetContentRequest extends FootballBaseRequest {

    private Callback<List<VideoEntity>> callback;
    GetVideosSender sender;


    public GetContentRequest(GetVideosSender sender, Callback<List<VideoEntity>> callback) {
        this.callback = callback;
        this.sender =  sender;
    }

    @Override
    public void execute() {
        super.execute();
        GetContentApi api = restAdapter.create(GetContentApi.class);
        api.getvideos(sender.security_key, sender.league_id, sender.page_number,callback);
    }
}
