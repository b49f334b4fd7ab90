/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.dalrelia.app_Naatsharif;

public final class Manifest {
 
  public static final class permission {
  public static final java.lang.String C2D_MESSAGE="com.dalrelia.app_Naatsharif.permission.C2D_MESSAGE";
}
}
