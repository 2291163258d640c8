/*
 * Collects the second page of a doctor registration (avatar, real name, work start date, city,
 * class and level choices, certificate photo) and submits it to the server for review. onCreate
 * binds the views, registers the activity in the App's activity list and calls init, which reads
 * the d_code extra, builds square crop options and fetches the level and class lists. Tapping
 * either image sets photoType and opens a capture/gallery chooser; TakePhoto later calls
 * takeSuccess, which uploads the file and keeps the returned server filename in headPath or
 * cardPath. The confirm button checks the collected fields, then posts them encrypted; success
 * leads to the login screen.
 */
package com.eldaria.as_pet_club.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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
import com.eldaria.as_pet_club.home.ActivityAddress2;
import com.eldaria.as_pet_club.local.Utils.RequestCodeInfo;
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

public class ActivityRegisterStep2 extends TakePhotoActivity
        implements TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.im_head)
    ImageView imHead;
    @BindView(R.id.im_card)
    ImageView imCard;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.tv_code)
    EditText tvCode;
    @BindView(R.id.ml_sex)
    MyLine mlSex;
    @BindView(R.id.ml_time)
    MyLine mlTime;
    @BindView(R.id.ml_city)
    MyLine mlCity;
    @BindView(R.id.ml_class)
    MyLine mlClass;
    @BindView(R.id.ml_level)
    MyLine mlLevel;
    @BindView(R.id.ml_hospital)
    MyLine mlHospital;

    /**
     * Same object as this activity; dialogs, toasts, Glide and the load dialog all use it, so it
     * must be set before init runs.
     */
    Context mContext;
    /**
     * Created lazily by getTakePhoto and wrapped in a proxy, so its pick calls first pass through
     * invoke for permission checks.
     */
    TakePhoto takePhoto;
    /**
     * Holds the pending TakePhoto call while a permission request is waiting, so
     * onRequestPermissionsResult can hand it back to the library.
     */
    InvokeParam invokeParam;
    /**
     * Local file for the avatar; both head chooser options write the crop result here and
     * takeSuccess uploads it.
     */
    String path1;//照片路径
    /**
     * Local file for the certificate; for gallery picks it is only set from the compressed result
     * in takeSuccess.
     */
    String path2;//照片路径
    Uri uri;//照片路径
    CropOptions cropOptions;
    /**
     * Holds the filename the upload call returned, not a local path; it stays empty until a type 1
     * upload reports flag 1, and confirm refuses to submit while it is empty.
     */
    String headPath = "";//用户头像路径
    String cardPath = "";//资格证照片路径

    /**
     * Set by the click handler before the chooser opens and read later in takeSuccess to choose
     * the upload branch and target ImageView; any value other than 1 or 2 makes takeSuccess do
     * nothing.
     */
    int photoType = 1;//1:换头像 2:资格证上传
    /**
     * Zero until a level is picked; confirm sends it without checking it.
     */
    int lev_id = 0;
    /**
     * Zero means no city chosen yet, which blocks submission; set from the address picker result.
     */
    int city_id = 0;
    int dc_id = 0;
    /**
     * Comma-joined names of the selected classes, each followed by a comma, e.g. "A,C,".
     */
    String d_classroom = "";
    /**
     * Both lists stay null until their fetch returns flag 1; the class and level rows ignore taps
     * until then.
     */
    List<Map<String, Object>> classList;
    List<Map<String, Object>> levelList;

    /**
     * Comes from the launching intent's "d_code" extra and is passed through unchanged in the
     * registration request.
     */
    String d_code = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step2);
        // Binding must follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(ActivityRegisterStep2.this);
        ((App) getApplication()).activities.add(ActivityRegisterStep2.this);
        mContext = ActivityRegisterStep2.this;
        // Runs after mContext is assigned because the fetches it starts use mContext for toasts
        // and the load dialog.
        init();
    }

    void init() {
        Intent intent = getIntent();
        d_code = intent.getStringExtra("d_code");
        takePhoto = getTakePhoto();
        // Square 1:1 crop producing a 200x200 output, used only for the avatar.
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setOutputX(200).setOutputY(200).setWithOwnCrop(false).create();
        // Both requests start at once; each starts and stops the load dialog on its own.
        getLevels();
        getClasses();
    }

    @Override
    public TakePhoto getTakePhoto() {
        // Lazy creation through the invocation handler proxy; this activity serves as both the
        // result listener and the permission InvokeListener.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the raw grant results into the library's permission type, then passes it with
        // the saved invokeParam back to the library.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(ActivityRegisterStep2.this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(ActivityRegisterStep2.this), invokeParam.getMethod());
        // WAIT means a permission dialog is showing, so the call is stored for replay once the
        // user answers.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Avatar branch: uploads the file at path1, the crop output chosen in the chooser, instead
        // of a path taken from result.
        if (photoType == 1) {
            try {
                // If the check itself throws, the exception is only printed and the upload goes
                // ahead.
                if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                    Mytoast.show(mContext, "网络未连接,请检查网络");
                    return;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Multipart request: form field cmd=photo_upload plus one file sent under the key
            // "file".
            Map<String, String> map = new HashMap<>();
            map.put("cmd", "photo_upload");
            String[] imagekey = new String[]{
                    "file"                                                //上传图片key
            };
            File[] imageFile = new File[]{
                    new File(path1), //上传图片
            };
            // The dialog started here is stopped in onComplete or onError.
            LoadDialog.start(mContext);
            PostUtil.PostWithResponseBodyBack("https://service.vetclub.example/", "api/upload.php", map, imagekey, imageFile, new PostUtil.CallBack<ResponseBody>() {
                @Override
                public void onComplete() {
                    LoadDialog.stop();
                }

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onError(Throwable e) {
                    LoadDialog.stop();
                    Logger.e(e.toString(), e);
                    Log.e("ERR", e.toString());
                }

                @Override
                public void onSuccess(ResponseBody value) {
                    String res = "";
                    try {
                        // The body can be read only once; a read failure is routed to onError so
                        // the dialog is still stopped.
                        res = value.string();
                    } catch (IOException e) {
                        onError(e);
                        return;
                    }
                    Map obj = (Map) JSON.parse(res);
                    // The flag is compared as text, so both numeric 1 and the string "1" count as
                    // success; data.filename is a relative path joined to the service base URL for
                    // display.
                    if (obj.get("flag").toString().equals("1")) {
                        Map data = (Map) obj.get("data");
                        headPath = (String) data.get("filename");
                        // circleCrop shows the avatar round, with no_pic until it loads.
                        Glide.with(mContext).load("https://service.vetclub.example/" + headPath).apply(RequestOptions.placeholderOf(R.drawable.no_pic).circleCrop()).into(imHead);
                    } else if (obj.get("flag").equals("-1")) {
                    }
                }
            });
        } else if (photoType == 2) {
            // Certificate branch reads the compressed path from the result, since compression was
            // enabled before this pick.
            path2 = result.getImage().getCompressPath();
            try {
                if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                    Mytoast.show(mContext, "网络未连接,请检查网络");
                    return;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            Map<String, String> map = new HashMap<>();
            map.put("cmd", "photo_upload");
            String[] imagekey = new String[]{
                    "file"                                                //上传图片key
            };
            File[] imageFile = new File[]{
                    new File(path2), //上传图片
            };
            LoadDialog.start(mContext);
            PostUtil.PostWithResponseBodyBack("https://service.vetclub.example/", "api/upload.php", map, imagekey, imageFile, new PostUtil.CallBack<ResponseBody>() {
                @Override
                public void onComplete() {
                    LoadDialog.stop();
                }

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onError(Throwable e) {
                    LoadDialog.stop();
                    Logger.e(e.toString(), e);
                    Log.e("ERR", e.toString());
                }

                @Override
                public void onSuccess(ResponseBody value) {
                    String res = "";
                    try {
                        res = value.string();
                    } catch (IOException e) {
                        onError(e);
                        return;
                    }
                    Map obj = (Map) JSON.parse(res);
                    // Same success test as the avatar branch, but the filename goes to cardPath
                    // and the image is shown without a round crop.
                    if (obj.get("flag").toString().equals("1")) {
                        Map data = (Map) obj.get("data");
                        cardPath = (String) data.get("filename");
                        Glide.with(mContext).load("https://service.vetclub.example/" + cardPath).apply(RequestOptions.placeholderOf(R.drawable.no_pic)).into(imCard);
                    } else if (obj.get("flag").equals("-1")) {
                    }
                }
            });
        }
    }

    /**
     * Failure leaves headPath/cardPath and photoType unchanged, so earlier uploads stay valid.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    /**
     * Cancel likewise changes no state.
     */
    @Override
    public void takeCancel() {

    }

    /**
     * Always returns the same file, DCIM/Camera/small.jpg on external storage, so each new pick
     * overwrites the last one; mkdirs creates the folder if missing and its result is ignored.
     */
    public static String getPhotoPath() {
        String picFilePaht = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
        File dirFile = new File(picFilePaht);
        dirFile.mkdirs();
        picFilePaht = picFilePaht + "small.jpg";
        return picFilePaht;
    }

    /**
     * One handler for all ten clickable views; the locals declared first are reused by the class
     * and level cases.
     */
    @OnClick({R.id.tv_confirm, R.id.iv_back, R.id.im_head, R.id.ml_sex, R.id.ml_time, R.id.im_card, R.id.ml_city, R.id.ml_class, R.id.ml_level, R.id.ml_hospital})
    public void onViewClicked(View view) {
        List<String> names;
        final String[] classes;
        boolean[] bools;
        String[] levels;
        switch (view.getId()) {
            // The third chooser item has no case, so choosing it only closes the dialog.
            case R.id.im_card:
                photoType = 2;
                final String[] items1 = {"拍照", "本地相册", "取消"};
                AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                builder1.setItems(items1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                //跳到拍照界面
                                path2 = getPhotoPath();
                                uri = Uri.fromFile(new File(path2));
                                // Compression to at most 512000 bytes is enabled before each
                                // certificate pick; the later upload uses the compressed file.
                                takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(512000).create(), true);
                                takePhoto.onPickFromCapture(uri);
                                break;
                            case 1:
                                //跳到相册
                                takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(512000).create(), true);
                                takePhoto.onPickFromGallery();
                                break;
                        }
                    }
                });
                builder1.show();
                break;
            case R.id.iv_back:
                finish();
                break;
            // Both avatar options crop into the fixed path1 file using cropOptions; takeSuccess
            // uploads that file.
            case R.id.im_head:
                photoType = 1;
                final String[] items = {"拍照", "本地相册", "取消"};
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                //跳到拍照界面
                                path1 = getPhotoPath();
                                uri = Uri.fromFile(new File(path1));
                                takePhoto.onPickFromCaptureWithCrop(uri, cropOptions);
                                break;
                            case 1:
                                //跳到相册
                                path1 = getPhotoPath();
                                uri = Uri.fromFile(new File(path1));
                                takePhoto.onPickFromGalleryWithCrop(uri, cropOptions);
                                break;
                        }
                    }
                });
                builder.show();
                break;
            // Checks run in order avatar, name, work time, city, certificate; the first one
            // missing shows its toast and stops, and level and classes are not checked.
            case R.id.tv_confirm:
                String d_icon = headPath;
                String d_name = edName.getText().toString().trim();
                String d_worktime = mlTime.getText2_text();
                String d_certificate = cardPath;
                if (headPath.length() == 0) {
                    Mytoast.show(mContext, "请上传用户头像");
                    return;
                }
                if (d_name.length() == 0) {
                    Mytoast.show(mContext, "请输入真实姓名");
                    return;
                }
                if (d_worktime.length() == 0) {
                    Mytoast.show(mContext, "请选择从业时间");
                    return;
                }
                if (city_id == 0) {
                    Mytoast.show(mContext, "请选择所在城市");
                    return;
                }
                if (cardPath.length() == 0) {
                    Mytoast.show(mContext, "请上传医师资格证照片");
                    return;
                }
                // Numeric ids are turned into strings with + "" so every value in the request is
                // text.
                final Map map = new HashMap<>();
                map.put("cmd", "doctor_register_check");
                map.put("d_code", d_code);
                map.put("d_name", d_name);
                map.put("d_icon", d_icon);
                map.put("d_worktime", d_worktime);
                map.put("d_certificate", d_certificate);
                map.put("lev_id", lev_id + "");
                map.put("city_id", city_id + "");
                map.put("d_classroom", d_classroom + "");
                try {
                    if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                        Mytoast.show(mContext, "网络未连接,请检查网络");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LoadDialog.start(mContext);
                // The whole map is serialized to JSON, encrypted and sent as the single form
                // parameter "data"; the reply is decrypted before it is parsed.
                OkHttpUtils
                        .post()
                        .url("http://service.vetclub.example/api/doctor.php")
                        .addParams("data", EncryptionManager.encry(new Gson().toJson(map)))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Logger.e(e.getMessage());
                                LoadDialog.stop();
                            }

                            @Override
                            public void onResponse(String response, int id) {

                                LoadDialog.stop();
                                Logger.e("response:" + response);
                                String json = EncryptionManager.decry(response);
                                Logger.e("json:" + json);
                                Map<String, Object> jresult = JSON.parseObject(json);
                                // Only flag 1 counts as success; anything else, including a
                                // missing flag, shows the failure toast.
                                if (MapUtil.getInt(jresult, "flag") == 1) {

                                    final AlertDialog builder = new AlertDialog.Builder(mContext)
                                            .setMessage("填写成功,请等待后台审核,审核通过后,方可进入app")
                                            .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Starts the login screen and then finishes every
                                                    // tracked activity, this one included.
                                                    App app = (App) getApplication();
                                                    startActivity(new Intent(mContext, ActivityLogin.class));
                                                    app.exitApplication(app.activities);
                                                }
                                            }).show();
                                } else {
                                    Mytoast.show(mContext, "提交失败");
                                }
                            }
                        });
                break;
            // The chosen text only updates this row's display; the third item closes the dialog
            // without a change.
            case R.id.ml_sex:
                final String[] sexItems = {"男", "女", "取消"};
                AlertDialog.Builder sexbuilder = new AlertDialog.Builder(mContext);
                sexbuilder.setItems(sexItems, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                mlSex.setText2_text(sexItems[0]);
                                break;
                            case 1:
                                mlSex.setText2_text(sexItems[1]);
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.ml_time:
                // Dates are limited to between 1900-01-01 and the value StringUtil.getTime()
                // returns; the shown string is what confirm later reads back as d_worktime.
                new DatePickDialogUtil(mContext, true).withStartEnd("1900-01-01", StringUtil.getTime()).showWithBack(new DatePickDialogUtil.Callback() {
                    @Override
                    public void getDate(Calendar calendar, String dateString) {
                        mlTime.setText2_text(dateString);
                    }
                });
                break;
            case R.id.ml_city:
                // The picked city comes back through onActivityResult under the GETCITY request
                // code.
                Intent intent = new Intent(mContext, ActivityAddress2.class);
                startActivityForResult(intent, RequestCodeInfo.GETCITY);
                break;
            case R.id.ml_class:
                // Does nothing until getClasses has filled classList.
                if (classList == null) {
                    break;
                }
                names = new ArrayList<>();
                for (int i = 0; i < classList.size(); i++) {
                    names.add(MapUtil.getString(classList.get(i), "dc_name"));
                }
                classes = names.toArray(new String[names.size()]);
                // A new array is built on every open, so earlier choices are not pre-checked and
                // must be picked again.
                bools = new boolean[names.size()];
                for (int i = 0; i < bools.length; i++) {
                    bools[i] = false;
                }
                AlertDialog.Builder builder2 = new AlertDialog.Builder(mContext);
                builder2.setMultiChoiceItems(classes, bools, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Tracks each checkbox change; the saved value is only rebuilt when the
                        // positive button is pressed.
                        bools[which] = isChecked;
                    }
                });
                builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rebuilt from scratch on each confirm: with classes [A, B, C] and A and C
                        // checked it becomes "A,C,"; with none checked it is empty.
                        d_classroom = "";
                        for (int i = 0; i < bools.length; i++) {
                            if (bools[i]) {
                                d_classroom += classes[i] + ",";
                            }
                        }
                        mlClass.setText2_text(d_classroom);
                    }
                });
                builder2.show();
                break;
            case R.id.ml_level:
                // Does nothing until getLevels has filled levelList.
                if (levelList == null) {
                    break;
                }
                names = new ArrayList<>();
                for (int i = 0; i < levelList.size(); i++) {
                    names.add(MapUtil.getString(levelList.get(i), "lev_name"));
                }
                levels = names.toArray(new String[names.size()]);
                AlertDialog.Builder builder3 = new AlertDialog.Builder(mContext);
                builder3.setItems(levels
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The names array was built in the same order as levelList, so the
                                // tapped index also picks the matching lev_id.
                                mlLevel.setText2_text(levels[which]);
                                lev_id = MapUtil.getInt(levelList.get(which), "lev_id");
                            }
                        });
                builder3.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when no data came back, e.g. the picker was closed without a choice.
        if (data == null)
            return;
        if (requestCode == RequestCodeInfo.GETCITY && resultCode == RESULT_OK) {
            // A missing city_id extra falls back to 0, so confirm still blocks submission.
            city_id = data.getIntExtra("city_id", 0);
            city_name = data.getStringExtra("city_name");
            // A null name leaves the row's previous text in place.
            if (city_name != null) {
                mlCity.setText2_text(city_name);
            }
        }
    }

    /**
     * Name of the city last returned by the address picker; used only for display.
     */
    String city_name;

    /**
     * Fetches the selectable doctor levels with cmd doctor_level; on a network error only the
     * dialog stops, so levelList stays null.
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
        final Map map = new HashMap<>();
        map.put("cmd", "doctor_level");
        LoadDialog.start(mContext);
        OkHttpUtils
                .post()
                .url("http://service.vetclub.example/api/doctor.php")
                .addParams("data", EncryptionManager.encry(new Gson().toJson(map)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadDialog.stop();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LoadDialog.stop();
                        Logger.e("response:" + response);
                        String json = EncryptionManager.decry(response);
                        Logger.e("json:" + json);
                        Map<String, Object> jresult = JSON.parseObject(json);
                        if (MapUtil.getInt(jresult, "flag") == 1) {
                            // Unchecked cast: data must be a JSON array of objects, which fastjson
                            // gives as a List of Maps.
                            levelList = (List<Map<String, Object>>)
                                    jresult.get("data");
                        } else {
                            Mytoast.show(mContext, "获取失败");
                        }
                    }
                });
    }

    /**
     * Fetches the class list with cmd doctor_class the same way; on failure classList stays null
     * and the class row ignores taps.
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
        final Map map = new HashMap<>();
        map.put("cmd", "doctor_class");
        LoadDialog.start(mContext);
        OkHttpUtils
                .post()
                .url("http://service.vetclub.example/api/doctor.php")
                .addParams("data", EncryptionManager.encry(new Gson().toJson(map)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadDialog.stop();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LoadDialog.stop();
                        Logger.e("response:" + response);
                        String json = EncryptionManager.decry(response);
                        Logger.e("json:" + json);
                        Map<String, Object> jresult = JSON.parseObject(json);
                        if (MapUtil.getInt(jresult, "flag") == 1) {
                            // Same cast rule as the level list: data must be an array of objects,
                            // each with a dc_name entry for the chooser.
                            classList = (List<Map<String, Object>>)
                                    jresult.get("data");
                        } else {
                            Mytoast.show(mContext, "获取失败");
                        }
                    }
                });
    }
}
