/*
 * Holds one reciter's id and name from the reciter list, plus a naat count that
 * FetchNaatKhuwanList fills in with a second request.
 */
package com.dalrelia.app_Naatsharif.Model;

public class NaatkhwanObjectModel {


    private int khwanId;
    private String KhwanName;
    /**
     * Stays 0 unless the count request succeeds for this entry.
     */
    private int NumOfNaats=0;


    public int getKhwanId() {
        return khwanId;
    }

    public void setKhwanId(int khwanId) {
        this.khwanId = khwanId;
    }

    public String getKhwanName() {
        return KhwanName;
    }

    public void setKhwanName(String khwanName) {
        KhwanName = khwanName;
    }

    public int getNumOfNaats() {
        return NumOfNaats;
    }

    public void setNumOfNaats(int numOfNaats) {
        NumOfNaats = numOfNaats;
    }
}
