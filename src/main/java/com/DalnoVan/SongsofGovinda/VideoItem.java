/*
 * Holds the seven strings of one video that the screens use, all set once by the fourteen-argument
 * constructor.
 */
package com.DalnoVan.SongsofGovinda;

/**
 * One video row: the category's fields joined to the video's, in the server's order. Only the
 * fields that the screens read are kept.
 */
public class VideoItem {

    String category_name, id, video_title, video_artists, video_url, video_id, video_description;

    /**
     * Every parameter is a String, so arguments passed in the wrong order still compile. The seven
     * that are not stored, such as cid and video_thumbnail, are dropped.
     */
    public VideoItem(String cid, String category_name, String category_image, String thingsvalue, String myvalue,
                 String id, String cat_id, String video_title, String video_artists, String video_url,
                 String video_id, String video_thumbnail, String video_duration, String video_description) {
        this.category_name = category_name;
        this.id = id;
        this.video_title = video_title;
        this.video_artists = video_artists;
        this.video_url = video_url;
        this.video_id = video_id;
        this.video_description = video_description;
    }
}
