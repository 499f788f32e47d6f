package vn.net.zalnenor.base.api.sender;

/**
 * Common request parameters. Retrofit leaves a null security_key out of the query.
 */
public class BaseSender {
    public String security_key;
}
