/*
 * Holds the push-message permission name as a string constant.
 */
package com.dalvenix.gifstickers;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dalvenix.totalgifscommand.permission.C2D_MESSAGE";
    }
}
