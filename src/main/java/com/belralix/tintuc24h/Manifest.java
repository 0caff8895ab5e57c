/*
 * Holds the app's own C2D_MESSAGE permission name as a string constant.
 */
package com.belralix.tintuc24h;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.belralix.tintuc24h.permission.C2D_MESSAGE";
    }
}
