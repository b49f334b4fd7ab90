package com.dalrelia.app_Naatsharif.utility;

/**
 *  class holds the listener notified of network change events
 *
 */
public class SubjectListeners {
    private SubjectListeners NetworkChangeListener;

    /**
     * Only one listener is held, and setting a new one replaces the old.
     */
    private NetworKChangeListener networkNotifier;    


	private static SubjectListeners instance = null;


    //get instance of subjectlistener for avoid multple instance of class
    public static SubjectListeners getInstance() {
        if (instance == null) {
            instance = new SubjectListeners();
        }
        return instance;
    }

    public void setNetworkChangeListener(NetworKChangeListener NetworkChangeListener){
        this.networkNotifier = NetworkChangeListener;
    }

    public NetworKChangeListener getNetworkChangeListener(){
        return networkNotifier;
    }

    /**
     * Clears only when the given listener is the current one, so a stale listener cannot remove
     * its replacement.
     */
    public void removeNetworKChangeListener(NetworKChangeListener changeListener){
        if(getNetworkChangeListener() != null && getNetworkChangeListener().equals(changeListener)){
            networkNotifier = null;
        }
    }
}
