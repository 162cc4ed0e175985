/*
 * Wires a game activity to Huawei's game services: init() registers lifecycle callbacks and starts
 * the services client, whose success handler sets hasInit, shows the floating buoy and, unless the
 * channel gate says otherwise, starts sign-in. Silent sign-in is tried first; on failure the
 * interactive sign-in activity is started with request code SIGN_IN_INTENT, and its result comes
 * back through onActivityResult into handleSignInResult. Either sign-in path ends in
 * getCurrentPlayer, which records the player id and closes the loading dialog. The boolean flags
 * are shared state read by the lifecycle callbacks, which retry sign-in on a new intent and the
 * player fetch on resume. OAID messages trigger attribution reports, and blocking errors end in a
 * non-cancelable exit dialog.
 */
package com.ym.sdk.hwad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.montgame.findads.FindAds;
import com.montgame.registereport.RegisterReport;
import com.ym.sdk.YMSDK;
import com.ym.sdk.hwad.util.SignInCenter;
import com.ym.sdk.listener.BaseActivityCallback;
import com.ym.sdk.sdkmodel.YMSdkModel;
import com.ym.sdk.sdkmodel.YMSdkModelUtils;
import com.ym.sdk.utils.LogUtil;

import io.reactivex.Single;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class HWMobileSDK {
    private boolean hasInit = false;
    private boolean hasLogin = false;
    private boolean hasShowSignInDialog = false;
    private boolean hasExitShow = false;
    /**
     * Atomic so the success callback and the resume-time retry check agree; it only ever goes from
     * false to true.
     */
    private AtomicBoolean hasGetPlayer = new AtomicBoolean(false);

    private static final String HUAWEI_FILE_NAME = "HUAWEISDK_SharedPreferences";
    private static final String HUAWEI_KEY = "HUAWEISDK_PR";

    private String sdkVersion = "6.4.0.301";
    private String oaid;
    private Activity mActivity;
    private LoadingDialog dialog;

    private String playerId;


    private HWMobileSDK() {


    }

    /**
     * Holder idiom: the instance is created on first access to HWMobileInstance, and class
     * initialization makes that creation happen once even across threads.
     */
    private static HWMobileSDK getInstance() {
        return HWMobileInstance.INSTANCE;
    }

    private static class HWMobileInstance {
        private static final HWMobileSDK INSTANCE = new HWMobileSDK();
    }


    /**
     * Registers the application with the Huawei services utility; it takes no activity, so it can
     * run before init().
     */
    void appInit() {
        HuaweiMobileServicesUtil.setApplication(YMSDK.mainappref);
    }


    /**
     * Must run before any other instance method that uses mActivity or dialog, since both are
     * assigned only here.
     */
    public void init(final Activity act) {
        mActivity = act;
        dialog = new LoadingDialog(act);
        YMSDK.getInstance().setActivityCallback(new BaseActivityCallback() {

            @Override
            public void onPause() {
                super.onPause();
                // The buoy is hidden on pause without checking hasInit, while showing it on resume
                // requires hasInit.
                hideFloatWindowNewWay();
            }

            @Override
            public void onResume() {
                super.onResume();
                showFloatWindowNewWay();
                // Retries the player fetch only after init and login have both succeeded and no
                // player has been stored yet.
                getCurrentPlayerAgainWhenFailed();
            }


            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Only the sign-in request started by signInNewWay is handled here; the loading
                // dialog is reopened because the failure paths of handleSignInResult close it.
                if (SIGN_IN_INTENT == requestCode) {
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                    handleSignInResult(data);
                }
            }

            @Override
            public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                // A new intent retries sign-in only when the client is initialized but no login
                // has succeeded, under the same channel gate as the init success path.
                if (!hasLogin && hasInit) {
                    if (!AppConfig.YDK_99.equals(YMSDK.ydk) || isDoLogin(act)) {
                        LogUtil.d("hwad", "onNewIntent signIn");
                        signIn();
                    }
                }
            }
        });

        huaweiMobileInit(act);
    }


    private void getCurrentPlayerAgainWhenFailed() {
        // All three conditions are needed: without hasInit or hasLogin the players client has no
        // session to query.
        if (hasInit && hasLogin && !hasGetPlayer.get()) {
            LogUtil.d("hwad", "getCurrentPlayerAgainWhenFailed");
            getCurrentPlayer();
        }
    }

    /**
     * 激活上报接口，接收OAID并上报
     */
    public void receiveMessage(String msg) {
        // A message carrying the marker has the OAID after the marker removed, e.g.
        // "huaweiOaidABC" gives oaid "ABC".
        if (msg.contains("huaweiOaid")) {
            oaid = msg.replace("huaweiOaid", "");
            FindAds.INSTANCE.findAds(oaid, aBoolean -> {
                LogUtil.d("hwad", "getFindAdsStatus : " + aBoolean);
                // A true result from the ad lookup makes the SDK send "xmpayInit" to the XMSDK
                // receiver.
                if (aBoolean) YMSDK.getInstance().sendUserMessage("XMSDK", "xmpayInit");
            });
            // The registration report is delayed 30 seconds after the OAID arrives and uses the
            // oaid field as it stands at that moment.
            Single.timer(30, TimeUnit.SECONDS).subscribe(aLong ->
                    RegisterReport.INSTANCE.register(oaid)
            );
        }
        //广告展示完成后会接收到这条消息
        if ("ACTIVATION_AD_SHOW".equals(msg)) {
            // Uses the oaid field from an earlier OAID message, so it is still null if none has
            // been received yet.
            RegisterReport.INSTANCE.register(oaid, 0, AppConfig.CV_TYPE_ACTIVATION_AD_SHOW);
        }
    }


    private void huaweiMobileInit(final Activity activity) {
        String gameName = YMSDK.getParams("gameName");
        //解决海外游戏不进华为渠道SDK
        Pattern pattern = Pattern.compile(".*[a-zA-Z]+.*");
        // The pattern matches any name containing at least one Latin letter, so a name like
        // "Tetris2" returns here with no init, sign-in or update check, while a name made only of
        // Chinese characters continues.
        Matcher m = pattern.matcher(gameName);
        if (m.matches()) {
            LogUtil.d("hwad", "海外游戏不初始化华为联运服务: " + gameName);
            return;
        }

        AccountAuthParams params = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;

        // 游戏获取JosAppsClient, 游戏入口Activity必填
        JosAppsClient client = JosApps.getJosAppsClient(activity);

        // Gives the resource loader an activity context before the client shows any of its own UI.
        ResourceLoaderUtil.setmContext(activity);

        //initClient: 初始化登录(JOS)
        //ApiException: 容错处理
        client.init(new AppParams(params,
                () -> {
                    LogUtil.d("hwad", "在此处实现游戏防沉迷功能");
                    // The anti-addiction callback reuses ExitDemo, so it shows nothing if an exit
                    // dialog is already up.
                    ExitDemo("根据国家防沉迷要求,请下线休息");
                })
        ).addOnSuccessListener(appsClient -> {
            LogUtil.d("hwad", "初始化 onSuccess");
            YMSdkModelUtils.addSdkModel(new YMSdkModel.Builder()
                    .setSdkName("HWMobileSDK")
                    .setVersion(sdkVersion)
                    .setInitCode("1")
                    .build());
            // Set before the buoy call because showFloatWindowNewWay does nothing while hasInit is
            // false.
            hasInit = true;
            showFloatWindowNewWay();
            // Channels other than YDK_99 always sign in; YDK_99 signs in only when isDoLogin
            // allows it, and only this path shows the loading dialog.
            if (!AppConfig.YDK_99.equals(YMSDK.ydk) || isDoLogin(activity)) {
                showLoadDialog();
                signIn();
            }
        }).addOnFailureListener(error -> {
            if (error instanceof ApiException) {
                ApiException callBackException = (ApiException) error;
                int errCode = callBackException.getStatusCode();
                LogUtil.d("hwad", "初始化 OnFailureListener :" + errCode);

                // The failure is recorded with the status code as the init code, while success
                // records "1".
                YMSdkModelUtils.addSdkModel(new YMSdkModel.Builder()
                        .setSdkName("HWMobileSDK")
                        .setVersion(sdkVersion)
                        .setInitCode(String.valueOf(errCode))
                        .build());

                switch (errCode) {
                    case -10:
                    case 31:
                        ExitDemo("未同意华为联运隐私协议 | 未安装HMS服务无法进入游戏");
                        //用户未同意华为联运隐私协议 | 未安装HMS服务无法进入游戏
                        break;
                    case 907135003:
                        LogUtil.d("hwad", "取消安装 HMSCore 服务: " + errCode);
                        // Retries init with the same activity and no attempt limit; each retry
                        // also runs checkUpdate again.
                        huaweiMobileInit(mActivity);
                        break;
                    case 7400:
                    case 7401:
                        LogUtil.d("hwad", "错误码为7401时表示用户未同意华为联运隐私协议");
                        ExitDemo("未同意华为联运隐私协议 | 未安装HMS服务无法进入游戏");
                        break;
                    case 7002:
                        ExitDemo("请检查当前设备所处的网络环境是否通畅，请网络连通后重试");
                        //局域网不可达 errCode=7002
                        break;

                    // Other codes leave hasInit false, so the buoy, sign-in and onNewIntent retry
                    // all stay inactive.
                    default:
                        break;
                }

            }
        });

        // 检测游戏更新信息
        checkUpdate();

    }

    /**
     * 检测是否存在新版本提示
     */
    private void checkUpdate() {
        // 获取AppUpdateClient
        AppUpdateClient appUpdateClient = JosApps.getAppUpdateClient(mActivity);

        // 调用checkAppUpdate检测游戏新版本
        // 通过callback获取应用商店传回的结果
        appUpdateClient.checkAppUpdate(mActivity, new UpdateCallBack(mActivity));
    }

    /**
     * Static so the callback keeps no reference to the SDK instance, only to the activity passed
     * in.
     */
    private static class UpdateCallBack implements CheckUpdateCallBack {
        private Activity apiActivity;

        private UpdateCallBack(Activity activity) {
            this.apiActivity = activity;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent == null) {
                return;
            }

            // Only an ApkUpgradeInfo extra opens the update dialog; a missing or other value is
            // just logged.
            Serializable info = intent.getSerializableExtra("updatesdk_update_info");
            if (info instanceof ApkUpgradeInfo) {
                LogUtil.d("hwad", "check update success");
                // 开始更新，注意这里传进来的info 参数，必须是callback 回传的info 参数
                JosApps.getAppUpdateClient(apiActivity)
                        .showUpdateDialog(apiActivity, (ApkUpgradeInfo)
                                info, false);
            } else {
                LogUtil.d("hwad", "check update failed");
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            LogUtil.d("hwad", "check update failed,info not instanceof ApkUpgradeInfo");

        }

        @Override
        public void onMarketStoreError(int i) {
            LogUtil.d("hwad", "check update failed,onMarketStoreError: " + i);
        }

        @Override
        public void onUpdateStoreError(int i) {
            LogUtil.d("hwad", "check update failed,onUpdateStoreError: " + i);

        }
    }

    // 登录请求码（自定义）
    private static final int SIGN_IN_INTENT = 3000;

    /**
     * 静默登录
     */
    public void signIn() {
        AccountAuthParams authParams = getHuaweiIdParams();
        AccountAuthService mAuthManager = AccountAuthManager.getService(mActivity, authParams);

        // Silent sign-in needs no UI; its failure is the only route into the interactive sign-in
        // screen.
        Task<AuthAccount> task = mAuthManager.silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authHuaweiId) {
                // 登录成功
                hasLogin = true;
                LogUtil.d("hwad", "signIn success");
                LogUtil.d("hwad", "display:" + authHuaweiId.getDisplayName());
                // The signed-in account is stored in SignInCenter before the player fetch starts.
                SignInCenter.get().updateAuthAccount(authHuaweiId);
                // 获取玩家信息
                getCurrentPlayer();
                showSignOutButton();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LogUtil.d("hwad", "中国大陆玩家未实名认证 start getSignInIntent");
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    LogUtil.d("hwad", "signIn failed:" + apiException.getStatusCode());
                    // Non-ApiException failures are logged but start no interactive sign-in, which
                    // leaves hasLogin false until a new intent or the dialog triggers signIn
                    // again.
                    signInNewWay();
                }
            }
        });
    }


    /**
     * 登录
     */
    public void signInNewWay() {
        AccountAuthParams authParams = getHuaweiIdParams();
        AccountAuthService mAuthManager = AccountAuthManager.getService(mActivity, authParams);
        Intent intent = mAuthManager.getSignInIntent();
        // The result returns through the onActivityResult callback registered in init, matched by
        // this request code.
        mActivity.startActivityForResult(intent, SIGN_IN_INTENT);
    }

    public AccountAuthParams getHuaweiIdParams() {
        // Builds a fresh params object from the game default on each call, used by both sign-in
        // paths.
        return new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
    }


    /**
     * handle sign in result
     *
     * @param data sign in result
     */
    private void handleSignInResult(Intent data) {
        if (data == null) {
            LogUtil.d("hwad", "signIn intent is null");
            dismissLoadDialog();
            return;
        }
        // The parsed task only affects logging; the decision below comes from the JSON string in
        // the intent extra.
        Task task = AccountAuthManager.parseAuthResultFromIntent(data);
        if (task.isSuccessful()) {
            LogUtil.d("hwad", "Sign in success.");
        }
        String result = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        // An empty or missing result string counts as failure and closes the loading dialog
        // without retrying.
        if (TextUtils.isEmpty(result)) {
            LogUtil.d("hwad", "SignIn result is empty");
            dismissLoadDialog();
            return;
        }
        try {
            AccountAuthResult signInResult = new AccountAuthResult().fromJson(result);
            // Status 0 means success. The failure paths below dismiss the loading dialog shown in
            // onActivityResult.
            if (0 == signInResult.getStatus().getStatusCode()) {
                hasLogin = true;
                LogUtil.d("hwad", "Sign in success.");
                SignInCenter.get()
                        .updateAuthAccount(signInResult.getAccount());
                // 获取玩家信息
                getCurrentPlayer();
                // On success the loading dialog stays open until getCurrentPlayer finishes.
                showSignOutButton();
            } else {
                LogUtil.d("hwad", "Sign in failed: " + signInResult.getStatus().getStatusCode());
                dismissLoadDialog();
                switch (signInResult.getStatus().getStatusCode()) {
                    //弹出登录框
                    case 8:
                    case 2012:
                    case 7400:
                        LogUtil.d("hwad", "取消了登陆,发送消息改变登陆状态。");
                        // Shows the login-or-exit dialog; choosing login calls signIn, which runs
                        // the silent attempt again.
                        signInDialog();
                        break;
                    //用户取消实名认证
                    case 7013:
                    case 7021:
                        LogUtil.d("hwad", "取消了实名认证，您需要禁止玩家进入游戏。");
                        // Reopens the sign-in screen directly, so a player who keeps cancelling
                        // keeps seeing it.
                        signInNewWay();
                        break;
                    case 2005:
                        ExitDemo("请检查当前设备所处的网络环境是否通畅，请网络连通后重试");
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException json) {
            dismissLoadDialog();
            LogUtil.d("hwad", "Failed to convert json from signInResult.");
        }
    }





    public void getCurrentPlayer() {
        // The cast assumes Games returns this implementation class; a different class throws
        // ClassCastException.
        PlayersClientImpl client = (PlayersClientImpl) Games.getPlayersClient(mActivity);
        client.getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                //Authentication success
                String playerInf = "display:" + player.getDisplayName()
                        + "\nplayerId:" + player.getPlayerId()
                        + "\nplayerLevel:" + player.getLevel()
                        + "\ntimestamp:" + player.getSignTs()
                        + "\nplayerSign:" + player.getPlayerSign();
                LogUtil.d("hwad", "getCurrentPlayer onSuccess: " + playerInf);
                // The loading dialog opened before sign-in closes here, or on a failed fetch,
                // which is tried again when the game resumes.
                dismissLoadDialog();
                // compareAndSet keeps the flag set once any fetch succeeds, which stops later
                // resume retries.
                hasGetPlayer.compareAndSet(false, true);
                playerId = player.getPlayerId();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The flag stays false here, so the next onResume calls this method again.
                dismissLoadDialog();
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    String playerInf = "rtnCode:" + apiException.getStatusCode();
                    LogUtil.d("hwad", "getCurrentPlayer onFailure: " + playerInf);
                }
            }
        });
    }

    /**
     * Does nothing before init succeeds, which covers the onResume call in init's callback firing
     * before the client is ready.
     */
    private void showFloatWindowNewWay() {
        if (hasInit) {
            LogUtil.d("hwad", "显示游戏浮标");
            BuoyClient client = Games.getBuoyClient(mActivity);
            client.showFloatWindow();
        }
    }

    private void hideFloatWindowNewWay() {
        BuoyClient client = Games.getBuoyClient(mActivity);
        client.hideFloatWindow();
    }

    /**
     * 判断是否需要初始化华为SDK并登录，未保存过设置时默认需要。
     * @return true 需要登录
     */
    private boolean isDoLogin(Context cxt) {
        boolean isDo = false;
        // Example: no stored value gives true, "TRUE" gives true since parseBoolean ignores case,
        // and "false" or "yes" gives false.
        SharedPreferences sp = cxt.getSharedPreferences(HUAWEI_FILE_NAME, Activity.MODE_PRIVATE);
        String pr = sp.getString(HUAWEI_KEY, null);
        if (pr==null){
            isDo = true;
        } else {
            isDo = Boolean.parseBoolean(pr);
        }
        LogUtil.d("hwad", "is init huawei sdk: " + isDo);
        return isDo;
    }


    /**
     * Exit Demo
     *
     * @param errorMsg error description
     */
    private void ExitDemo(String errorMsg) {
        // The flag keeps repeated errors from stacking several exit dialogs; it is set after
        // show() and cleared when the dialog closes.
        if (hasExitShow) {
            return;
        }
        // The dialog is built on the context from YMSDK, not on mActivity.
        AlertDialog.Builder builder = new AlertDialog.Builder(YMSDK.getInstance().getContext());
        builder.setTitle("温馨提示");
        builder.setMessage(errorMsg);
        // Not cancelable, so the back button cannot close it; pressing the button dismisses it and
        // exits the app.
        builder.setCancelable(false);
        builder.setPositiveButton("退出游戏", (dialog, which) -> {
            LogUtil.d("hwad", "华为退出游戏");
            YMSDK.getInstance().reportEvent("AS","EXIT","退出按钮",Build.MODEL+"_"+Build.VERSION.RELEASE);
            YMSDK.getInstance().exitApp();
        });
        // Both listeners clear the flag so a later error can show the dialog again.
        builder.setOnCancelListener(dialog -> hasExitShow = false);
        builder.setOnDismissListener(dialog -> hasExitShow = false);
        builder.show();
        hasExitShow = true;
    }

    private void signInDialog() {
        // Same guard as ExitDemo, with its own flag, so an exit dialog and a sign-in dialog can be
        // open at once.
        if (hasShowSignInDialog) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(YMSDK.getInstance().getContext());
        builder.setTitle("温馨提示");
        builder.setMessage("未登录或未实名制,请先登录");
        builder.setCancelable(false);
        builder.setPositiveButton("退出游戏", (dialog, which) -> {
            YMSDK.getInstance().exitApp();
        });

        // Pressing login dismisses the dialog, which clears the flag and allows it to appear again
        // if that sign-in also fails.
        builder.setNegativeButton("登录", (dialog, which) -> signIn());
        builder.setOnCancelListener(dialog -> hasShowSignInDialog = false);
        builder.setOnDismissListener(dialog -> hasShowSignInDialog = false);
        builder.show();
        hasShowSignInDialog = true;

    }


    private void showLoadDialog() {
        // The dialog cannot be closed by touch or back, so it stays open until a later sign-in or
        // player-fetch step dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void dismissLoadDialog() {
        // Checks for null and showing so it can be called on every failure path, even when no
        // dialog was opened.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * 通知SDK切换帐号
     */
    private void showSignOutButton() {
        // Sends the ad event "signOutButton" with argument "0,500" after each successful login on
        // either sign-in path.
        YMSDK.getInstance().ADEvent("signOutButton", "0,500");
    }



}
