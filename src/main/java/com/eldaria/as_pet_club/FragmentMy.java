/*
 * Shows the signed-in doctor's profile tab. Avatar and name come from locally stored user info,
 * and the balance and unread-fan count are fetched again each time the fragment resumes. The other
 * rows open further screens. Tapping the avatar captures or picks a photo through TakePhoto,
 * cropped 1:1 to 200x200. takeSuccess uploads the file at path, and on success update() sends the
 * stored profile with the new icon name, then stores the profile map the server returns. The
 * OkHttpUtils requests encrypt a Gson-built parameter map into one "data" field and decrypt the
 * reply before fastjson parses it. Each request starts LoadDialog and stops it in its callbacks.
 */
package com.eldaria.as_pet_club;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoFragment;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.orhanobut.logger.Logger;
import com.eldaria.as_pet_club.local.MyGlideApply;
import com.eldaria.as_pet_club.my.ActivityDoctorInfo;
import com.eldaria.as_pet_club.my.ActivityGetMoneyOut;
import com.eldaria.as_pet_club.my.ActivityMyCase;
import com.eldaria.as_pet_club.my.ActivityMyCollectDoctor;
import com.eldaria.as_pet_club.my.ActivityMyFans;
import com.eldaria.as_pet_club.my.ActivityMyLike;
import com.eldaria.as_pet_club.my.ActivityPersonalInfo;
import com.eldaria.as_pet_club.my.ActivitySetting;
import com.eldaria.as_pet_club.my.ActivityWallet;
import com.eldaria.as_pet_club.net.LocalDate;
import com.eldaria.pattonutil1_0.net.PostUtil;
import com.eldaria.pattonutil1_0.util.MapUtil;
import com.eldaria.pattonutil1_0.util.Mytoast;
import com.eldaria.pattonutil1_0.util.NetWorkStatus;
import com.eldaria.pattonutil1_0.util.encry.EncryptionManager;
import com.eldaria.pattonutil1_0.views.LoadDialog;
import com.eldaria.pattonutil1_0.views.MyLine;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.ResponseBody;

/**
 * Serves as its own TakePhoto result listener and as the permission InvokeListener, so
 * getTakePhoto hands this fragment to TakePhotoImpl in both roles.
 */
public class FragmentMy extends TakePhotoFragment implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Created by getTakePhoto, which init() calls, so it is ready before the avatar dialog uses
     * it.
     */
    TakePhoto takePhoto;//调用起来
    /**
     * Set from getPhotoPath just before a capture or gallery pick; takeSuccess uploads the file at
     * this path rather than reading one from its TResult.
     */
    String path = "";//路径
    Uri uri;
    /**
     * Built in init(): square aspect, 200x200 output, and setWithOwnCrop(false) instead of the
     * library's own crop tool.
     */
    CropOptions cropOptions;//裁剪
    /**
     * Kept only when invoke() gets WAIT, so onRequestPermissionsResult can hand the pending
     * TakePhoto call back once the user answers.
     */
    InvokeParam invokeParam;

    /**
     * Inflated once and returned again on later onCreateView calls, so a rebuilt view reuses the
     * same tree.
     */
    View view;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.ml_home)
    MyLine mlHome;
    @BindView(R.id.ml_fans)
    MyLine mlFans;
    @BindView(R.id.ml_attention)
    MyLine mlAttention;
    @BindView(R.id.ml_demo)
    MyLine mlDemo;
    @BindView(R.id.ml_collect)
    MyLine mlCollect;
    @BindView(R.id.ml_setting)
    MyLine mlSetting;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Replaced on every onCreateView; onDestroyView unbinds it, which sets the bound view fields
     * to null.
     */
    Unbinder unbinder;


    /**
     * The host activity, captured on first inflation; toasts, dialogs, Glide loads and LocalDate
     * lookups all use it.
     */
    Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates; later calls skip straight to binding the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my, container, false);
            unbinder = ButterKnife.bind(this, view);
            mContext = getActivity();
        }
        // Binding on every call makes fields nulled by the previous onDestroyView point at the
        // cached view again.
        unbinder = ButterKnife.bind(this, view);

        // Runs on each view creation, so avatar and name are re-read from the stored user info
        // every time.
        init();
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    void init() {
        String icon = MapUtil.getString(LocalDate.getUserInfo(mContext), "d_icon");
        String name = MapUtil.getString(LocalDate.getUserInfo(mContext), "d_name");
        // The stored icon is a path relative to the server root, so the host is prefixed here, as
        // takeSuccess does for a new upload.
        Glide.with(mContext).load("http://app.vetclinic.example/" + icon).apply(new RequestOptions().transform(new RoundedCorners(500))).into(ivAvatar);
        tvName.setText(name);
        // Creating the proxy here means the first avatar tap finds takePhoto non-null.
        takePhoto = getTakePhoto();
        cropOptions = new CropOptions.Builder()
                .setAspectX(1).setAspectY(1)
                .setOutputX(200).setOutputY(200)
                .setWithOwnCrop(false)
                .create();//创建 裁剪配置
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so the balance and fan badge refresh after returning
        // from another screen.
        getMoneyInfo();
        getFansUnRead();
    }

    @OnClick({R.id.iv_avatar, R.id.ll_head, R.id.ll_wallet,
            R.id.ml_home,
            R.id.ml_fans, R.id.ml_attention,
            R.id.ml_demo, R.id.ml_collect, R.id.ml_setting, R.id.tv_get_money
    })
    public void onViewClicked(View view) {
        // All ten ids listed above arrive here; every case but the avatar just starts an activity.
        switch (view.getId()) {
            case R.id.iv_avatar:
                // The index of the tapped item becomes which below: 0 captures, 1 picks from the
                // gallery, and 2 falls to default and only closes the dialog.
                String[] arrayStr = {"拍照", "本地相册", "取消"};
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("头像修改").setItems(arrayStr, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0://照相上传图片
                                // Both branches write to the same fixed file, so each new photo
                                // replaces the previous one on disk.
                                path = getPhotoPath();    //初始化存储照片的路径
                                uri = Uri.fromFile(new File(path));
                                //拍照和裁剪同步,裁剪后生成新的文件
                                takePhoto.onPickFromCaptureWithCrop(uri, cropOptions);//设置图片拍照后存储的uri和裁剪的方式(可以自定义裁剪方式
                                break;
                            case 1://选择相册
                                path = getPhotoPath();    //初始化存储照片的路径
                                uri = Uri.fromFile(new File(path));
                                takePhoto.onPickFromGalleryWithCrop(uri, cropOptions);//设置图片拍照后存储的uri和裁剪的方式(可以自定义裁剪方式)
                                break;
                            default:
                                break;
                        }
                    }


                });

                builder.show();
                break;
            case R.id.ll_head:
                startActivity(new Intent(mContext, ActivityPersonalInfo.class));
                break;
            case R.id.ll_wallet:
                startActivity(new Intent(mContext, ActivityWallet.class));
                break;

            case R.id.ml_home:
                // Opens the doctor page for the signed-in user's own id.
                startActivity(new Intent(mContext, ActivityDoctorInfo.class).putExtra("d_id", LocalDate.getUserID(mContext)));
                break;
            case R.id.ml_fans:
                startActivity(new Intent(mContext, ActivityMyFans.class));
                break;
            case R.id.ml_attention:
                startActivity(new Intent(mContext, ActivityMyCollectDoctor.class));
                break;
            case R.id.ml_demo:
                startActivity(new Intent(mContext, ActivityMyCase.class));
                break;
            case R.id.ml_collect:
                startActivity(new Intent(mContext, ActivityMyLike.class));
                break;
            case R.id.ml_setting:
                startActivity(new Intent(mContext, ActivitySetting.class));
                break;

            case R.id.tv_get_money:
                startActivity(new Intent(mContext, ActivityGetMoneyOut.class));
                break;
            default:
                break;
        }
    }


    /**
     * Posts the doctor_money command for the stored d_id and writes money_last into tv2.
     */
    void getMoneyInfo() {
        try {
            // If the availability check itself throws, the exception is printed and the request
            // still goes ahead.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        Map user = LocalDate.getUserInfo(mContext);//获取登录信息

        params.put("cmd", "doctor_money");

        // Every parameter is a string, so the integer id is concatenated with "".
        params.put("d_id", MapUtil.getInt(user, "d_id") + "");
        LoadDialog.start(mContext);

        Gson gs = new Gson();
        String json = gs.toJson(params);
        // The whole JSON object is encrypted and sent as the single form field "data"; the reply
        // goes through the matching decry call.
        String eny_string = EncryptionManager.encry(json);
        Logger.e("eny_string:" + eny_string);
        OkHttpUtils.post()
                .url("http://app.vetclinic.example/api/reward.php")
                .addParams("data", eny_string)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only closes the spinner; tv2 keeps its previous text.
                        LoadDialog.stop();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("response:" + response);
                        LoadDialog.stop();

                        String json = EncryptionManager.decry(response);
                        Logger.e("json:" + json);
                        Map<String, Object> all = null;
                        try {
                            // A reply that cannot be parsed leaves all null, which the next check
                            // treats as a failure.
                            all = JSON.parseObject(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //flag获取成功
                        if (all == null || MapUtil.getInt(all, "flag") != 1) {//失败处理
                            Mytoast.show(mContext, "获取失败");
                            return;
                        }
                        // The view is gone once the user has left the screen: nothing to show.
                        if (getView() == null) {
                            return;
                        }
                        Map<String, Object> data = (Map<String, Object>) all.get("data");
                        // Shown via float-to-string, so 12.5 displays as "12.5" and 12 as "12.0".
                        float money_last = MapUtil.getFloat(data, "money_last");
                        tv2.setText(money_last + "");
                    }

                });
    }

    /**
     * Same request pattern as getMoneyInfo, but keyed by d_code and sent to the doctor endpoint
     * with doctor_fans_unread.
     */
    void getFansUnRead() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        Map user = LocalDate.getUserInfo(mContext);//获取登录信息

        params.put("cmd", "doctor_fans_unread");

        params.put("d_code", MapUtil.getString(user, "d_code") + "");
        LoadDialog.start(mContext);

        Gson gs = new Gson();
        String json = gs.toJson(params);
        String eny_string = EncryptionManager.encry(json);
        Logger.e("eny_string:" + eny_string);
        OkHttpUtils.post()
                .url("http://app.vetclinic.example/api/doctor.php")
                .addParams("data", eny_string)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadDialog.stop();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("response:" + response);
                        LoadDialog.stop();

                        String json = EncryptionManager.decry(response);
                        Logger.e("json:" + json);
                        Map<String, Object> all = null;
                        try {
                            all = JSON.parseObject(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //flag获取成功
                        if (all == null || MapUtil.getInt(all, "flag") != 1) {//失败处理
                            Mytoast.show(mContext, "获取失败");
                            return;
                        }
                        // The view is gone once the user has left the screen: nothing to show.
                        if (getView() == null) {
                            return;
                        }
                        Map<String, Object> data = (Map<String, Object>) all.get("data");
                        int count = MapUtil.getInt(data, "count");
                        // A count of 3 shows "3个新粉丝" in red2; 0 or less clears the second text of
                        // the row.
                        if (count > 0) {
                            mlFans.setText2_text(count + "个新粉丝");
                            mlFans.setText2_color(getResources().getColor(R.color.red2));
                        } else {
                            mlFans.setText2_text("");
                        }


                    }

                });
    }


    /**
     * TakePhotoInvocationHandler wraps TakePhotoImpl in a proxy so pick calls pass through
     * invoke() for a permission check; the proxy is cached after the first call.
     */
    @Override
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant results into a permission type and passes it on together with the call
        // that invoke() saved.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions needed by the intercepted TakePhoto method.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means the permission request is still open, so the call is kept for
        // onRequestPermissionsResult.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Called after the crop finishes. Uploads the cropped file as the multipart part "file" with
     * cmd photo_upload. When flag is 1 it shows the returned filename and records it through
     * update().
     */
    @Override
    public void takeSuccess(TResult result) {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();

        params.put("cmd", "photo_upload");


        String[] names = new String[]{"file"};
        // Reads the file at path, which getPhotoPath set before the capture or pick started.
        File[] files = new File[]{new File(path)};


        LoadDialog.start(mContext);
        PostUtil.PostWithResponseBodyBack("http://app.vetclinic.example/", "api/upload.php", params, names, files, new PostUtil.CallBack<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable t) {
                LoadDialog.stop();
                Logger.e(t.toString(), t);
                Log.e("ERR%s", t.toString());

            }

            @Override
            public void onSuccess(ResponseBody o) {
                LoadDialog.stop();

                String res = "";
                try {
                    res = o.string();
                } catch (IOException e) {
                }
                Map<String, Object> all = null;
                try {
                    // The upload reply is parsed as plain JSON and is not passed through
                    // EncryptionManager.decry like the other requests.
                    all = (Map<String, Object>) JSON.parse(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //flag获取成功
                if (MapUtil.getInt(all, "flag") == 1) {//成功处理
                    Map<String, Object> data = (Map<String, Object>) all.get("data");

                    // Relative to the server root, like d_icon in init().
                    String filename = (String) data.get("filename");
                    // Shown only while the view is there; the new avatar is saved either way.
                    if (getView() != null) {
                        Glide.with(mContext).load("http://app.vetclinic.example/" + filename).
                                apply(MyGlideApply.GetCircleImgSet(mContext).placeholder(R.drawable.head).error(R.drawable.head)).
                                into(ivAvatar);
                    }

                    // Runs whether or not the view still exists, so the server profile gets the
                    // new icon even after leaving the screen.
                    update(filename);

                } else {//失败处理
                    MapUtil.getInt(all, "flag");
                    Mytoast.show(mContext, "保存失败");
                }
            }

            @Override
            public void onComplete() {
                // Stops the spinner when the stream completes; onSuccess and onError already stop
                // it on their own paths.
                LoadDialog.stop();
            }


        });


    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    /**
     * 初始化照片存储路径
     */
    public static String getPhotoPath() {    //初始化存储照片的路径
        // Builds the camera folder on external storage and creates it if missing; the returned
        // path always ends in the same small.jpg.
        String savePath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";

        File savedir = new File(savePath);
        savedir.mkdirs();
        return savePath + "small.jpg";
    }


    /**
     * Sends update_doctor with d_icon set to the new filename and every other field copied from
     * the stored user info. On flag 1 it replaces that stored info with data.map from the reply.
     */
    void update(String d_icon) {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        Map user = LocalDate.getUserInfo(mContext);//获取登录信息

        params.put("cmd", "update_doctor");

        // The id comes from LocalDate.getUserID, not from the info map that getMoneyInfo reads.
        params.put("d_id", LocalDate.getUserID(mContext) + "");
        params.put("d_code", MapUtil.getString(user, "d_code") + "");
        params.put("d_name", MapUtil.getString(user, "d_name") + "");
        params.put("d_icon", d_icon);

        params.put("d_title", MapUtil.getString(user, "d_title"));
        params.put("d_good", MapUtil.getString(user, "d_good"));
        params.put("d_describe", MapUtil.getString(user, "d_describe"));
        params.put("d_worktime", MapUtil.getString(user, "d_worktime"));
        params.put("lev_id", MapUtil.getInt(user, "lev_id") + "");
        params.put("d_classroom", MapUtil.getString(user, "d_classroom") + "");

        params.put("d_certificate", MapUtil.getString(user, "d_certificate"));

        // Sent with value "1"; the success branch below reads the updated profile from data.map.
        params.put("get_new", "1");
        LoadDialog.start(mContext);

        Gson gs = new Gson();
        String json = gs.toJson(params);
        String eny_string = EncryptionManager.encry(json);
        OkHttpUtils.post()
                .url("http://app.vetclinic.example/api/doctor.php")
                .addParams("data", eny_string)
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
                        Map<String, Object> all = null;
                        try {
                            all = JSON.parseObject(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //flag获取成功
                        if (MapUtil.getInt(all, "flag") != 1) {//失败处理
                            Mytoast.show(mContext, "保存失败");
                            return;
                        }
                        Map<String, Object> data = (Map<String, Object>) all.get("data");
                        Map<String, Object> map = (Map<String, Object>) data.get("map");

                        // Overwrites the stored user info, so the next init() reads the new icon
                        // and name from this map.
                        LocalDate.SaveUserInfo(mContext, map);
                    }

                });


    }


}
