/*
 * Single-method callback that receives a boolean when network availability changes.
 */
package com.dalrelia.app_Naatsharif.utility;

public interface NetworKChangeListener {
    public void NetworkChanged(boolean networkavail);
}
