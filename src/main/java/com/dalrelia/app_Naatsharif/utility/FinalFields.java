/*
 * Shared constants: two int codes that tell a naatkhwan listing apart from random naats, and a
 * base URL string.
 */
package com.dalrelia.app_Naatsharif.utility;

/**
 * helper class for maintain static values 
 *
 */
public class FinalFields {

    public static final int	NAATS_BY_NAATKHWAN	    = 0;
    public static final int	RANDOM_NAATS	        = 1;
    public static final String	BASE_URL	        = "http://test.naatsharif.example/naatsharif/";
}
