/*
 * Hosts the app's screens in the container_child view. HomeFragment is shown at start, and the
 * story, venue or countdown fragment is swapped in when HomeFragment calls showFrag with a screen
 * name. Each goto method first checks what the container already holds and does nothing if it is
 * already the wanted type. Otherwise it hands a transaction to FragmentUtils' builder. The home
 * screen is added with no back stack entry, while the other three replace it and pass
 * addtoBackStack.
 */
package com.calritia.omshree.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.calritia.omshree.R;
import com.calritia.omshree.utils.CommonUtils;
import com.calritia.omshree.utils.FragmentUtils;
import com.calritia.omshree.utils.ShowFragmentListner;
import com.calritia.omshree.view.fragment.DateTimeFragment;
import com.calritia.omshree.view.fragment.HomeFragment;
import com.calritia.omshree.view.fragment.StoryFragment;
import com.calritia.omshree.view.fragment.VenueFragment;

public class MainActivity extends AppCompatActivity implements ShowFragmentListner {

    /**
     * Passed to shouldAddToBackstack only for the three replace transitions; the home add always
     * passes false.
     */
    boolean addtoBackStack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs on every create; the instanceof check inside skips the add when the container
        // already holds a HomeFragment, such as one restored by the framework.
        gotoHomeFragment();
        CommonUtils.checkPermissions(MainActivity.this, this);
    }

    public void gotoHomeFragment() {
        if (!(getSupportFragmentManager().findFragmentById(R.id.container_child) instanceof HomeFragment)) {
            // Passes this activity as the listener so HomeFragment can route clicks back to
            // showFrag.
            Fragment frag = new HomeFragment(this);
            new FragmentUtils.FragmentTransactionBuilder(frag, R.id.container_child)
                    .setTransactionType(FragmentUtils.TRANSACTION_TYPE.ADD)
                    .shouldAddToBackstack(false)
                    .commit(this);
        }
    }

    public void gotoStoryFragment() {
        // Skips the transaction when a StoryFragment is already showing, so repeated taps don't
        // start a second one; the venue and date methods below follow the same pattern.
        if (!(getSupportFragmentManager().findFragmentById(R.id.container_child) instanceof StoryFragment)) {
            Fragment frag = new StoryFragment();
            new FragmentUtils.FragmentTransactionBuilder(frag, R.id.container_child)
                    .setTransactionType(FragmentUtils.TRANSACTION_TYPE.REPLACE)
                    .shouldAddToBackstack(addtoBackStack)
                    .commit(this);
        }
    }

    public void gotoVenueFragment() {
        if (!(getSupportFragmentManager().findFragmentById(R.id.container_child) instanceof VenueFragment)) {
            Fragment frag = new VenueFragment();
            new FragmentUtils.FragmentTransactionBuilder(frag, R.id.container_child)
                    .setTransactionType(FragmentUtils.TRANSACTION_TYPE.REPLACE)
                    .shouldAddToBackstack(addtoBackStack)
                    .commit(this);
        }
    }

    public void gotoDateTimeFragment() {
        if (!(getSupportFragmentManager().findFragmentById(R.id.container_child) instanceof DateTimeFragment)) {
            Fragment frag = new DateTimeFragment();
            new FragmentUtils.FragmentTransactionBuilder(frag, R.id.container_child)
                    .setTransactionType(FragmentUtils.TRANSACTION_TYPE.REPLACE)
                    .shouldAddToBackstack(addtoBackStack)
                    .commit(this);
        }
    }

    @Override
    public void showFrag(String fragName) {
        // Only these three literals lead anywhere and any other name is ignored; a null name
        // throws NullPointerException because a String switch calls hashCode.
        switch (fragName) {
            case "StoryFrag":
                gotoStoryFragment();
                break;

            case "VenueFrag":
                gotoVenueFragment();
                break;

            case "DateTimeFrag":
                gotoDateTimeFragment();
                break;
        }
    }
}
