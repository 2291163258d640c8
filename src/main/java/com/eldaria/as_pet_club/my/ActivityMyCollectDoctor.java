/*
 * Shows the doctors this doctor follows, using ActivitySimpleList hooks for the endpoint, the
 * params (cmd doctor_collect_list with the stored d_code) and the doctor row layout. A tap on a
 * row opens ActivityDoctorInfo for that row's d_id.
 */
package com.eldaria.as_pet_club.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.local.ActivitySimpleList;
import com.eldaria.as_pet_club.local.MyGlideApply;
import com.eldaria.as_pet_club.net.LocalDate;
import com.eldaria.pattonutil1_0.util.MapUtil;

import java.util.Map;

/**
 * The doctors this doctor follows, in the rows of the doctor list. A tap opens the doctor's page.
 */
public class ActivityMyCollectDoctor extends ActivitySimpleList {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is attached after super.onCreate. It looks up the tapped row through
        // list.get(position), so row positions must match the order of list.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(mContext, ActivityDoctorInfo.class)
                        .putExtra("d_id", MapUtil.getInt(list.get(position), "d_id")));
            }
        });
    }

    @Override
    protected String title() {
        return "我的关注";
    }

    @Override
    protected String url() {
        return "http://app.vetclinic.example/api/doctor.php";
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("cmd", "doctor_collect_list");
        params.put("d_code", MapUtil.getString(LocalDate.getUserInfo(mContext), "d_code") + "");
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_doctor;
    }

    @Override
    protected void showItem(View view, Map<String, Object> map) {
        // d_icon is a relative path appended to the site root. The loaded image is drawn with
        // corners rounded by MyGlideApply at a radius argument of 2.
        Glide.with(mContext).load("http://app.vetclinic.example/" + MapUtil.getString(map, "d_icon"))
                .apply(MyGlideApply.GetFilletImgSet(mContext, 2))
                .into((ImageView) view.findViewById(R.id.im_hospital_icon));
        ((TextView) view.findViewById(R.id.tv_doctor_name)).setText(MapUtil.getString(map, "d_name"));
        // The department field may hold several names separated by commas, which are shown with
        // spaces instead, so "a,b" becomes "a b". A null value shows an empty label after the
        // prefix.
        String d_classroom = MapUtil.getString(map, "d_classroom");
        ((TextView) view.findViewById(R.id.tv_doctor_class)).setText("科室:" + (d_classroom == null ? "" : d_classroom.replace(",", " ")));
        // A score of exactly 0.0 shows as "0", while any other score gets one decimal place, so
        // 4.25 shows as "4.3" and 4.0 shows as "4.0".
        double point = MapUtil.getDouble(map, "point");
        ((TextView) view.findViewById(R.id.tv_star_num)).setText(point == 0.0 ? "0" : String.format("%.1f", point));
        ((TextView) view.findViewById(R.id.tv_review_num)).setText(MapUtil.getString(map, "reply") + "次回复");
    }
}
