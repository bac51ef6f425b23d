/*
 * Stand-in for the NiftyNotification library, which no registry serves: how the bar comes in.
 */
package com.gitonway.lee.niftynotification.lib;

public enum Effects {
    /** the bar turns in about its horizontal axis */
    flip
}
