/*
 * Lists messages of the type taken from the intent, posting cmd doctor_message_list with the
 * stored d_code and that type to the message endpoint. For type 6 a row tap opens the answering
 * screen for the question. When that screen returns RESULT_OK, the list is fetched again through
 * the base class's getList.
 */
package com.eldaria.as_pet_club.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.home.ActivityQuestionAsk;
import com.eldaria.as_pet_club.local.ActivitySimpleList;
import com.eldaria.as_pet_club.net.LocalDate;
import com.eldaria.pattonutil1_0.util.MapUtil;

import java.util.Map;

/**
 * Messages of one type (extra "type": 5 new fans, 6 new questions). Reading them marks them read on
 * the server. A type 6 row opens ActivityQuestionAsk to answer that question.
 */
public class ActivityNewsList extends ActivitySimpleList {
    /**
     * Request code that links the reply screen's result back to onActivityResult.
     */
    static final int REQUEST_REPLY = 1;

    int type = 5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // type is read before super.onCreate, so any call to title() or addParams() made from the
        // base's onCreate already sees the intent's value rather than the default 5.
        type = getIntent().getIntExtra("type", 5);
        super.onCreate(savedInstanceState);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows of any type other than 6 do nothing when tapped.
                if (type == 6) {
                    Intent intent = new Intent(mContext, ActivityQuestionAsk.class);
                    intent.putExtra("q_id", MapUtil.getInt(list.get(position), "q_id"));
                    startActivityForResult(intent, REQUEST_REPLY);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply screen that was cancelled, or returned without RESULT_OK, leaves the list as it
        // was.
        if (requestCode == REQUEST_REPLY && resultCode == RESULT_OK) {
            getList();
        }
    }

    @Override
    protected String title() {
        // Any type other than 6 gets the fans title.
        return type == 6 ? "收到提问" : "用户粉丝";
    }

    @Override
    protected String url() {
        return "http://app.sample-host.example/api/message.php";
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("cmd", "doctor_message_list");
        params.put("d_code", MapUtil.getString(LocalDate.getUserInfo(mContext), "d_code") + "");
        params.put("type", type + "");
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_news;
    }

    @Override
    protected void showItem(View view, Map<String, Object> map) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(MapUtil.getString(map, "m_title"));
        ((TextView) view.findViewById(R.id.tv_content)).setText(MapUtil.getString(map, "m_content"));
        ((TextView) view.findViewById(R.id.tv_time)).setText(MapUtil.getString(map, "m_addtime"));
    }
}
