/*
 * Runs a share flow that first asks for external-storage write permission, then collects share
 * text, then shares to one of three WeChat targets. startShare requests the permission through
 * AndPermission; when it is granted, showPopEdit shows a bottom dialog, and non-empty trimmed text
 * is passed to showShare. showShare opens the OnekeyShare panel with the built-in WeChat entries
 * hidden and three custom logos in their place. Tapping a logo calls shareUrlToWeichat, which
 * saves the app logo as share.png in external storage and shares the title, text, image and URL
 * through the chosen ShareSDK platform. The same ShearCallback is passed down each step and is
 * invoked only by that platform's listener.
 */
package com.eldaria.as_pet_club.local;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eldaria.as_pet_club.R;
import com.eldaria.pattonutil1_0.util.Mytoast;
import com.eldaria.pattonutil1_0.views.BottomAlertDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ShareUtil{
    /**
     * Used for resources, dialogs, toasts and permission requests, so it must be a context that
     * can show dialogs.
     */
    Context mContext;
    public ShareUtil(Context context){
        mContext=context;
    }


    /**
     * 保存bitmap 到本地
     *
     * @param name
     */
    private String saveBitmap(String name,Bitmap.CompressFormat format) {
        // The image saved and shared is always the app logo, not user content; the cast throws
        // ClassCastException if that drawable is not a BitmapDrawable.
        Bitmap bitmap= ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.logo)).getBitmap();
        // The file sits at the root of external storage, which is why write permission is
        // requested first; an existing file with the same name is overwritten.
        File file = new File(Environment.getExternalStorageDirectory(),
                name);

        try {
            // On an IOException the stream may stay open and no path is returned, so no missing
            // or partial file is shared.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // The quality value 100 is ignored for PNG, which is the only format passed in here.
            bitmap.compress(format,100, fileOutputStream);
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * The text dialog opens only after the permission is granted, and back is carried through to
     * the share listener.
     */
    public void startShare(ShearCallback back){
        AndPermission.with(mContext)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(new Rationale() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("获取分享内容,需要获取储存权限");
                        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                executor.execute();
                            }
                        });
                        // Because the dialog cannot be dismissed, the user must press a button, so
                        // the executor always receives either execute or cancel.
                        builder.setCancelable(false);
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                executor.cancel();
                                Mytoast.show(mContext,"储存权限无法开启");
                            }
                        });
                        builder.show();
                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        showPopEdit(back);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The settings prompt appears only for a permanent denial; any other
                        // denial ends the flow with no callback and no message.
                        if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                            final SettingService settingService = AndPermission.permissionSetting(mContext);
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage("储存权限已被禁止,无法获取分享内容,请到\"设置\"开启");
                            builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    settingService.execute();
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    settingService.cancel();
                                }
                            });
                            builder.setCancelable(false);
                            builder.show();
                        }
                    }
                })
                .start();
    }
    /**
     * Only the platform listener in shareUrlToWeichat calls these, so cancelling the permission
     * prompt or the text dialog reports nothing.
     */
    public interface ShearCallback{
        void onError(String error);
        void onComplete();
        void onCancel();
    }
    private void showShare(ShearCallback back,String text) {
        OnekeyShare oks = new OnekeyShare();
        //隐藏自带的微信平台,改用下面的自定义图标
        oks.addHiddenPlatform(Wechat.NAME);
        oks.addHiddenPlatform(WechatMoments.NAME);
        oks.addHiddenPlatform(WechatFavorite.NAME);

        // These are ShareSDK's own classic icons, so the custom entries look like the hidden
        // built-in ones.
        Bitmap bmp= BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ssdk_oks_classic_wechat);
        Bitmap bmp1= BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ssdk_oks_classic_wechatmoments);
        Bitmap bmp2= BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ssdk_oks_classic_wechatfavorite);

            // The codes 1, 2 and 3 passed from these listeners select friends, moments and
            // favorites in shareUrlToWeichat.
            oks.setCustomerLogo(bmp,"微信好友",new View.OnClickListener() {
                public void onClick(View v) {
                    shareUrlToWeichat(back,1,text);
                }
            });
            oks.setCustomerLogo(bmp1,"朋友圈",new View.OnClickListener() {
                public void onClick(View v) {
                    shareUrlToWeichat(back,2,text);
                }
            });
            oks.setCustomerLogo(bmp2,"微信收藏",new View.OnClickListener() {
                public void onClick(View v) {
                    shareUrlToWeichat(back,3,text);
                }
            });
        oks.show(mContext);

    }

    /**
     * 对指定平台分享
     *
     * @param shareType 分享类型 1分享给微信好友 2分享给微信朋友圈 3 微信收藏
     */
    private void shareUrlToWeichat(ShearCallback back,int shareType,String text) {
        // The image is written again on every share; if writing fails, path is null and is still
        // set as the image path.
        String path=saveBitmap("share.png",Bitmap.CompressFormat.PNG);
        // Because Wechat is the default, any code other than 2 or 3 shares to WeChat friends.
        Platform wechat =  ShareSDK.getPlatform(Wechat.NAME);
        if (shareType == 1) {
            wechat =  ShareSDK.getPlatform(Wechat.NAME);
        }
        if (shareType == 2) {
            wechat =  ShareSDK.getPlatform(WechatMoments.NAME);
        }
        if (shareType == 3) {
            wechat =  ShareSDK.getPlatform(WechatFavorite.NAME);
        }

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        sp.setTitle(mContext.getString(R.string.app_name));
        // The title link and the page URL set below are the same address.
        sp.setTitleUrl("http://www.petclub.example/#page1"); // 标题的超链接
        sp.setText(text);
        sp.setImagePath(path);
        sp.setUrl("http://www.petclub.example/#page1");


        // The listener is set on the platform instance before share is called, so results reach
        // back.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                back.onComplete();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // The throwable's message can be null, so onError may receive null.
                back.onError(throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                back.onCancel();
            }
        });
        // 执行图文分享
        wechat.share(sp);
    }

    private void showPopEdit(ShearCallback back){
        BottomAlertDialog bottomAlertDialog=new BottomAlertDialog(mContext);
        // Inflated with no parent, the view gets its layout parameters when the dialog adds it.
        View view= LayoutInflater.from(mContext).inflate(R.layout.view_edit_share,null);
        bottomAlertDialog.showWithTitle("分享",view);
        EditText et=view.findViewById(R.id.et_say);
        Button btn_cancel=view.findViewById(R.id.btn_cancel);
        Button btn_sure=view.findViewById(R.id.btn_sure);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomAlertDialog.cancel();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes even when the text is empty; in that case nothing is shared
                // and back is never called.
                bottomAlertDialog.cancel();
                String sh=et.getText().toString().trim();
                if (sh.length()>0) {
                    showShare(back,sh);
                }
            }
        });
        et.setOnFocusChangeListener(new View.OnFocusChangeListener(){

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 获得焦点时允许弹出软键盘
                if (hasFocus) {
                    // The flag is cleared only when focus is gained and is not set again when
                    // focus is lost.
                    bottomAlertDialog.getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                }
            }


        });
    }
}
