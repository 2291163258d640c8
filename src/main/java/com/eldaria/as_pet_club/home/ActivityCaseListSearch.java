/*
 * Adds a search box to the case list. Pressing the keyboard's search action or tapping iv_search
 * resets the page to 1 and reloads; addParams puts the trimmed box text into each request as
 * search_name.
 */
package com.eldaria.as_pet_club.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.eldaria.as_pet_club.R;

import java.util.Map;

/**
 * 病例搜索: the case list of ActivityCaseList with a search box; case_list gets search_name.
 */
public class ActivityCaseListSearch extends ActivityCaseList {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emptyNotice.setText("暂无相关病例");
        ((EditText) findViewById(R.id.et_search)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions keeps
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_case_list_search;
    }

    @Override
    protected void addParams(Map<String, String> map) {
        // Trimmed, so "  cat " is sent as "cat" and a box holding only spaces sends an empty
        // string.
        map.put("search_name", ((EditText) findViewById(R.id.et_search)).getText().toString().trim());
    }

    void search() {
        // Starts again at page 1 so that paging restarts for the new query.
        page = 1;
        getCaseList();
    }

    @Override
    public void onViewClicked(View view) {
        // iv_search is bound to onViewClicked in ActivityCaseList's binding, so its click arrives
        // here; every other id is handled by the parent.
        if (view.getId() == R.id.iv_search) {
            search();
        } else {
            super.onViewClicked(view);
        }
    }
}
