/*
 * Starts the app on a list of category names. Tapping one opens CategoryActivity for that
 * category, and the favorites button opens FavoritesActivity; both get the advar resource value
 * unchanged as the "advar" extra.
 */
package com.DalnoVan.SongsofGovinda;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Launcher: lists the categories, opens a category's videos (CategoryActivity) or the favorites
 * (FavoritesActivity), handing on the ad mode from the advar resource.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so the app name shows only in the toolbar's own
        // toolbar_title view.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.app_name);

        // The two arrays are parallel, since a tapped position indexes both, so they must have the
        // same length and order. With the shown resources, position 1 gives cid "2" and name
        // "Aartis".
        final String[] cids = getResources().getStringArray(R.array.category_ids);
        final String[] names = getResources().getStringArray(R.array.category_names);
        // Read once here and captured as final by both listeners.
        final String advar = getString(R.string.advar);
        ListView lvcategories = findViewById(R.id.lvcategories);
        lvcategories.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        lvcategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(MainActivity.this, CategoryActivity.class);
                it.putExtra("cid", cids[position]);
                it.putExtra("category_name", names[position]);
                it.putExtra("advar", advar);
                startActivity(it);
            }
        });
        findViewById(R.id.btnfav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, FavoritesActivity.class).putExtra("advar", advar));
            }
        });
    }
}
