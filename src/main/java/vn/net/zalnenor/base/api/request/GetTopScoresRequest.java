package vn.net.zalnenor.base.api.request;

import java.util.List;

import retrofit.Callback;

import vn.net.zalnenor.base.api.api.GetTopScoresApi;
import vn.net.zalnenor.base.api.entity.TopScoreEntity;
import vn.net.zalnenor.base.api.sender.GetTopScoreSender;

public class GetTopScoresRequest extends FootballBaseRequest {

    private Callback<List<TopScoreEntity>> callback;
    GetTopScoreSender sender;

    public GetTopScoresRequest(GetTopScoreSender sender, Callback<List<TopScoreEntity>> callback) {
        this.callback = callback;
        this.sender = sender;
    }

    @Override
    public void execute() {
        // Creates restAdapter, so it must run before the adapter is used.
        super.execute();
        GetTopScoresApi api = restAdapter.create(GetTopScoresApi.class);
        // Asynchronous: the result or failure is delivered to callback.
        api.gettopscores(sender.security_key, sender.league_id, callback);
    }
}
