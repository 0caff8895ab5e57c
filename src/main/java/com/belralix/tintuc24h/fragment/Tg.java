/*
 * Plain holder for five string values, set all at once in the constructor and readable or
 * replaceable one at a time through getters and setters. No value is checked, so null or empty
 * strings are stored as given.
 */
package com.belralix.tintuc24h.fragment;

public class Tg {
    String Kyhieu;
    String ten;
    String mua;
    String chuyendoi;
    String ban;

    /**
     * The parameter kyhieu differs in case from the field Kyhieu, so the first assignment needs no
     * "this." qualifier.
     */
    public Tg(String kyhieu, String ten, String mua, String chuyendoi, String ban) {
        Kyhieu = kyhieu;
        this.ten = ten;
        this.mua = mua;
        this.chuyendoi = chuyendoi;
        this.ban = ban;
    }

    public String getKyhieu() {
        return Kyhieu;
    }

    public void setKyhieu(String kyhieu) {
        Kyhieu = kyhieu;
    }

    public String getTen() {
        return ten;
    }

    public void setTen(String ten) {
        this.ten = ten;
    }

    public String getMua() {
        return mua;
    }

    public void setMua(String mua) {
        this.mua = mua;
    }

    public String getChuyendoi() {
        return chuyendoi;
    }

    public void setChuyendoi(String chuyendoi) {
        this.chuyendoi = chuyendoi;
    }

    public String getBan() {
        return ban;
    }

    public void setBan(String ban) {
        this.ban = ban;
    }
}
