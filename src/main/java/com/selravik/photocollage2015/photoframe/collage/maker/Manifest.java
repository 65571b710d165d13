package com.selravik.photocollage2015.photoframe.collage.maker;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Generated permission name, prefixed with the application ID; it changes if the package
         * does.
         */
        public static final String C2D_MESSAGE = "com.selravik.photocollage2015.photoframe.permission.C2D_MESSAGE";
    }
}
