/*
 * Shows the main_no_data_fragment layout and nothing else, with no data or behaviour of its own;
 * newInstance only calls the empty constructor, so no arguments are involved.
 */
package com.mitario.deliver.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mitario.deliver.R;

public class MainNoDataFragment extends Fragment  {


    public static MainNoDataFragment newInstance() {
        return new MainNoDataFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_no_data_fragment,
                container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


}
