/*
 * When attached, reports the fragment's section number, taken from the "section_number" argument,
 * to the hosting activity. It logs instead of throwing when the host is not that activity or the
 * arguments are absent.
 */
package com.drameria.badaronline.fragments;

import android.app.Activity;
import android.support.v4.app.ListFragment;
import android.util.Log;

import com.drameria.badaronline.MainActivity;

public class BaseListFragment extends ListFragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            MainActivity ma = (MainActivity) activity;
            ma.onSectionAttached(getArguments().getInt("section_number"));
        } catch (Exception e) {
            Log.e(BaseListFragment.class.getSimpleName(), "Error on attach: " + e.getMessage());
        }
    }
}
