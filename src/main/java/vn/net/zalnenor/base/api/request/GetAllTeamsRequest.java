package vn.net.zalnenor.base.api.request;

import java.util.List;

import retrofit.Callback;

import vn.net.zalnenor.base.api.api.GetAllTeamsApi;
import vn.net.zalnenor.base.api.entity.TeamEntity;
import vn.net.zalnenor.base.api.sender.GetAllTeamsSender;

public class GetAllTeamsRequest extends FootballBaseRequest {

    private Callback<List<TeamEntity>> callback;
    GetAllTeamsSender sender;

    public GetAllTeamsRequest(GetAllTeamsSender sender, Callback<List<TeamEntity>> callback) {
        this.callback = callback;
        this.sender = sender;
    }

    @Override
    public void execute() {
        // Creates restAdapter, so it must run before the adapter is used.
        super.execute();
        GetAllTeamsApi api = restAdapter.create(GetAllTeamsApi.class);
        // Asynchronous: the result or failure is delivered to callback.
        api.getallteams(sender.security_key, sender.league_id, callback);
    }
}
