/*
 * Builder that records a fragment, a container id, an optional tag, a transaction type and a
 * back-stack flag, then applies them all in one FragmentTransaction when commit is called with an
 * activity. The setters return the builder so calls can be chained, and nothing reaches the
 * fragment manager until commit. The type defaults to REPLACE, and the back stack is used only
 * when requested.
 */
package com.calritia.omshree.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.calritia.omshree.R;

public class FragmentUtils {

    public static class FragmentTransactionBuilder {
        private String tag = null;
        private boolean addToBackstack = false;
        private Fragment fragment;
        private int containerId;
        private FragmentTransaction transaction;

        private TRANSACTION_TYPE type = TRANSACTION_TYPE.REPLACE;

        public FragmentTransactionBuilder(Fragment fragment, int containerResourceId) {
            containerId = containerResourceId;
            this.fragment = fragment;
        }

        public FragmentTransactionBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public FragmentTransactionBuilder setTransactionType(TRANSACTION_TYPE type) {
            this.type = type;
            return this;
        }

        public FragmentTransactionBuilder shouldAddToBackstack(boolean addToBackStack) {
            this.addToBackstack = addToBackStack;
            return this;
        }

        public void commit(FragmentActivity activity) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // Custom animations must be set before add, replace or remove to apply to that
            // operation. The order is enter, exit, popEnter, popExit.
            transaction.setCustomAnimations(R.anim.pull_in_from_left, R.anim.swipe_out_to_left,
                    R.anim.swipe_in_from_left, R.anim.push_out_to_left);
            switch (type) {
                case ADD:
                    transaction.add(containerId, fragment, tag);
                    break;
                case REPLACE:
                    transaction.replace(containerId, fragment, tag);
                    break;
                case REMOVE:
                    // REMOVE ignores both the container id and the tag.
                    transaction.remove(fragment);
                    break;
            }

            if (addToBackstack) {
                // The same tag also names the back-stack entry, and it may be null.
                transaction.addToBackStack(tag);
            }

            transaction.commit();
        }
    }

    public enum TRANSACTION_TYPE {
        ADD, REPLACE, REMOVE
    }
}
