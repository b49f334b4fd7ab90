/*
 * Callback through which NaatListRequest and RequestRandomNaats deliver parsed naats, possibly an
 * empty list.
 */
package com.dalrelia.app_Naatsharif.Web;

import com.dalrelia.app_Naatsharif.Model.Naat;

import java.util.List;

public interface DelegationNaatList {
    void getNaatList(List<Naat> naats);
}
