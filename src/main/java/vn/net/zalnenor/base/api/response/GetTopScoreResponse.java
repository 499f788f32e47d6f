/*
 * Response body carrying a TopScoreEntity list in ListAll.
 */
package vn.net.zalnenor.base.api.response;

import java.util.List;

import vn.net.zalnenor.base.api.entity.TopScoreEntity;

public class GetTopScoreResponse extends BaseResponse {

    private List<TopScoreEntity> ListAll;
}
