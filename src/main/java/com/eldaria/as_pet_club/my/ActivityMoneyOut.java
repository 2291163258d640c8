/*
 * Lists the doctor's withdrawals by overriding the hooks of ActivitySimpleList: a title, the
 * reward endpoint, request params of cmd doctor_money_out_list plus d_id, and a row layout.
 * showItem fills each row from one map of the returned list.
 */
package com.eldaria.as_pet_club.my;

import android.view.View;
import android.widget.TextView;

import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.local.ActivitySimpleList;
import com.eldaria.as_pet_club.net.LocalDate;
import com.eldaria.pattonutil1_0.util.MapUtil;

import java.util.Map;

/**
 * The doctor's withdrawals: amount, amount received, time and state.
 */
public class ActivityMoneyOut extends ActivitySimpleList {

    @Override
    protected String title() {
        return "提现记录";
    }

    @Override
    protected String url() {
        return "http://app.vendor.example/api/reward.php";
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("cmd", "doctor_money_out_list");
        // d_id is read from the stored user info map, not through LocalDate.getUserID.
        params.put("d_id", MapUtil.getInt(LocalDate.getUserInfo(mContext), "d_id") + "");
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_money_out;
    }

    @Override
    protected void showItem(View view, Map<String, Object> map) {
        // o_state is mapped to a label. 0 shows under review, 1 shows received, and any other
        // value, for example 2 or -1, shows not approved.
        int state = MapUtil.getInt(map, "o_state");
        ((TextView) view.findViewById(R.id.tv_money)).setText("提现" + MapUtil.getFloat(map, "o_money") + "元");
        ((TextView) view.findViewById(R.id.tv_real_money)).setText("实际到账" + MapUtil.getFloat(map, "o_real_money") + "元");
        ((TextView) view.findViewById(R.id.tv_time)).setText(MapUtil.getString(map, "o_addtime"));
        ((TextView) view.findViewById(R.id.tv_state)).setText(state == 0 ? "审核中" : state == 1 ? "已到账" : "未通过");
    }
}
