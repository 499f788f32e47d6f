/*
 * Query values that GetContentRequest sends: league id and page number.
 */
package vn.net.zalnenor.base.api.sender;

public class GetVideosSender extends BaseSender {
    public int league_id;
    public int page_number ;
}
