package com.belralix.tintuc24h.weather;

/**
 * One forecast day as the weather feed gives it: day name, date ("26 May 2016"), low and high in
 * degrees Celsius, and the condition text.
 */
public class Wheather {
    private String day;
    private String date;
    private String low;
    private String high;
    private String text;

    public Wheather(String day, String date, String low, String high, String text) {
        this.day = day;
        this.date = date;
        this.low = low;
        this.high = high;
        this.text = text;
    }

    public String getDay() {
        return day;
    }

    public String getDate() {
        return date;
    }

    public String getLow() {
        return low;
    }

    public String getHigh() {
        return high;
    }

    public String getText() {
        return text;
    }
}
