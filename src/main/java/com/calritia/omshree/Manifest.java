package com.calritia.omshree;

/**
 * Wrapper class for the permissions needed by the app. You may not need all of these, depending on the features you
 * use.
 */
public final class Manifest {
    /**
     * The permission name is prefixed with the app package, so it is unique to this app.
     */
    public static final class permission {
        /**
         * Allows an application to receive C2D messages from the Google Cloud Messaging cloud service.
         */
        public static final String C2D_MESSAGE = "com.calritia.omshree.permission.C2D_MESSAGE";
    }
}
