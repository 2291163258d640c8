/*
 * Shows a list of community posts, each row built from one String-keyed map. getView reuses a
 * Holder stored as the row's tag, resets picture containers and sizes, reads the post fields from
 * the map, formats the post time as a relative label and parses the photo field as a JSON array of
 * paths. Depending on how many paths there are it reveals one of four fixed image layouts or,
 * above four, a grid driven by the inner picAdapter. Tapping a picture opens Photo_LookActivity at
 * that index, and tapping the row opens ActivityCommunityEva with the post id.
 */
package com.eldaria.as_pet_club.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.local.MyGlideApply;
import com.eldaria.as_pet_club.local.Utils.StringTools;
import com.eldaria.as_pet_club.local.photo_look.Photo_LookActivity;
import com.eldaria.pattonutil1_0.util.DensityUtils;
import com.eldaria.pattonutil1_0.util.MapUtil;
import com.eldaria.pattonutil1_0.util.MyWindowUtil;
import com.eldaria.pattonutil1_0.views.NoScrollGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MovementAdapter2 extends BaseAdapter {

    /**
     * Used for inflating rows, Glide loads, dp-to-pixel conversions and starting the viewer and
     * comment screens.
     */
    Context mContext;
    /**
     * Each map is one post; the adapter holds the caller's list by reference rather than a copy.
     */
    List<Map<String, Object>> list;
    /**
     * Square image sizes in pixels, computed once from the screen width: width1 for a single
     * full-width image, width2 for two per row and width3 for three per row.
     */
    int width1, width2, width3;
    /**
     * Map keys for the counters and flags read in getView; they must match the keys used by
     * whatever fills the list.
     */
    String key_awesome_num = "点赞数";
    String key_share_num = "分享数";
    String key_eva_num = "评论数";
    String key_attention = "是否关注";
    String key_awesome = "是否点赞";

    public MovementAdapter2(Context context, List<Map<String, Object>> list) {
        this.mContext = context;
        this.list = list;

        // Example at 1080px width and 3x density: 76dp is 228px, so width1 is 852px; the next
        // lines give (1080 - 258) / 2 = 411px and (1080 - 288) / 3 = 264px. The dp margin grows by
        // 10 for each extra column.
        width1 = MyWindowUtil.getWidth(mContext) - DensityUtils.dp2px(mContext, 76);
        width2 = (MyWindowUtil.getWidth(mContext) - DensityUtils.dp2px(mContext, 86)) / 2;
        width3 = (MyWindowUtil.getWidth(mContext) - DensityUtils.dp2px(mContext, 96)) / 3;
    }


    /**
     * Swaps in a new list and redraws; later addList calls append to this new list.
     */
    public void setList(List<Map<String, Object>> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Appends into the currently held list, so the list object passed to the constructor or
     * setList grows too.
     */
    public void addList(List<Map<String, Object>> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder;
        // A fresh row is inflated and its Holder stored as the tag only when no recycled row is
        // offered; otherwise the stored Holder is reused.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_movement2, viewGroup, false);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Each image is forced square at the width for its layout; the four-picture images also
        // use the two-column width.
        setSize(holder.ivVideo, width1);
        setSize(holder.im11, width1);
        setSize(holder.im21, width2);
        setSize(holder.im22, width2);
        setSize(holder.im31, width3);
        setSize(holder.im32, width3);
        setSize(holder.im33, width3);
        setSize(holder.im41, width2);
        setSize(holder.im42, width2);
        setSize(holder.im43, width2);
        setSize(holder.im44, width2);

        // All picture containers are hidden first because a recycled row may still show the layout
        // of the post it held before; the picture section below reveals at most one.
        holder.llType1.setVisibility(View.GONE);
        holder.llType2.setVisibility(View.GONE);
        holder.llType3.setVisibility(View.GONE);
        holder.llType4.setVisibility(View.GONE);
        holder.llType5.setVisibility(View.GONE);
        holder.llType6.setVisibility(View.GONE);

        Map<String, Object> map = list.get(position);
        String pet_name = MapUtil.getString(map, "pet_name");
        String mem_name = MapUtil.getString(map, "mem_name");
        String mem_code = MapUtil.getString(map, "mem_code");
        String pet_icon = MapUtil.getString(map, "pet_icon");
        String pet_birthday = MapUtil.getString(map, "pet_birthday");
        String pet_code = MapUtil.getString(map, "pet_code");
        int pet_sex = MapUtil.getInt(map, "pet_sex");
        String t_addtime = MapUtil.getString(map, "t_addtime");
        String t_photo = MapUtil.getString(map, "t_photo");
        String t_content = MapUtil.getString(map, "t_content");
        String t_type = MapUtil.getString(map, "t_type");
        int t_id = MapUtil.getInt(map, "t_id");

        // Counters and flags come through the key fields declared above; MapUtil reads each value
        // by key.
        int is_attention = MapUtil.getInt(map, key_attention);
        int is_awesome = MapUtil.getInt(map, key_awesome);
        int awesome_num = MapUtil.getInt(map, key_awesome_num);
        int eva_num = MapUtil.getInt(map, key_eva_num);
        int share_num = MapUtil.getInt(map, key_share_num);

        //赋值
        holder.tvLikeNum.setText(awesome_num + "");
        holder.tvMessageNum.setText(eva_num + "");
        holder.tvShareNum.setText(share_num + "");
        // A positive like flag shows the filled icon; zero or a negative value shows the outline
        // one.
        holder.ivLike.setImageResource(is_awesome > 0 ? R.drawable.like : R.drawable.like_no);
        holder.tvAge.setText(StringTools.getPetAge(pet_birthday));

        //显示时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(t_addtime);
            long addTime = date.getTime();
            long now = System.currentTimeMillis();
            int hour = (int) ((now - addTime) / (1000 * 60 * 60));
            int min = (int) ((now - addTime) / (1000 * 60));
            if (hour > 12) {
                t_addtime = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } else if (hour > 0) {
                t_addtime = hour + "小时前";
            } else if (min > 30) {
                t_addtime = "半小时前";
            } else if (min > 1) {
                t_addtime = min + "分钟前";
            } else {
                t_addtime = "刚刚";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tvTime.setText(t_addtime);
        holder.tvDes.setText(t_content);

        List<String> pics = null;
        // t_photo is parsed as a JSON array of path strings; a parse failure leaves pics null and
        // the row shows no pictures.
        try {
            pics = JSON.parseArray(t_photo, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //展示图片
        final ArrayList<String> finalPicList = (ArrayList<String>) pics;
        // The layout is chosen by count: 1 loads into im11, 2 into im21 and im22, 3 into im31 to
        // im33, 4 into im41 to im44, and 5 or more go to the grid. Each path is appended to a
        // fixed server prefix before Glide loads it with the square settings.
        if (!(pics == null || pics.size() == 0)) {
            if (pics.size() == 1) {
                holder.llType2.setVisibility(View.VISIBLE);
                Glide.with(mContext).load("http://app.community.example/" + pics.get(0)).apply(MyGlideApply.GetSquareImgSet()).into(holder.im11);
            } else if (pics.size() == 2) {
                holder.llType3.setVisibility(View.VISIBLE);
                Glide.with(mContext).load("http://app.community.example/" + pics.get(0)).apply(MyGlideApply.GetSquareImgSet()).into(holder.im21);
                Glide.with(mContext).load("http://app.community.example/" + pics.get(1)).apply(MyGlideApply.GetSquareImgSet()).into(holder.im22);
            } else if (pics.size() == 3) {
                holder.llType4.setVisibility(View.VISIBLE);
                Glide.with(mContext).load("http://app.community.example/" + pics.get(0)).apply(MyGlideApply.GetSquareImgSet()).into(holder.im31);
                Glide.with(mContext).load("http://app.community.example/" + pics.get(1)).apply(MyGlideApply.GetSquareImgSet()).into(holder.im32);
                Glide.with(mContext).load("http://app.community.example/" + pics.get(2)).apply(MyGlideApply.GetSquareImgSet()).into(holder.im33);
            } else if (pics.size() == 4) {
                holder.llType5.setVisibility(View.VISIBLE);
                Glide.with(mContext).load("http://app.community.example/" + pics.get(0)).apply(MyGlideApply.GetSquareImgSet()).into(holder.im41);
                Glide.with(mContext).load("http://app.community.example/" + pics.get(1)).apply(MyGlideApply.GetSquareImgSet()).into(holder.im42);
                Glide.with(mContext).load("http://app.community.example/" + pics.get(2)).apply(MyGlideApply.GetSquareImgSet()).into(holder.im43);
                Glide.with(mContext).load("http://app.community.example/" + pics.get(3)).apply(MyGlideApply.GetSquareImgSet()).into(holder.im44);
            } else {
                int picSize = pics.size();
                holder.llType6.setVisibility(View.VISIBLE);
                // A new picAdapter is created on every bind, so the grid always reflects the
                // current post's pictures.
                holder.gv.setAdapter(new picAdapter(pics));
            }
        }


        // Listeners are attached to every image whichever layout is visible; each passes its
        // position within the post's picture list as the viewer's starting index.
        holder.im11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookPics(0, finalPicList);
            }
        });
        holder.im21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookPics(0, finalPicList);
            }
        });
        holder.im22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookPics(1, finalPicList);
            }
        });
        holder.im31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookPics(0, finalPicList);
            }
        });
        holder.im32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookPics(1, finalPicList);
            }
        });
        holder.im33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookPics(2, finalPicList);
            }
        });
        holder.im41.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookPics(0, finalPicList);
            }
        });
        holder.im42.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookPics(1, finalPicList);
            }
        });
        holder.im43.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookPics(2, finalPicList);
            }
        });
        holder.im44.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookPics(3, finalPicList);
            }
        });

        // A click elsewhere on the row opens the comment screen for this post's t_id; the id is
        // captured on each bind, so a recycled row opens the post it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ActivityCommunityEva.class).putExtra("t_id", t_id));
            }
        });

        // The top connector line is hidden only for the first row and shown again otherwise, since
        // a recycled row may carry the hidden state.
        if (position == 0) {
            holder.viewLineTop.setVisibility(View.INVISIBLE);
        } else {
            holder.viewLineTop.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Opens the picture viewer with the start index under "tag" and the whole path list under
     * "pics".
     */
    void lookPics(int tag, ArrayList<String> pics) {
        mContext.startActivity(new Intent(mContext, Photo_LookActivity.class).putExtra("tag", tag).putExtra("pics", pics));
    }


    /**
     * Writes the same value to width and height, so the view becomes a square of that many pixels;
     * it needs the view to already have layout params.
     */
    private void setSize(ImageView view, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = width;
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Row views bound by ButterKnife in the constructor; one instance per inflated row, kept in
     * that row's tag.
     */
    class Holder {
        //时间
        @BindView(R.id.view_line_top)
        View viewLineTop;
        @BindView(R.id.tv_time)
        TextView tvTime;

        //宠物信息
        @BindView(R.id.tv_age)
        TextView tvAge;

        //内容
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.iv_video)
        ImageView ivVideo;
        @BindView(R.id.iv_play)
        ImageView ivPlay;
        @BindView(R.id.ll_type1)
        LinearLayout llType1;
        @BindView(R.id.im_11)
        ImageView im11;
        @BindView(R.id.ll_type2)
        LinearLayout llType2;
        @BindView(R.id.im_21)
        ImageView im21;
        @BindView(R.id.im_22)
        ImageView im22;
        @BindView(R.id.ll_type3)
        LinearLayout llType3;
        @BindView(R.id.im_31)
        ImageView im31;
        @BindView(R.id.im_32)
        ImageView im32;
        @BindView(R.id.im_33)
        ImageView im33;
        @BindView(R.id.ll_type4)
        LinearLayout llType4;
        @BindView(R.id.im_41)
        ImageView im41;
        @BindView(R.id.im_42)
        ImageView im42;
        @BindView(R.id.im_43)
        ImageView im43;
        @BindView(R.id.im_44)
        ImageView im44;
        @BindView(R.id.ll_type5)
        LinearLayout llType5;
        @BindView(R.id.gv)
        NoScrollGridView gv;
        @BindView(R.id.ll_type6)
        LinearLayout llType6;

        //动作
        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.tv_like_num)
        TextView tvLikeNum;
        @BindView(R.id.ll_like)
        LinearLayout llLike;
        @BindView(R.id.tv_message_num)
        TextView tvMessageNum;
        @BindView(R.id.ll_message)
        LinearLayout llMessage;
        @BindView(R.id.tv_share_num)
        TextView tvShareNum;
        @BindView(R.id.ll_share)
        LinearLayout llShare;

        Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Feeds the grid used for five or more pictures, one square image per path.
     */
    class picAdapter extends BaseAdapter {
        List<String> pics;

        public picAdapter(List<String> pics) {
            this.pics = pics;
        }

        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new ImageView is built on each call rather than reusing the offered view.
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // setSize overwrites the MATCH_PARENT sizes just set, giving each cell the
            // three-column square width.
            setSize(imageView, width3);
            Glide.with(mContext).load("http://app.community.example/" + pics.get(position)).apply(MyGlideApply.GetSquareImgSet()).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the viewer at this cell's index within the post's full picture list.
                    lookPics(position, (ArrayList<String>) pics);
                }
            });
            return imageView;
        }
    }

}
