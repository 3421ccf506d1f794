/*
 * Callback asking its implementer to show the fragment identified by a name string.
 */
package com.calritia.omshree.utils;

public interface ShowFragmentListner {
    public void showFrag(String fragName);
}
