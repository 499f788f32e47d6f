/*
 * Parameters of the match-details request; GetMatchDeailsRequest reads these public fields
 * directly and sends both with the inherited security_key.
 */
package vn.net.zalnenor.base.api.sender;

public class GetMatcheDetailsSender extends BaseSender {
    public int league_id;
    public int match_id;

    public void setLeague_id(int league_id) {
        this.league_id = league_id;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }
}
