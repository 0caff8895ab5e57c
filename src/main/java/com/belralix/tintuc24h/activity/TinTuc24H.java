/*
 * Plain holder for one feed item. readFeed fills it field by field; the card adapter reads it, and
 * its values go into the extras of the article screen intent.
 */
package com.belralix.tintuc24h.activity;

/**
 * One article of a feed, as the card list shows it and the article screens receive it.
 */
public class TinTuc24H {
    private String headLine;
    private String link;
    private String pubDate;
    /**
     * readFeed sets this to null when the item has neither a description image nor an enclosure,
     * and never to an empty string.
     */
    private String sumaryImg;
    private String mota;

    public String getHeadLine() {
        return headLine;
    }

    public void setHeadLine(String headLine) {
        this.headLine = headLine;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getSumaryImg() {
        return sumaryImg;
    }

    public void setSumaryImg(String sumaryImg) {
        this.sumaryImg = sumaryImg;
    }

    public String getMota() {
        return mota;
    }

    public void setMota(String mota) {
        this.mota = mota;
    }
}
