/*
 * Holds one video's fields, set through setters; each is null until set. The video adapter reads
 * back title, duration, description and video id, while id has a setter only and nothing here
 * reads it.
 */
package com.mellaria.mehanditutorial.Classes;

public class Model_Video {

    private String id, title, videoId, duration, description;

    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getVideoId() { return videoId; }

    public void setVideoId(String videoId) { this.videoId = videoId; }

    public String getDuration() { return duration; }

    public void setDuration(String duration) { this.duration = duration; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    // ArrayAdapter's filter matches the typed text against this.
    @Override
    public String toString() { return title; }
}
