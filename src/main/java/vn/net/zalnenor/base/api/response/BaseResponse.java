package vn.net.zalnenor.base.api.response;

/**
 * Common base of wrapped server answers; it adds no fields.
 */
public class BaseResponse {
}
