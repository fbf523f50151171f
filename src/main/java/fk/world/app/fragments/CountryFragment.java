/*
 * Shows a fixed list of four countries in a vertical RecyclerView, each built from a display name
 * and a two-letter code. onCreateView inflates the layout, binds the list and a label, and gives a
 * new CountryAdapter the list that getData refills.
 */
package fk.world.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fk.world.app.R;
import fk.world.app.adapters.CountryAdapter;
import fk.world.app.model.Country;

import java.util.ArrayList;

public class CountryFragment extends Fragment {


    /**
     * Kept for the life of the fragment instance, so it outlives each view that onCreateView
     * builds.
     */
    private ArrayList<Country> countries= new ArrayList<>();

    RecyclerView recyclerView;
    TextView textChoose;


    public CountryFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.fragment_country, container, false);

        recyclerView=v.findViewById(R.id.recyclerView1);
        textChoose=v.findViewById(R.id.textChoose);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each view gets a new adapter, but every adapter receives this same countries list
        // instance.
        recyclerView.setAdapter(new CountryAdapter(getData()));


        // Moves the label to the end of its parent's child order so it is drawn above its sibling
        // views.
        textChoose.bringToFront();

        return v;
    }


    private ArrayList<Country> getData(){

        // The view can be recreated while the fragment instance is kept
        countries.clear();
        countries.add(new Country("Egypt",    "EG"));
        countries.add(new Country("United Arab Emirates",   "AE"));
        countries.add(new Country("United States",  "US"));
        countries.add(new Country("Russia",    "RU"));

        return countries;
    }


}
