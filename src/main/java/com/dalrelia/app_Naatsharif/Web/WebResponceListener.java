/*
 * Receives FetchNaatKhuwanList's reciter list, with counts, on the main thread.
 */
package com.dalrelia.app_Naatsharif.Web;

import com.dalrelia.app_Naatsharif.Model.NaatkhwanObjectModel;

import java.util.List;

public interface WebResponceListener {


    public void naatKhwanResponce(List<NaatkhwanObjectModel> modelList);



}
