package com.dalrelia.app_Naatsharif.utility;

/**
 * Helper held by the player screen.
 */
public class Utilities {
}
