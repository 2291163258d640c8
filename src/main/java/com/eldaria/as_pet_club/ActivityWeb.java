package com.eldaria.as_pet_club;

import android.os.Bundle;
import android.view.View;

import com.eldaria.as_pet_club.local.ShareUtil;
import com.eldaria.pattonutil1_0.util.Mytoast;

/**
 * 文章/病例详情: the page of ActivityWeb2 plus a share button (ShareUtil), its result shown as a
 * toast. Extras: title, url (type, c_id, d_id and extra_map are sent too).
 */
public class ActivityWeb extends ActivityWeb2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View tvShare = findViewById(R.id.tv_share);
        tvShare.setVisibility(View.VISIBLE);
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareUtil(mContext).startShare(new ShareUtil.ShearCallback() {
                    @Override
                    public void onError(String error) {
                        toast("分享失败:" + error);
                    }

                    @Override
                    public void onComplete() {
                        toast("分享成功");
                    }

                    @Override
                    public void onCancel() {
                        toast("分享已取消");
                    }
                });
            }
        });
    }

    // the share platform may answer on another thread
    void toast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Mytoast.show(mContext, text);
            }
        });
    }
}
