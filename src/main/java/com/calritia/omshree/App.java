/*
 * Application subclass that publishes itself through a static accessor and owns one private
 * SharedPreferences file, with typed get and set helpers that pick the matching preferences call
 * from a Class token. Both the static instance and pref are assigned only in onCreate, so
 * getInstance and every helper depend on the application having been created first.
 */
package com.calritia.omshree;

import android.app.Application;
import android.content.SharedPreferences;

public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public SharedPreferences pref;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        pref = getApplicationContext().getSharedPreferences("sharedpref", MODE_PRIVATE);
    }

    public SharedPreferences getSharedPrefs() {
        return pref;
    }

    public void clearSharedPrefs() {
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Only Boolean, Integer, String and Float are read, and any other class yields null. A missing
     * key gives false, 0, null or 0f respectively.
     */
    public <S> S getValue(String key, Class<S> clazz) {
        Object retValue = null;
        if (clazz.equals(Boolean.class))
            retValue = pref.getBoolean(key, false);
        else if (clazz.equals(Integer.class))
            retValue = pref.getInt(key, 0);
        else if (clazz.equals(String.class))
            retValue = pref.getString(key, null);
        else if (clazz.equals(Float.class))
            retValue = pref.getFloat(key, 0);
         return (S) retValue;

    }

    /**
     * The write is synchronous through commit. An unsupported class still commits, but with an
     * empty edit.
     */
    public <S> void setValue(String key, S value, Class<S> clazz) {
        SharedPreferences.Editor editor = pref.edit();
        if (clazz.equals(Boolean.class))
            editor.putBoolean(key, (Boolean) value);
        else if (clazz.equals(Integer.class))
            editor.putInt(key, (Integer) value);
        else if (clazz.equals(String.class))
            editor.putString(key, (String) value);
        else if (clazz.equals(Float.class))
            editor.putFloat(key, (Float) value);
        editor.commit();
    }
}
