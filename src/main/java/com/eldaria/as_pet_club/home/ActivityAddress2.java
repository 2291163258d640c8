/*
 * Lists the string-array city. A tap returns RESULT_OK with the row's 1-based number and its text
 * to the caller, then closes the screen. Back finishes with no result set.
 */
package com.eldaria.as_pet_club.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eldaria.as_pet_club.App;
import com.eldaria.as_pet_club.R;

/**
 * 选择城市, started for a result: the cities of the string-array "city"; a tap returns RESULT_OK
 * with city_id (int, the 1-based position) and city_name (String).
 */
public class ActivityAddress2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address2);
        ((App) getApplication()).activities.add(this);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The array is made final so the click listener can read the tapped city's name from it.
        final String[] cities = getResources().getStringArray(R.array.city);
        ListView lvCity = findViewById(R.id.lv_city);
        lvCity.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: the third row has position 2, so it returns city_id 3 and the name
                // cities[2].
                setResult(RESULT_OK, new Intent().putExtra("city_id", position + 1).putExtra("city_name", cities[position]));
                finish();
            }
        });
    }
}
