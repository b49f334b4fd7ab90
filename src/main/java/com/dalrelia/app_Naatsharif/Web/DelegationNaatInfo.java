/*
 * Callback interface that hands a single url string to its implementer.
 */
package com.dalrelia.app_Naatsharif.Web;

public interface DelegationNaatInfo {
    void getNaatInfo(String url);
}
