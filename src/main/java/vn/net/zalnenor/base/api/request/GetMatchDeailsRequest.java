package vn.net.zalnenor.base.api.request;

import retrofit.Callback;

import vn.net.zalnenor.base.api.api.GetMatchDetailsApi;
import vn.net.zalnenor.base.api.entity.MatchEntity;
import vn.net.zalnenor.base.api.sender.GetMatcheDetailsSender;

public class GetMatchDeailsRequest extends FootballBaseRequest {

    private Callback<MatchEntity> callback;
    GetMatcheDetailsSender sender;

    public GetMatchDeailsRequest(GetMatcheDetailsSender sender, Callback<MatchEntity> callback) {
        this.callback = callback;
        this.sender = sender;
    }

    @Override
    public void execute() {
        // Creates restAdapter, so it must run before the adapter is used.
        super.execute();
        GetMatchDetailsApi api = restAdapter.create(GetMatchDetailsApi.class);
        // Asynchronous: the result or failure is delivered to callback.
        api.getmatchdetails(sender.security_key, sender.league_id, sender.match_id, callback);
    }
}
