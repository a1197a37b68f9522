/*
 * Exposes the application's permission name as a string constant.
 */
package com.synorel.layout;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.synorel.layout.permission.C2D_MESSAGE";
    }
}
