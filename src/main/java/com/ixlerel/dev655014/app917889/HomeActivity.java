/*
 * Builds the home list in code, with no layout file. Each gallery key yields a title through a
 * string resource named after it, and a tap turns the same key into an activity class name. Both
 * look-ups index GALLERIES, so a list position and its key always line up.
 */
package com.ixlerel.dev655014.app917889;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The home screen: lists the galleries by title, in the order of their timestamps, and opens the
 * one that is tapped.
 */
public class HomeActivity extends AndromoActivity implements AdapterView.OnItemClickListener {

    /**
     * Each key serves as both a resource-name prefix and a class simple name in this package.
     */
    static final String[] GALLERIES = {
            "Photogallery_1600079575_bcb7b726d1", "Photogallery_1600079591_ed08996753",
            "Photogallery_1600079671_97f9f68868", "Photogallery_1600079675_0615f55531",
            "Photogallery_1600079679_23dc6a03cb", "Photogallery_1600079691_2affa22319",
            "Photogallery_1600079695_be29f8cbdf", "Photogallery_1600079701_d3a1ca3ec3",
            "Photogallery_1600079705_efd3e99e13", "Photogallery_1600079711_71c14fc156",
            "Photogallery_1600079715_61e36d3252", "Photogallery_1600079718_f2b39b1149",
            "Photogallery_1600079722_1ebd6128aa", "Photogallery_1600079725_e227b0705b"
    };

    @Override
    protected void setContentView() {
        String[] titles = new String[GALLERIES.length];
        for (int i = 0; i < GALLERIES.length; i++) {
            // Looks the title up by name, as key + "_activity_title", so every key needs a string
            // resource with that name.
            titles[i] = getString(getResources().getIdentifier(
                    GALLERIES[i] + "_activity_title", "string", getPackageName()));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The position indexes GALLERIES directly because the adapter holds the titles in the
            // same order.
            Class<?> gallery = Class.forName(getPackageName() + "." + GALLERIES[position]);
            ActivityLauncher.start(this, new Intent(this, gallery));
        } catch (ClassNotFoundException e) {
            // the gallery is not part of this build
        }
    }
}
