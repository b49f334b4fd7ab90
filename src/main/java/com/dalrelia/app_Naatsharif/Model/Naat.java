/*
 * Plain data holder for one naat record parsed from the server's JSON by NaatListRequest and
 * RequestRandomNaats. It implements Serializable, so instances can go through Java serialization.
 */
package com.dalrelia.app_Naatsharif.Model;

import java.io.Serializable;

public class Naat implements Serializable {
    private int  primary_key;
    /**
     * Set from the JSON field foreign_key; RequestRandomNaats uses it to look up the reciter name
     * in the local database.
     */
    private int foreign_key;
    private String naat_title;
    private String naat_url;
    private String naat_time;
    /**
     * Not read from the naat JSON: the request tasks fill it, either from the name passed in or
     * from a local lookup.
     */
    private String naatKhwan;



    public int getPrimary_key() {
        return primary_key;
    }

    public void setPrimary_key(int primary_key) {
        this.primary_key = primary_key;
    }

    public int getForeign_key() {
        return foreign_key;
    }

    public void setForeign_key(int foreign_key) {
        this.foreign_key = foreign_key;
    }

    public String getNaat_title() {
        return naat_title;
    }

    public void setNaat_title(String naat_title) {
        this.naat_title = naat_title;
    }

    public String getNaat_url() {
        return naat_url;
    }

    public void setNaat_url(String naat_url) {
        this.naat_url = naat_url;
    }

    public String getNaat_time() {
        return naat_time;
    }

    public void setNaat_time(String naat_time) {
        this.naat_time = naat_time;
    }

    public String getNaatKhwan() {
        return naatKhwan;
    }

    public void setNaatKhwan(String naatKhwan) {
        this.naatKhwan = naatKhwan;
    }

}
