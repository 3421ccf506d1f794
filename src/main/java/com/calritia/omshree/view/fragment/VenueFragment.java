/*
 * Shows the venue screen: a fragment whose view is only the venue layout.
 */
package com.calritia.omshree.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calritia.omshree.R;

public class VenueFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root's layout attributes are not applied
        // until the fragment manager places the view in its container.
        return inflater.inflate(R.layout.fragment_venue, null);
    }
}
