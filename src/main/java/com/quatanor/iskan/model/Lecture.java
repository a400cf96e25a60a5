package com.quatanor.iskan.model;

/**
 * One entry of the "lectures" node: its key is the title, and url and duration come from its
 * children.
 */
public class Lecture {
    private String title;
    private String album;
    private String url;
    private String duration;

    public Lecture(String title, String album, String url, String duration) {
        this.title = title;
        this.album = album;
        this.url = url;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDuration() {
        return duration;
    }
}
