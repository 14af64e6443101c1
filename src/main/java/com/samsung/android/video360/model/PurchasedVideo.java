/*
 * Immutable record of one purchase: the video id, date, price and video data. Each field is
 * assigned only in the constructor. PurchasedRepository sorts these by date and matches them by
 * video id.
 */
package com.samsung.android.video360.model;

import java.util.Date;

public class PurchasedVideo {
    private String videoId;
    private Date purchaseDate;
    private Double purchasePrice;
    private Video2 videoData;

    public PurchasedVideo(String videoId, Date purchaseDate, Double purchasePrice, Video2 videoData) {
        this.videoId = videoId;
        this.purchaseDate = purchaseDate;
        this.purchasePrice = purchasePrice;
        this.videoData = videoData;
    }

    public Date getPurchaseDate() {
        return purchaseDate;
    }

    public Double getPurchasePrice() {
        return purchasePrice;
    }

    public Video2 getVideoData() {
        return videoData;
    }

    public String getVideoId() {
        return videoId;
    }
}
