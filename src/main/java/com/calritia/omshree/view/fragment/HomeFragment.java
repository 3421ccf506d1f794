/*
 * The start screen: three images whose taps ask the host, through ShowFragmentListner, to show the
 * matching screen. The listener is the one handed to the one-argument constructor, and
 * onCreateView falls back to the host activity when none was given.
 */
package com.calritia.omshree.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calritia.omshree.R;
import com.calritia.omshree.utils.Constants;
import com.calritia.omshree.utils.ShowFragmentListner;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    ImageView ivStory, ivVenue, ivDateTime;
    ShowFragmentListner showFragmentListner;

    /**
     * No-argument constructor for the framework to use when it recreates the fragment. The
     * listener is then the host activity, taken in onCreateView.
     */
    public HomeFragment() {

    }

    @SuppressLint("ValidFragment")
    public HomeFragment(ShowFragmentListner showFragmentListner) {
        this.showFragmentListner = showFragmentListner;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, null);
        // The cast throws ClassCastException if the host activity doesn't implement
        // ShowFragmentListner.
        if (showFragmentListner == null) {
            showFragmentListner = (ShowFragmentListner) getActivity();
        }

        ivStory = v.findViewById(R.id.ivStory);
        ivVenue = v.findViewById(R.id.ivVenue);
        ivDateTime = v.findViewById(R.id.ivDateTime);

        // The fragment itself handles all three clicks and dispatches them by view id in onClick.
        ivStory.setOnClickListener(this);
        ivVenue.setOnClickListener(this);
        ivDateTime.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View view) {
        // The ids must match the ones bound in onCreateView; an unmatched id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.ivDateTime:
                showFragmentListner.showFrag(Constants.fragDateTime);
                break;

            case R.id.ivStory:
                showFragmentListner.showFrag(Constants.fragStory);
                break;

            case R.id.ivVenue:
                showFragmentListner.showFrag(Constants.fragVenue);
                break;
        }
    }
}
