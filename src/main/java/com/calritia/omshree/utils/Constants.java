/*
 * Tag strings naming the story, venue and date-time fragments.
 */
package com.calritia.omshree.utils;

public class Constants {

    public static String fragStory = "StoryFrag";
    public static String fragVenue = "VenueFrag";
    public static String fragDateTime = "DateTimeFrag";
}
