package vn.net.zalnenor.base.api.sender;

public class GetListMatchesSender extends BaseSender {
    public int league_id;
    // Match ids joined by "-", e.g. "3-7-12"; empty parts are ignored by the server.
    public String list_match_id;

    public void setLeague_id(int league_id) {
        this.league_id = league_id;
    }

    public void setList_match_id(String list_match_id) {
        this.list_match_id = list_match_id;
    }
}
