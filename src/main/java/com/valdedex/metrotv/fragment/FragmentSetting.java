/*
 * Hosts the category picker as a settings screen: each time the view is created, a new
 * ViewPilihKategori is built and its view becomes the fragment's content.
 */
package com.valdedex.metrotv.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdedex.metrotv.view.ViewPilihKategori;

public class FragmentSetting extends Fragment {
    ViewPilihKategori viewPilihKategori;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPilihKategori = new ViewPilihKategori(getActivity());

        return viewPilihKategori.getView();
    }

}
