package vn.net.zalnenor.base.api.request;

import java.util.List;

import retrofit.Callback;

import vn.net.zalnenor.base.api.api.GetListMatchesApi;
import vn.net.zalnenor.base.api.entity.MatchEntity;
import vn.net.zalnenor.base.api.sender.GetListMatchesSender;

public class GetListMatchesRequest extends FootballBaseRequest {

    private Callback<List<MatchEntity>> callback;
    GetListMatchesSender sender;

    public GetListMatchesRequest(GetListMatchesSender sender, Callback<List<MatchEntity>> callback) {
        this.callback = callback;
        this.sender = sender;
    }

    @Override
    public void execute() {
        // Creates restAdapter, so it must run before the adapter is used.
        super.execute();
        GetListMatchesApi api = restAdapter.create(GetListMatchesApi.class);
        // Asynchronous: the result or failure is delivered to callback.
        api.getlistmatches(sender.security_key, sender.league_id, sender.list_match_id, callback);
    }
}
