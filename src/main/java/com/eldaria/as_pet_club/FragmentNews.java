/*
 * Shows a news screen with two fixed message rows above an instant-messaging conversation list.
 * Each onResume rebuilds both rows with count 0, wires pull-to-refresh, posts an encrypted count
 * request and logs into chat. The response writes the two counts into the rows, reorders them with
 * the largest count first and redraws them. Tapping a row opens the news list with that row's
 * clickId, and tapping a conversation logs into chat and opens it. The field list is shared by the
 * row click listener, the response callback and the adapter, and each resume replaces it with a
 * new one.
 */
package com.eldaria.as_pet_club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.eldaria.as_pet_club.chat.ChatManager;
import com.eldaria.as_pet_club.chat.TIMUser;
import com.eldaria.as_pet_club.net.LocalDate;
import com.eldaria.as_pet_club.news.ActivityNewsList;
import com.eldaria.pattonutil1_0.util.MapUtil;
import com.eldaria.pattonutil1_0.util.Mytoast;
import com.eldaria.pattonutil1_0.util.NetWorkStatus;
import com.eldaria.pattonutil1_0.util.encry.EncryptionManager;
import com.eldaria.pattonutil1_0.views.HeaderView;
import com.eldaria.pattonutil1_0.views.LoadDialog;
import com.eldaria.pattonutil1_0.views.NoScrollListView;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FragmentNews extends Fragment {
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.conversation_layout)
    ConversationLayout conversationLayout;
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    @BindView(R.id.swipeToLoad)
    SwipeToLoadLayout swipeToLoad;
    @BindView(R.id.lv)
    NoScrollListView lv;

    /**
     * Kept for the life of the fragment instance, so the layout is inflated once and the same view
     * is returned whenever the fragment's view is created again.
     */
    View view;
    /**
     * Set from getActivity() only on the first onCreateView, then used for inflation, toasts, the
     * load dialog, chat and intents.
     */
    Context mContext;

    LinearLayout llToNewsList4;

    /**
     * Holds the binding from the latest ButterKnife.bind call, which onDestroyView releases.
     */
    Unbinder unbinder;
    TopMessageAdapter adapter;

    /**
     * The rows the adapter draws, in display order; getList sorts it in place, so a list position
     * always matches the row shown there.
     */
    List<Message> list;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_news, container, false);
            unbinder = ButterKnife.bind(this, view);
            mContext = getActivity();
        }
        // Binding runs on every call because onDestroyView nulls the bound fields, and this points
        // them at the kept view again; on the first call it replaces the unbinder made just above.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Runs on each onResume, so every return to the fragment resets both counts to 0, sets a new
     * adapter and makes a fresh count request and chat login.
     */
    void init() {
        list = new ArrayList<>();
        // The arguments are the icon, title, subtitle, a starting count of 0 and clickId 5, which
        // getList matches to count1 and a tap passes on as the news type.
        list.add(new Message(R.drawable.news_pets_fans, "用户粉丝", "有用户关注您啦~", 0, 5));

        // clickId 6 receives count2 in getList.
        list.add(new Message(R.drawable.news_message, "收到提问", "您有一条新的提问~", 0, 6));

        adapter = new TopMessageAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getList may reorder the rows, so the clickId is read from the row now at this
                // position rather than derived from the position.
                toNewsListByType(list.get(position).getClickId());
            }
        });

        refresh();

        getList();
        getChatList();

        // Sets up the conversation view before its title bar and list are read below.
        conversationLayout.initDefault();

        // 隐藏标题栏
        conversationLayout.getTitleBar().setVisibility(View.GONE);

        ConversationListLayout listLayout = conversationLayout.getConversationList();
        listLayout.setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo info) {
                startChatActivity(info);
            }
        });
    }

    /**
     * Only the last listener set is kept, so the second listener replaces the first: a
     * pull-to-refresh reloads the counts, and getList's answer calls stop().
     */
    void refresh() {
        swipeToLoad.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                stop();
            }
        });

        swipeToLoad.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getList();
            }
        });
    }

    /**
     * Closes the load dialog and ends both swipe states. Any exception is printed and swallowed,
     * such as the one thrown when swipeToLoad was nulled by onDestroyView before a late response
     * arrives.
     */
    void stop() {
        try {
            com.eldaria.pattonutil1_0.views.LoadDialog.stop();
            swipeToLoad.setRefreshing(false);

            swipeToLoad.setLoadingMore(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; the next onCreateView binds them again to the kept view.
        unbinder.unbind();
    }

    /**
     * clickId (5 or 6 for the two rows) is passed as the "type" extra.
     */
    public void toNewsListByType(int clickId) {
        Intent intent = new Intent(mContext, ActivityNewsList.class);
        intent.putExtra("type", clickId);
        startActivity(intent);
    }

    /**
     * Opens a chat between the signed-in user, built from the stored profile's code, signature,
     * name and icon, and the tapped conversation's id, title and icon. The load dialog stays up
     * during login and closes on either outcome.
     */
    private void startChatActivity(ConversationInfo conversationInfo) {
        Map<String, Object> userInfo = LocalDate.getUserInfo(mContext);
        String d_code = MapUtil.getString(userInfo, "d_code");
        String d_sms_sign = MapUtil.getString(userInfo, "d_sms_sign");
        String d_name = MapUtil.getString(userInfo, "d_name");
        // The stored icon value is a path that gets appended to the server base address.
        String d_icon_url = "http://app.sample-host.example/" + MapUtil.getString(userInfo, "d_icon");

        String conversationId, conversationTitle, conversationIconurl;
        conversationId = conversationInfo.getId();
        conversationTitle = conversationInfo.getTitle();
        // Only the first entry of the conversation's icon list is used as the peer's avatar.
        conversationIconurl = (String) conversationInfo.getIconUrlList().get(0);

        TIMUser timUser = new TIMUser(d_code, d_sms_sign, d_name, d_icon_url);
        TIMUser timUser2 = new TIMUser(conversationId, "", conversationTitle, conversationIconurl);


        ChatManager chatManager = new ChatManager(mContext);

        LoadDialog.start(mContext);
        chatManager.login(new ChatManager.Callback() {
            @Override
            public void success() {
                LoadDialog.stop();
                chatManager.toChat(timUser, timUser2);
            }

            @Override
            public void fail() {
                LoadDialog.stop();
                Mytoast.show(mContext, "登陆失败,请检查");
            }
        });
    }

    /**
     * Logs into chat and, on success, asks the SDK for the conversation list; a failed login does
     * nothing.
     */
    void getChatList() {
        ChatManager manager = new ChatManager(mContext);
        Map<String, Object> userInfo = LocalDate.getUserInfo(mContext);
        String sms_sign = MapUtil.getString(userInfo, "mem_sms_sign");
        String mem_code = MapUtil.getString(userInfo, "mem_code");

        manager.login(new ChatManager.Callback() {
            @Override
            public void success() {
                TIMManager.getInstance().getConversationList();
            }

            @Override
            public void fail() {

            }
        });
    }


    /**
     * Fetches the two counts for the stored d_code and writes them into the rows. It is called
     * from init and from pull-to-refresh.
     */
    void getList() {

        try {
            // When offline the request is skipped after a toast and a pull-to-refresh is ended. If
            // the status check itself throws, the request still goes ahead.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                stop();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "doctor_message_count");
        params.put("d_code", MapUtil.getString(LocalDate.getUserInfo(mContext), "d_code"));

        // The dialog opened here is closed by stop() and again directly in both callbacks.
        LoadDialog.start(mContext);

        // The body is the JSON of cmd and d_code, encrypted and sent as the single form field
        // "data".
        String postData_encry = EncryptionManager.encry(new Gson().toJson(params));
        Logger.i(postData_encry);

        OkHttpUtils.post()
                .url("http://app.sample-host.example/api/message.php")
                .addParams("data", postData_encry)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request ends the dialog and refresh but leaves the counts as
                        // they were.
                        stop();
                        LoadDialog.stop();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog and refresh end before parsing, so they close even when the
                        // reply cannot be read.
                        stop();
                        Logger.e("response:" + response);
                        LoadDialog.stop();

                        // The reply is encrypted like the request and must be decrypted before it
                        // is parsed as JSON.
                        String json = EncryptionManager.decry(response);
                        Logger.e("json:" + json);

                        try {
                            Map map = JSON.parseObject(json);
                            // Only flag 1 changes the rows. Any other flag, or a parse error
                            // caught below, leaves them unchanged.
                            if (MapUtil.getInt(map, "flag") == 1) {
                                int count1 = 0, count2 = 0;
                                Map data = (Map) map.get("data");

                                // Without a data object both counts stay 0, which hides both
                                // badges.
                                if (data != null) {
                                    count1 = MapUtil.getInt(data, "count1");
                                    count2 = MapUtil.getInt(data, "count2");
                                }

                                for (int i = 0; i < list.size(); i++) {
                                    Message message = list.get(i);
                                    if (message.getClickId() == 5) {
                                        message.setNum(count1);
                                    }
                                    if (message.getClickId() == 6) {
                                        message.setNum(count2);
                                    }
                                    list.set(i, message);
                                }
                                //排序 数值大的显示上面
                                Collections.sort(list);

                                // Redraws the rows from the reordered list, so the click listener
                                // and the view agree on positions.
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            Logger.e("newsList getList", e);
                        }
                    }
                });
    }


    /**
     * Draws each Message in list as a row. Each row view keeps its Holder in its tag, so reused
     * views skip the lookups.
     */
    class TopMessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // The click listener takes rows straight from list, so these return values are not
            // read in this fragment.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false);

                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            Message info = list.get(position);
            holder.imIcon.setImageResource(info.getIconSrc());
            holder.tvTitle.setText(info.getTitle());
            holder.tvTip.setText(info.getTitle2());

            // The badge shows counts up to 9 and an ellipsis above that: a count of 3 shows "3",
            // and a count of 12 shows "...".
            holder.viewRedTip.setText(info.getNum() > 9 ? "..." : "" + info.getNum());

            // A count of 0 or less hides both the subtitle and the badge.
            if (info.getNum() > 0) {
                holder.tvTip.setVisibility(View.VISIBLE);
                holder.viewRedTip.setVisibility(View.VISIBLE);
            } else {
                holder.tvTip.setVisibility(View.GONE);
                holder.viewRedTip.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Its four fields are filled from the row view by
         * FragmentNews$TopMessageAdapter$Holder_ViewBinding.
         */
        class Holder {
            @BindView(R.id.im_icon)
            ImageView imIcon;
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.view_red_tip)
            TextView viewRedTip;
            @BindView(R.id.tv_tip)
            TextView tvTip;

            Holder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }

    /**
     * One top row. Only num changes after creation, through getList.
     */
    class Message implements Comparable<Message> {
        int iconSrc;
        String title, title2;
        int num, clickId;

        public Message(int iconSrc, String title, String title2, int num, int clickId) {
            this.iconSrc = iconSrc;
            this.title = title;
            this.title2 = title2;
            this.num = num;
            this.clickId = clickId;
        }

        public int getClickId() {
            return clickId;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getIconSrc() {
            return iconSrc;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle2() {
            return title2;
        }

        public int getNum() {
            return num;
        }

        @Override
        public int compareTo(Message message) {
            // With this.num = 2 and message.num = 7 the result is 5, so the larger count sorts
            // first. Equal counts give 0, and Collections.sort keeps their existing order because
            // it is stable.
            return message.num - this.num;
        }
    }
}
