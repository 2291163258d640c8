/*
 * Starts a one-to-one chat with another user, and logs the device's own account into the IM SDK.
 * toChat asks for runtime permissions, then chat() sets our own profile, makes sure the other user
 * is a friend, and only then opens ActivityChat. login() first makes sure a signature is stored
 * locally, fetching one with setUserSID when it is missing, then hands over to doLogin().
 * doLogin() and setUserSID share the stored user info (d_code and d_sms_sign) through LocalDate.
 * toChat does not log in itself, so the profile steps work on whichever account the SDK is already
 * logged in as.
 */
package com.eldaria.as_pet_club.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.eldaria.as_pet_club.net.LocalDate;
import com.eldaria.pattonutil1_0.util.MapUtil;
import com.eldaria.pattonutil1_0.util.Mytoast;
import com.eldaria.pattonutil1_0.util.NetWorkStatus;
import com.eldaria.pattonutil1_0.util.encry.EncryptionManager;
import com.eldaria.pattonutil1_0.views.LoadDialog;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ChatManager {
    /**
     * Used for dialogs, toasts, local storage and starting ActivityChat. It should be an Activity
     * context, since AlertDialog needs one and startActivity here adds no new-task flag.
     */
    Context mContext;

    public ChatManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Only logs both users and asks for permissions; the chat opens later, and only if the
     * permissions are granted.
     */
    public void toChat(final TIMUser user, final TIMUser to_user) {
        Logger.e(user.toString());
        Logger.e(to_user.toString());
        getPermission(user, to_user);
    }

    /**
     * Runs only after the permissions are granted. If setting our own profile fails, no chat
     * opens: the load dialog stops and a toast says so.
     */
    void chat(final TIMUser user, final TIMUser to_user) {
        // The two profile steps run one after the other: the other user is looked up only after
        // our own profile step succeeds.
        setUserHead(user.get_id(), user.get_head(), user.get_name(), new Callback() {
            @Override
            public void success() {
                setToUserHead(to_user.get_id(), to_user.get_head(), to_user.get_name(), new Callback() {
                    @Override
                    public void success() {
                        LoadDialog.stop();
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        // The other user's id is both the conversation id here and the friend id
                        // checked in setToUserHead.
                        info.setId(to_user.get_id());
                        info.setChatName(to_user.get_name());

                        Intent intent = new Intent(mContext, ActivityChat.class);
                        intent.putExtra("chatInfo", info);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void fail() {
                        // A failure here only stops the load dialog, with no toast. When adding
                        // the friend fails, this method is not reached at all, because
                        // setToUserHead shows its own alert.
                        LoadDialog.stop();
                    }
                });
            }

            @Override
            public void fail() {
                LoadDialog.stop();
                Mytoast.show(mContext, "登陆失败,请检查");
            }
        });
    }


    /**
     * Asks for camera, storage read/write and audio recording together. The rationale dialog
     * cannot be dismissed, so the user has to accept or cancel. On grant, chat() runs. On denial,
     * a dialog appears only if some permission was denied for good; otherwise nothing more
     * happens.
     */
    void getPermission(final TIMUser user, final TIMUser to_user) {
        AndPermission
                .with(mContext)
                .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")
                .rationale(new Rationale() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("获取储存权限以及相机权限,获取相册照片");
                        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                executor.execute();
                            }
                        });
                        builder.setCancelable(false);
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                executor.cancel();
                                Mytoast.show(mContext, "无法获取打开相册");
                            }
                        });
                        builder.show();
                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        chat(user, to_user);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // This dialog offers the system settings page; choosing cancel just closes
                        // the settings request.
                        if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                            final SettingService settingService = AndPermission.permissionSetting(mContext);
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage("储存权限已被禁止,无法获取相册照片,请到\"设置\"开启");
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
     * Fetches a signature from the server first when none is stored locally, then logs in. If that
     * fetch fails, the callback fails.
     */
    public void login(final Callback callback) {
        // Example: when d_sms_sign is stored as empty, setUserSID fetches a new one and saves it,
        // and doLogin then reads it back from storage. When it is already stored, doLogin runs at
        // once.
        Map<String, Object> map = LocalDate.getUserInfo(mContext);
        final String d_code = MapUtil.getString(map, "d_code");
        final String s_id = MapUtil.getString(map, "d_sms_sign");
        if (s_id == null || s_id.length() == 0) {
            setUserSID(d_code, new InfoBack() {
                @Override
                public void onSuccess(String s_id) {
                    // The s_id passed here is not used, because doLogin reads the newly saved
                    // value from storage.
                    doLogin(callback);
                }

                @Override
                public void onError() {
                    callback.fail();
                }
            });
        } else {
            doLogin(callback);
        }


    }

    /**
     * Reads d_code and d_sms_sign again from local storage, because login() may have just saved a
     * new signature. Each path ends in exactly one callback.success() or callback.fail().
     */
    void doLogin(final Callback callback) {
        Map<String, Object> map = LocalDate.getUserInfo(mContext);
        final String d_code = MapUtil.getString(map, "d_code");
        final String s_id = MapUtil.getString(map, "d_sms_sign");

        // A null login user means no account is logged into the SDK yet, so a fresh login is
        // tried.
        String loginUser = TIMManager.getInstance().getLoginUser();
        if (loginUser == null) {
            TIMManager.getInstance().login(
                    d_code,
                    s_id,
                    new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Logger.e("err:%s", s + "--code:" + i);
                            // Code 6206 fetches and stores a new signature, then retries the login
                            // once with it. A second failure goes straight to callback.fail().
                            if (i == 6206) {
                                setUserSID(d_code, new InfoBack() {
                                    @Override
                                    public void onSuccess(String s_id) {
                                        TIMManager.getInstance().login(d_code, s_id, new TIMCallBack() {
                                            @Override
                                            public void onError(int i, String s) {
                                                Logger.e("err" + s + "--code:" + i);
                                                callback.fail();
                                            }

                                            @Override
                                            public void onSuccess() {
                                                callback.success();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError() {
                                        callback.fail();
                                    }
                                });
                            } else if (i == 6017) {
                                TIMManager.getInstance().login(d_code, s_id, new TIMCallBack() {
                                    @Override
                                    public void onError(int i, String s) {
                                        Logger.e("err" + s + "--code:" + i);
                                        callback.fail();
                                    }

                                    @Override
                                    public void onSuccess() {
                                        callback.success();
                                    }
                                });
                            } else {
                                callback.fail();
                            }

                        }

                        @Override
                        public void onSuccess() {
                            callback.success();
                        }
                    }
            );
        } else {
            // Already logged in as the stored d_code: succeeds without calling the SDK.
            if (TextUtils.equals(loginUser, d_code)) {
                callback.success();
            } else {
                // A different account is logged in: it is logged out first, and the login below
                // then follows the same error branches as the fresh-login path. A failed logout
                // fails the callback without trying to log in.
                TIMManager.getInstance().logout(new TIMCallBack() {
                    @Override
                    public void onError(int code, String msg) {
                        Logger.e("logoutErr" + msg);
                        callback.fail();
                    }

                    @Override
                    public void onSuccess() {
                        TIMManager.getInstance().login(
                                d_code,
                                s_id,
                                new TIMCallBack() {
                                    @Override
                                    public void onError(int i, String s) {
                                        Logger.e("err" + s + "--code:" + i);
                                        if (i == 6206) {
                                            setUserSID(d_code, new InfoBack() {
                                                @Override
                                                public void onSuccess(String s_id) {
                                                    TIMManager.getInstance().login(d_code, s_id, new TIMCallBack() {
                                                        @Override
                                                        public void onError(int i, String s) {
                                                            Logger.e("err" + s + "--code:" + i);
                                                            callback.fail();
                                                        }

                                                        @Override
                                                        public void onSuccess() {
                                                            callback.success();
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onError() {
                                                    callback.fail();
                                                }
                                            });
                                        } else if (i == 6017) {
                                            TIMManager.getInstance().login(d_code, s_id, new TIMCallBack() {
                                                @Override
                                                public void onError(int i, String s) {
                                                    Logger.e("err" + s + "--code:" + i);
                                                    callback.fail();
                                                }

                                                @Override
                                                public void onSuccess() {
                                                    callback.success();
                                                }
                                            });
                                        } else {
                                            callback.fail();
                                        }
                                    }

                                    @Override
                                    public void onSuccess() {
                                        callback.success();
                                    }
                                }
                        );
                    }
                });
            }
        }
    }

    /**
     * Result of a signature fetch. onSuccess gets the signature that was just saved locally.
     */
    public interface InfoBack {
        void onSuccess(String s_id);

        void onError();
    }

    /**
     * Outcome of a login or profile step. Callers expect one of the two methods per call.
     */
    public interface Callback {
        void success();

        void fail();
    }


    /**
     * The id argument is not used. If our own profile already has a non-empty avatar URL, nothing
     * is changed and it succeeds, so the name is not updated either. Example: a profile with
     * faceUrl "" or a null profile has both head and name written.
     */
    void setUserHead(String id, final String head, final String name, final Callback callback) {
        // Initializes the friendship manager before the cached self profile is read.
        TIMFriendshipManager.getInstance().init();
        TIMUserProfile profile = TIMFriendshipManager.getInstance().querySelfProfile();
        if (profile != null && profile.getFaceUrl() != null && profile.getFaceUrl().length() != 0) {
            callback.success();
        } else {
            HashMap<String, Object> profileParams = new HashMap<>();
            profileParams.put("Tag_Profile_IM_Image", head);
            profileParams.put("Tag_Profile_IM_Nick", name);
            TIMFriendshipManager.getInstance().modifySelfProfile(profileParams, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    Logger.e("修改个人头像失败:" + code + "," + desc);
                    callback.fail();
                }

                @Override
                public void onSuccess() {
                    Logger.e("修改个人头像成功:");
                    callback.success();
                }
            });
        }


    }

    /**
     * The head and name arguments are not used. The friend list is fetched first, but its contents
     * are not read; the friend check uses queryFriend once the fetch has finished.
     */
    void setToUserHead(final String id, final String head, final String name, final Callback callback) {
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMFriend>>() {
            @Override
            public void onError(int code, String desc) {
                Logger.e("获取好友列表失败:" + code + "," + desc);
                callback.fail();
            }

            @Override
            public void onSuccess(List<TIMFriend> timFriends) {
                // A user who is not yet a friend is added. An existing friend succeeds at once.
                if (TIMFriendshipManager.getInstance().queryFriend(id) == null) {
                    TIMFriendshipManager.getInstance().addFriend(new TIMFriendRequest(id), new TIMValueCallBack<TIMFriendResult>() {
                        @Override
                        public void onError(int i, String s) {
                            Logger.e("添加好友失败:" + i + "," + s);
                            LoadDialog.stop();
                            // On this failure neither callback method is called. The load dialog
                            // is stopped and the alert is shown here instead.
                            new AlertDialog.Builder(mContext).setMessage("该医生或用户还未登陆聊天系统,无法发起聊天").setPositiveButton("知道了", null).show();
                        }

                        @Override
                        public void onSuccess(TIMFriendResult result) {
                            Logger.e("添加好友成功");
                            callback.success();
                        }
                    });
                } else {
                    callback.success();
                }
            }
        });
    }

    /**
     * 更新用户的s_id
     *
     * @param d_code d_code
     */
    public void setUserSID(final String d_code, final InfoBack back) {

        // A failed network check stops here with a toast and back.onError(). An exception from
        // the check is only logged, and the request goes ahead.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                back.onError();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request body is the JSON of cmd and d_code, encrypted and sent as the form field
        // "data". The concatenation turns a null d_code into the string "null".
        Map<String, Object> param = new HashMap<>();
        param.put("cmd", "tencent_sms_register");
        param.put("d_code", d_code + "");
        String s_id_json = EncryptionManager.encry(JSON.toJSONString(param));
        Logger.e(param.toString());
        Logger.e("s_id_json=" + s_id_json);

        OkHttpUtils.post().url("https://app.sample-host.example/api/doctor.php").addParams("data", s_id_json).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("更新s_idERR:%s", e.getMessage());
                back.onError();
            }

            @Override
            public void onResponse(String response, int id) {
                // The response is decrypted before parsing. A flag of 1 carries the new signature
                // in data.d_sms_sign. Any other flag, like a transport error, calls onError.
                Map<String, Object> responseMap = (Map<String, Object>) JSON.parse(EncryptionManager.decry(response));
                Logger.e("d_sms_sign:%s", responseMap.toString());
                if (MapUtil.getInt(responseMap, "flag") == 1) {
                    Logger.e("修改成功");
                    Map<String, Object> ret = (Map<String, Object>) responseMap.get("data");
                    String s_id = MapUtil.getString(ret, "d_sms_sign");
                    // Only d_sms_sign is replaced in the stored user info, so the other stored
                    // keys are kept.
                    Map<String, Object> map = LocalDate.getUserInfo(mContext);
                    map.put("d_sms_sign", s_id);
                    LocalDate.SaveUserInfo(mContext, map);
                    back.onSuccess(s_id);
                } else {
                    back.onError();
                }

            }
        });
    }


}
