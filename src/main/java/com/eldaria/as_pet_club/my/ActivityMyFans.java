/*
 * Lists the doctor's fans through the ActivitySimpleList hooks, posting cmd doctor_fans with the
 * stored d_code. Each row shows a circular avatar, the fan's name and the time the follow was
 * added.
 */
package com.eldaria.as_pet_club.my;

import android.view.View;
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
 * The doctor's fans. Fetching them marks them read, which clears the count on the me tab.
 */
public class ActivityMyFans extends ActivitySimpleList {

    @Override
    protected String title() {
        return "我的粉丝";
    }

    @Override
    protected String url() {
        return "http://app.vetclinic.example/api/doctor.php";
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("cmd", "doctor_fans");
        params.put("d_code", MapUtil.getString(LocalDate.getUserInfo(mContext), "d_code") + "");
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_fans;
    }

    @Override
    protected void showItem(View view, Map<String, Object> map) {
        // mem_icon is a relative path joined to the site root, and GetCircleImgSet crops the
        // avatar to a circle.
        Glide.with(mContext)
                .load("http://app.vetclinic.example/" + MapUtil.getString(map, "mem_icon"))
                .apply(MyGlideApply.GetCircleImgSet(mContext))
                .into((ImageView) view.findViewById(R.id.im_icon));
        ((TextView) view.findViewById(R.id.tv_name)).setText(MapUtil.getString(map, "mem_name"));
        ((TextView) view.findViewById(R.id.tv_time)).setText(MapUtil.getString(map, "f_addtime"));
    }
}
