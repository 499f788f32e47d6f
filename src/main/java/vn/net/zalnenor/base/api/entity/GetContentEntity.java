package vn.net.zalnenor.base.api.entity;

import java.io.Serializable;

/**
 * A news item. Serializable so a screen can pass it to the detail screen in an Intent;
 * Content is HTML.
 */
public class GetContentEntity implements Serializable {
    private String Name;
    private String Description;
    private String Content;

    public String getName() {
        return Name;
    }

    public String getDescription() {
        return Description;
    }

    public String getContent() {
        return Content;
    }
}
