/*
 * Parameters of the top-scorer request; GetTopScoresRequest sends league_id beside the inherited
 * security_key.
 */
package vn.net.zalnenor.base.api.sender;

public class GetTopScoreSender extends BaseSender {
    public int league_id;

    public void setLeague_id(int league_id) {
        this.league_id = league_id;
    }
}
