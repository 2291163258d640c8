package com.eldaria.as_pet_club.local;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eldaria.as_pet_club.R;

public class MyGlideApply {
    //正方形
    public static final RequestOptions GetSquareImgSet(){
        return new RequestOptions().error(R.drawable.no_pic).placeholder(R.drawable.no_pic).centerCrop();
    }
    //长方形
    public static final RequestOptions GetRectangleImgSet(){
        return new RequestOptions().error(R.drawable.no_pic1).placeholder(R.drawable.no_pic1).centerCrop();
    }
    //圆形
    public static final RequestOptions GetCircleImgSet(Context context){
        // The 500px corner radius is meant to exceed half of any image size used, so the cropped
        // square renders as a circle (a later transform replaces the one that centerCrop() sets, so
        // the center crop is repeated in it); the context argument is not used.
        return new RequestOptions().error(R.drawable.no_pic2).placeholder(R.drawable.no_pic2).centerCrop().transform(new CenterCrop(), new RoundedCorners(500));
    }
    //圆角
    public static final RequestOptions GetFilletImgSet(Context context,int radius){
        // Radius is in pixels; the center crop runs before rounding so the corners are cut from the
        // cropped image (a later transform replaces the one that centerCrop() sets).
        return new RequestOptions().error(R.drawable.no_pic1).placeholder(R.drawable.no_pic1).centerCrop().transform(new CenterCrop(), new RoundedCorners(radius));
    }
}
