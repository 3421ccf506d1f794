/*
 * An empty support Fragment subclass that adds no behavior of its own.
 */
package com.calritia.omshree.view.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

}
