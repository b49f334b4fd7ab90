/*
 * Reacts to each broadcast it receives by reading the Wi-Fi and mobile network states. It reduces
 * them to one connected or disconnected flag and passes that to the network-change listener held
 * by the SubjectListeners singleton, if one is set.
 */
package com.dalrelia.app_Naatsharif;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.dalrelia.app_Naatsharif.utility.NetworKChangeListener;
import com.dalrelia.app_Naatsharif.utility.SubjectListeners;

public class NetworkChangeReceiver extends BroadcastReceiver {

	
	SubjectListeners controller;
	@Override
	public void onReceive(Context context, Intent intent) {
	    boolean isConnected=false;
	    ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
 
        // check Wifi status
        NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
 
        // check Mobile data status
        NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        
        // Fetched on every broadcast, so the flag goes to whichever listener is registered at that
        // moment.
        controller = SubjectListeners.getInstance();
 
        // mobile state falls back to availability; missing mobile info counts as not connected
        try
		{
		// If mobile info is null, isConnected throws and the fallback isAvailable throws again, so
		// isConnected stays false.
		isConnected = mobile.isConnected();
		}
		catch(Exception e)
		{
		try
		{
		isConnected = mobile.isAvailable();
		} 
		catch(Exception ex)
		{
		}
		}

       // Disconnected only when Wi-Fi is missing or not connected and the mobile check gave false.
       // For example, Wi-Fi connected with no mobile info still reports true.
       if((wifi == null || !wifi.isConnected()) && !isConnected)
       {
    	   if(controller!=null)
           {
        	   NetworKChangeListener networKChangeListener= controller.getNetworkChangeListener();
        	   
        	   if(networKChangeListener!=null)
        		   networKChangeListener.NetworkChanged(false);
        	   
           }
       }
       else 
       {
    	   
    	   Log.d("Netowk Available ", "Flag No 1");
    	   
    	   if(controller!=null)
           {
        	   NetworKChangeListener networKChangeListener= controller.getNetworkChangeListener();
        	   
        	   if(networKChangeListener!=null)
        		   networKChangeListener.NetworkChanged(true);
        	   
           }
    	   
       }
        
	}
 
	
	
}
