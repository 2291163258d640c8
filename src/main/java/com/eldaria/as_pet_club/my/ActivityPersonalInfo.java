/*
 * Lets the user view and edit their profile: name, work date, level, classes, description,
 * specialties, avatar and certificate image. On creation it fills the views from the locally
 * stored user info and asks the server for the level and class lists, which later feed the pick
 * dialogs. Avatar and certificate pictures come through TakePhoto; photoType decides which upload
 * branch of takeSuccess runs, and each upload keeps the server's file name in headPath or
 * cardPath. The confirm button posts all fields as encrypted JSON, then stores the returned record
 * locally and closes the screen.
 */
package com.eldaria.as_pet_club.my;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.orhanobut.logger.Logger;
import com.eldaria.as_pet_club.App;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.net.LocalDate;
import com.eldaria.pattonutil1_0.net.PostUtil;
import com.eldaria.pattonutil1_0.util.MapUtil;
import com.eldaria.pattonutil1_0.util.Mytoast;
import com.eldaria.pattonutil1_0.util.NetWorkStatus;
import com.eldaria.pattonutil1_0.util.StringUtil;
import com.eldaria.pattonutil1_0.util.encry.EncryptionManager;
import com.eldaria.pattonutil1_0.views.DatePickDialogUtil;
import com.eldaria.pattonutil1_0.views.LoadDialog;
import com.eldaria.pattonutil1_0.views.MyLine;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.ResponseBody;

/**
 * Acts as TakePhoto's result listener and permission listener itself, so picks, crops and
 * permission checks all report back to this class.
 */
public class ActivityPersonalInfo extends TakePhotoActivity implements TakePhoto.TakeResultListener, InvokeListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.im_head)
    ImageView imHead;
    @BindView(R.id.im_card)
    ImageView imCard;
    @BindView(R.id.ml_name)
    MyLine mlName;
    @BindView(R.id.ml_time)
    MyLine mlTime;
    @BindView(R.id.ml_level)
    MyLine mlLevel;
    @BindView(R.id.ml_class)
    MyLine mlClass;
    @BindView(R.id.et_des)
    EditText etDes;
    @BindView(R.id.et_good)
    EditText etGood;

    /**
     * Set to this in onCreate and used for dialogs, toasts, Glide and local storage.
     */
    Context mContext;


    /**
     * Built lazily by getTakePhoto; init keeps it so the click handlers can call it directly.
     */
    TakePhoto takePhoto;
    /**
     * Held only while a permission request is pending (WAIT), so onRequestPermissionsResult can
     * resume the same photo call.
     */
    InvokeParam invokeParam;


    /**
     * Square crop settings for the avatar, built once in init.
     */
    CropOptions cropOptions;
    Uri uri;
    /**
     * path1 is the avatar target file; path2 is the certificate target, which takeSuccess replaces
     * with the compressed path from the result.
     */
    String path1, path2;
    /**
     * Identity values read from stored info in setInfo and sent back unchanged by update.
     */
    int d_id = 0;
    String d_code = "";
    /**
     * Server-relative file names for avatar and certificate: they start as the stored values, are
     * replaced after each successful upload, and are sent by update.
     */
    String headPath = "", cardPath = "";
    /**
     * 1 means the avatar is being picked, 2 the certificate; set before the picker opens and read
     * in takeSuccess.
     */
    int photoType = 1;

    /**
     * Selected level id, taken from stored info and changed by the level dialog; update sends it.
     */
    int lev_id = 0;
    int dc_id = 0;
    /**
     * Comma-joined class names with no trailing comma, such as "A,B"; built by setInfo and the
     * class dialog, sent by update.
     */
    String d_classroom = "";
    /**
     * Both stay null until getLevels or getClasses succeeds; the level and class click handlers do
     * nothing while they are null.
     */
    List<Map<String, Object>> levelList;
    List<Map<String, Object>> classList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pensonal_info);
        // Binding must come before init, since setInfo writes straight into the bound views.
        ButterKnife.bind(this);
        ((App) getApplication()).activities.add(this);
        mContext = this;
        init();

    }


    void init() {
        // Goes through getTakePhoto so the stored instance is the permission-checking proxy, not a
        // bare TakePhotoImpl.
        takePhoto = getTakePhoto();
        // 1:1 aspect with a 200 x 200 output; setWithOwnCrop(false) means the library's own crop
        // screen is not used.
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setOutputX(200).setOutputY(200)
                .setWithOwnCrop(false).create();
        // setInfo runs first so lev_id is already set when the level list arrives and can be
        // matched to a name.
        setInfo();
        getLevels();

        // Both requests run at the same time, and each response stops the loading dialog by
        // itself.
        getClasses();
    }

    /**
     * Copies the stored user map into the views and into the fields that update later sends.
     */
    private void setInfo() {
        Map<String, Object> info = LocalDate.getUserInfo(mContext);
        Logger.e("info:"+info.toString());
        String des = MapUtil.getString(info, "d_describe");
        MapUtil.getString(info, "d_titles");

        String certificate = MapUtil.getString(info, "d_certificate");
        String name = MapUtil.getString(info, "d_name");

        String head = MapUtil.getString(info, "d_icon");
        {
            lev_id = MapUtil.getInt(info, "lev_id");

            MapUtil.getString(info, "lev_id");
        }
        String worktime = MapUtil.getString(info, "d_worktime");
        String good = MapUtil.getString(info, "d_good");
        d_classroom = MapUtil.getString(info, "d_classroom");
        d_id = MapUtil.getInt(info, "d_id");
        d_code = MapUtil.getString(info, "d_code");
        headPath = head;
        cardPath = certificate;
        // Stored image paths are relative and are appended to the server base; the placeholder
        // shows while loading or when the path is empty.
        Glide.with(mContext)
                .load("http://app.sample-host.example/" + headPath)
                .apply(new RequestOptions().transform(new RoundedCorners(500)).placeholder(R.drawable.no_pic)).into(imHead);
        Glide.with(mContext)
                .load("http://app.sample-host.example/" + certificate)
                .apply(new RequestOptions().placeholder(R.drawable.no_pic)).into(imCard);
        mlName.setText2_text(name);
        mlTime.setText2_text(worktime);
        // Shows the numeric id at first; getLevels overwrites it with the matching level name once
        // the list arrives.
        mlLevel.setText2_text(lev_id + "");
        etDes.setText(TextUtils.isEmpty(des) ? "" : des);
        etGood.setText(TextUtils.isEmpty(good) ? "" : good);
        // Drops the last character of the stored value, so "A,B," becomes "A,B", the same form the
        // class dialog produces.
        if (!TextUtils.isEmpty(d_classroom)) {
            d_classroom = d_classroom.substring(0, d_classroom.length() - 1);
        } else {
            d_classroom = "";
        }
        mlClass.setText2_text(d_classroom);
    }

    @Override
    public TakePhoto getTakePhoto() {
        // Wrapping the TakePhotoImpl with TakePhotoInvocationHandler sends each photo call through
        // invoke for a permission check first.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Avatar branch: the cropped image was written to the file at path1, so that file is
        // uploaded rather than a path from the result.
        if (photoType == 1) {
            try {
                // If the network check itself throws, the exception is printed and the upload
                // still goes ahead.
                if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                    Mytoast.show(mContext, "网络未连接,请检查网络");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("cmd", "photo_upload");
            String[] key = {"file"};
            File files[] = {new File(path1)};
            // The dialog is stopped in onComplete or onError, not in onSuccess.
            LoadDialog.start(mContext);
            PostUtil.PostWithResponseBodyBack("http://app.sample-host.example/", "api/upload.php", map, key, files, new PostUtil.CallBack<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(ResponseBody t) {
                    String re = "";
                    try {
                        re = t.string();
                    } catch (IOException e) {
                        onError(e);
                        return;
                    }

                    // fastjson returns a JSONObject, which is a Map; flag "1" marks success, and
                    // data.filename is the new relative path kept in headPath.
                    Map<String, Object> body = (Map<String, Object>) JSON.parse(re);
                    String flag = body.get("flag").toString();
                    if (flag.equals("1")) {
                        Map<String, Object> data = (Map<String, Object>) body.get("data");
                        headPath = (String) data.get("filename");
                        Glide.with(mContext)
                                .load("http://app.sample-host.example/" + headPath)
                                .apply(new RequestOptions().transform(new RoundedCorners(500)).placeholder(R.drawable.no_pic)).into(imHead);


                    } else {
                        if (body.get("flag").equals("-1")) {

                        }

                    }


                }

                @Override
                public void onError(Throwable e) {
                    LoadDialog.stop();
                    Logger.e(e.toString(), e);
                    Log.e("ERR", e.toString());
                }

                @Override
                public void onComplete() {
                    LoadDialog.stop();
                }
            });

        } else if (photoType == 2) {
            // Certificate branch: uses the compressed file from the result, because the gallery
            // route never sets path2 and the camera output is compressed first.
            path2 = result.getImage().getCompressPath();
            try {
                if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                    Mytoast.show(mContext, "网络未连接,请检查网络");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("cmd", "photo_upload");
            String[] key = {"file"};
            File files[] = {new File(path2)};
            LoadDialog.start(mContext);
            // Same upload as the avatar branch; only the stored field (cardPath) and the target
            // image view differ, and there is no rounding.
            PostUtil.PostWithResponseBodyBack("http://app.sample-host.example/", "api/upload.php", map, key, files, new PostUtil.CallBack<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(ResponseBody t) {
                    String re = "";
                    try {
                        re = t.string();
                    } catch (IOException e) {
                        onError(e);
                        return;
                    }

                    Map<String, Object> body = (Map<String, Object>) JSON.parse(re);
                    String flag = body.get("flag").toString();
                    if (flag.equals("1")) {
                        Map<String, Object> data = (Map<String, Object>) body.get("data");
                        cardPath = (String) data.get("filename");
                        Glide.with(mContext)
                                .load("http://app.sample-host.example/" + cardPath)
                                .apply(new RequestOptions().placeholder(R.drawable.no_pic)).into(imCard);

                    } else {
                        if (body.get("flag").equals("-1")) {

                        }

                    }


                }

                @Override
                public void onError(Throwable e) {
                    LoadDialog.stop();
                    Logger.e(e.toString(), e);
                    Log.e("ERR", e.toString());
                }

                @Override
                public void onComplete() {
                    LoadDialog.stop();
                }
            });

        }

    }

    /**
     * Failure and cancel leave the current images and paths unchanged.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /**
     * Returns the same file, small.jpg under DCIM/Camera on external storage, every time it is
     * called, creating the folder first; each new avatar pick overwrites the last one.
     */
    public static String getPhotoPath() {
        File file = Environment.getExternalStorageDirectory();
        String externalDic = file.getPath();
        String imgPath = externalDic + "/DCIM/Camera/";
        File fs = new File(imgPath);
        fs.mkdirs();
        String finalPath = imgPath + "small.jpg";
        return finalPath;//返回路径
    }

    /**
     * One handler for every clickable view, dispatched by view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.im_head, R.id.im_card, R.id.ml_class, R.id.ml_level, R.id.ml_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                update();
                break;
            case R.id.im_head:
                // Set before the dialog opens, because takeSuccess runs later and only this field
                // tells it which image was picked.
                photoType = 1;
                String[] items1 = {"拍照", "本地相册", "取消"};
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                dialog.setItems(items1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choice 0 is the camera and 1 the gallery; choice 2 matches no case and
                        // only closes the dialog.
                        switch (which) {
                            case 0://拍照
                                path1 = getPhotoPath();
                                uri = Uri.fromFile(new File(path1));
                                // Both routes crop with cropOptions into uri, and takeSuccess then
                                // reads the file back through path1.
                                takePhoto.onPickFromCaptureWithCrop(uri, cropOptions);
                                break;
                            case 1://本地相册
                                path1 = getPhotoPath();
                                uri = Uri.fromFile(new File(path1));
                                takePhoto.onPickFromGalleryWithCrop(uri, cropOptions);
                                break;

                        }
                    }
                });
                dialog.show();
                break;

            case R.id.im_card:
                photoType = 2;
                String[] items2 = {"拍照", "本地相册", "取消"};
                AlertDialog.Builder dialog2 = new AlertDialog.Builder(mContext);
                dialog2.setItems(items2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0://拍照
                                path2 = getPhotoPath();
                                uri = Uri.fromFile(new File(path2));
                                // Compression is turned on before each certificate pick, with a
                                // 500 * 1024 = 512000 byte size limit.
                                takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(500 * 1024).create(), true);
                                takePhoto.onPickFromCapture(uri);
                                break;
                            case 1://本地相册
                                takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(500 * 1024).create(), true);
                                // A gallery pick has no target file; its path comes from the
                                // result in takeSuccess.
                                takePhoto.onPickFromGallery();
                                break;

                        }
                    }
                });
                dialog2.show();
                break;
            case R.id.ml_time:
                // Dates from 1900-01-01 up to StringUtil.getTime() can be picked; the date is only
                // shown on the line, and update reads it back from there.
                new DatePickDialogUtil(mContext, true).withStartEnd("1900-01-01", StringUtil.getTime()).showWithBack(new DatePickDialogUtil.Callback() {
                    @Override
                    public void getDate(Calendar calendar, String date) {
                        mlTime.setText2_text(date);
                    }

                });
                break;
            case R.id.ml_level:
                if (levelList == null) {
                    break;
                }
                List<String> lev = new ArrayList<String>();
                for (int i = 0; i < levelList.size(); i++) {
                    lev.add(MapUtil.getString(levelList.get(i), "lev_name"));
                }
                // levels keeps the order of levelList, so the clicked index maps straight to its
                // lev_id.
                String[] levels = lev.toArray(new String[lev.size()]);

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setItems(levels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mlLevel.setText2_text(levels[which]);
                        lev_id = MapUtil.getInt(levelList.get(which), "lev_id");
                    }
                });
                builder.show();
                break;
            case R.id.ml_class:
                if (classList == null) {
                    break;
                }
                // The list is built in the order of classList, so index j in classes and bools
                // means the same class.
                final List<String> cla = new ArrayList<String>();
                for (int i = 0; i < classList.size(); i++) {
                    cla.add(MapUtil.getString(classList.get(i), "dc_name"));
                }
                final String[] classes = cla.toArray(new String[0]);

                final boolean[] bools = new boolean[cla.size()];
                for (int i = 0; i < bools.length; i++) {
                    // Padding both sides with commas stops partial matches: for d_classroom
                    // "A,BC", ",A,BC," contains ",BC," but not ",B,".
                    bools[i] = ("," + d_classroom + ",").contains("," + classes[i] + ",");
                }

                AlertDialog.Builder builder2 = new AlertDialog.Builder(mContext);
                builder2.setMultiChoiceItems(classes, bools, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Keeps bools in step with the checkboxes so the positive button sees
                        // their final state; cancelling leaves d_classroom unchanged.
                        bools[which] = isChecked;
                    }
                });
                builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Rebuilds from scratch: checking B and C gives "B,C," and the trim below
                        // turns it into "B,C"; with nothing checked the result is "".
                        d_classroom = "";
                        for (int j = 0; j < bools.length; j++) {
                            if (bools[j]) {
                                d_classroom += classes[j] + ",";
                            }
                        }
                        if (!TextUtils.isEmpty(d_classroom)) {
                            d_classroom = d_classroom.substring(0, d_classroom.length() - 1);
                        } else {
                            d_classroom = "";
                        }
                        mlClass.setText2_text(d_classroom);
                    }
                });
                builder2.show();
                break;
        }
    }

    /**
     * Collects every editable field plus stored values and posts them as one update request.
     */
    void update(){
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("cmd", "update_doctor");
        map.put("d_id", d_id + "");
        map.put("d_code", d_code + "");
        map.put("d_name", mlName.getText2_text() + "");
        map.put("d_icon", headPath);
        // d_title and city_id cannot be edited here, so they are read again from stored info and
        // sent unchanged.
        map.put("d_title", MapUtil.getString(LocalDate.getUserInfo(mContext), "d_title"));
        map.put("d_good", etGood.getText().toString().trim());
        map.put("d_describe", etDes.getText().toString().trim());
        // The work date is taken from the view text, which is the stored value or whatever the
        // date picker last set.
        map.put("d_worktime", mlTime.getText2_text());
        map.put("lev_id", lev_id + "");
        map.put("city_id", MapUtil.getInt(LocalDate.getUserInfo(mContext), "city_id") + "");
        map.put("d_classroom", d_classroom + "");
        map.put("d_certificate", cardPath);
        map.put("get_new", "1");
        LoadDialog.start(mContext);
        // The whole map is turned into JSON by Gson, encrypted, and sent as the single data
        // parameter; the reply is decrypted before it is parsed.
        OkHttpUtils.post().url("http://app.sample-host.example/api/doctor.php")
                .addParams("data", EncryptionManager.encry(new Gson().toJson(map)))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the dialog closes and the screen stays open with the edits
                // kept.
                LoadDialog.stop();
            }

            @Override
            public void onResponse(String response, int id) {
                LoadDialog.stop();
                Logger.e("response:" + response);
                String res = EncryptionManager.decry(response);
                Logger.e("json:" + res);
                Map<String, Object> map1 = JSON.parseObject(res);
                if(MapUtil.getInt(map1,"flag")==1){
                    Map<String,Object> data=(Map<String,Object>)map1.get("data");
                    Map<String,Object> doctor=(Map<String,Object>)data.get("map");
                    // Replaces the stored user info with the record in data.map, so the next
                    // setInfo on any screen reads the saved values.
                    LocalDate.SaveUserInfo(mContext,doctor);
                    Mytoast.show(mContext,"保存成功");
                    finish();
                }else {
                    Mytoast.show(mContext,"保存失败");
                }
            }
        });
    }


    /**
     * Loads the level list; on flag 1 it keeps the list and sets the level line to the name whose
     * lev_id matches the current one, leaving the number when nothing matches.
     */
    void getLevels() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("cmd", "doctor_level");
        // Shows a loading dialog that either callback stops.
        LoadDialog.start(mContext);
        OkHttpUtils.post().url("http://app.sample-host.example/api/doctor.php")
                .addParams("data", EncryptionManager.encry(new Gson().toJson(map)))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.stop();
            }

            @Override
            public void onResponse(String response, int id) {
                LoadDialog.stop();
                Logger.e("response:" + response);
                String res = EncryptionManager.decry(response);
                Logger.e("json:" + res);
                Map<String, Object> map1 = JSON.parseObject(res);
                if(MapUtil.getInt(map1,"flag")==1){
                    levelList=(List<Map<String, Object>>)map1.get("data");

                    // Scans the whole list without breaking, so if ids repeat, the last matching
                    // name is the one shown.
                    for (int i = 0; i < levelList.size(); i++) {
                        Map<String, Object> level = levelList.get(i);
                        if (lev_id == MapUtil.getInt(level, "lev_id")) {
                            mlLevel.setText2_text(MapUtil.getString(level, "lev_name"));
                        }
                    }

                }else {
                    Mytoast.show(mContext,"帐号或密码错误");
                }
            }
        });
    }

    /**
     * Loads the class list that the class dialog reads; nothing is shown until the user opens that
     * dialog.
     */
    void getClasses() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("cmd", "doctor_class");
        LoadDialog.start(mContext);
        OkHttpUtils.post().url("http://app.sample-host.example/api/doctor.php")
                .addParams("data", EncryptionManager.encry(new Gson().toJson(map)))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadDialog.stop();
            }

            @Override
            public void onResponse(String response, int id) {
                LoadDialog.stop();
                Logger.e("response:" + response);
                String res = EncryptionManager.decry(response);
                Logger.e("json:" + res);
                Map<String, Object> map1 = JSON.parseObject(res);
                if(MapUtil.getInt(map1,"flag")==1){
                    // Storing the list turns on the class click handler, which does nothing while
                    // classList is null.
                    classList=(List<Map<String, Object>>)map1.get("data");

                }else {
                    Mytoast.show(mContext,"帐号或密码错误");
                }

            }
        });
    }

    /**
     * Called by the TakePhoto proxy before each photo call; when permission must still be asked
     * for, the call parameters are kept so the call can run once the answer arrives.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Passes the system's answer to PermissionManager, which resumes or drops the stored photo
     * call in invokeParam.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }
}
