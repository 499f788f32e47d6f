package vn.net.zalnenor.base.api.entity;

/**
 * An item of the content list. The same list feeds the video screen (VideoId is a YouTube id,
 * VideoName the title) and the news screen, whose rows open as a GetContentEntity.
 */
public class VideoEntity extends GetContentEntity {
    public String VideoId;
    public String VideoName;
}
