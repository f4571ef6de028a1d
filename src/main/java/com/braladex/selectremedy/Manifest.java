/*
 * Holds a single custom permission name as a string constant.
 */
package com.braladex.selectremedy;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.braladex.selectremedy.permission.C2D_MESSAGE";
    }
}
