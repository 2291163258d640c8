/*
 * Holds integer request codes used when starting activities for results.
 */
package com.eldaria.as_pet_club.local.Utils;

public class RequestCodeInfo {
    public static final int GETCITY=0x01;
}
