package com.eldaria.as_pet_club.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.home.ActivityCaseList;
import com.eldaria.as_pet_club.net.LocalDate;

import java.util.Map;

/**
 * 我的病例: the case list of ActivityCaseList limited to the cases of the logged-in doctor
 * (case_list with d_id).
 */
public class ActivityMyCase extends ActivityCaseList {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("我的病例");
        ((TextView) findViewById(R.id.empty_notice)).setText("您还没有病例");
        findViewById(R.id.iv_search).setVisibility(View.GONE);
    }

    @Override
    protected void addParams(Map<String, String> map) {
        map.put("d_id", LocalDate.getUserID(this) + "");
    }
}
