package com.belralix.tintuc24h.danhsach;

/**
 * One cell of the Home grid: a source's icon and name.
 */
public class danhsach {
    private int img;
    private String name;

    public danhsach(int img, String name) {
        this.img = img;
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
