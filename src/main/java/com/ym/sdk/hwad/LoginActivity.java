/*
 * Runs the Huawei game-service startup and sign-in for the SDK. onCreate builds a full-screen
 * layout, wires the login button and calls init. If the gameName parameter contains no Latin
 * letter, init starts the JOS apps client and an update check. When init succeeds, hasInit is set,
 * the floating buoy is shown and, unless ydk is YDK_99, silent sign-in starts. If silent sign-in
 * fails with an ApiException, the interactive sign-in screen opens, and its result comes back
 * through onActivityResult into handleSignInResult. Either success path stores the account in
 * SignInCenter and fetches the current player, which closes the activity; blocking failures show a
 * non-cancelable exit dialog instead.
 */
package com.ym.sdk.hwad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.ym.sdk.YMSDK;
import com.ym.sdk.hwad.util.SignInCenter;
import com.ym.sdk.utils.LogUtil;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class LoginActivity extends Activity {
    private static final String TAG = "MainActivity";
    /**
     * Loading overlay created in initView; every failure path hides it through dismissDialog, and
     * onActivityResult shows it again.
     */
    private LoadingDialog dialog;
    /**
     * Set only after the apps client init succeeds; until then showFloatWindowNewWay does nothing.
     */
    private boolean hasInit=false;
    private boolean hasLogin=false;
    /**
     * Re-entry guards for signInDialog and ExitDemo, so repeated failures never stack more than
     * one dialog of each kind; each is cleared when its dialog is cancelled or dismissed.
     */
    private boolean hasShowSignInDialog = false;
    private boolean hasExitShow=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView, so this call and
        // the fullscreen flag must stay ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.simple_activity_main);
        initView();
        // Runs after initView so the loading dialog already exists when init's callbacks call
        // dismissDialog.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        findViewById(R.id.login_in_huawei).setOnClickListener(new MyClickListener());
        dialog = new LoadingDialog(this);
    }

    private class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.login_in_huawei) {
                // While sign-in runs, the overlay cannot be cancelled by the user; only code paths
                // that call dismissDialog or finish remove it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                signIn();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The buoy is hidden on every pause and shown again on resume, but only once init has
        // succeeded.
        hideFloatWindowNewWay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showFloatWindowNewWay();
    }
    public void init(){
        //处理游戏是海外统一版本
        String gameName = YMSDK.getParams("gameName");
        // matches() with leading and trailing .* is true when the name holds at least one ASCII
        // letter anywhere. For example "abc游戏" returns here, which skips init and the update
        // check; a name made only of CJK characters continues. Pattern.matcher needs a non-null
        // gameName.
        Pattern pattern = Pattern.compile(".*[a-zA-Z]+.*");
        Matcher matcher = pattern.matcher(gameName);
        if (matcher.matches()) {
            LogUtil.d("hwad", "海外游戏不初始化华为联运服务: " + gameName);
            return;
        }
        AccountAuthParams authParam = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient appsClient = JosApps.getJosAppsClient(this);
        ResourceLoaderUtil.setmContext(this);
        // The lambda given to AppParams is invoked by the SDK for anti-addiction and shows the
        // exit dialog with that notice.
        appsClient.init(new AppParams(authParam, () -> {
            LogUtil.d("hwad", "在此处实现游戏防沉迷功能");
            ExitDemo("根据国家防沉迷要求,请下线休息");
        })).addOnSuccessListener(aVoid -> {
            // 初始化完成后再进入登录
            LogUtil.d("hwad", "初始化 onSuccess");
            hasInit=true;
            showFloatWindowNewWay();
            // On the YDK_99 channel, sign-in is not started automatically and waits for the login
            // button.
            if(!AppConfig.YDK_99.equals(YMSDK.ydk)){
                signIn();
            }

        }).addOnFailureListener(e -> {
            if (e instanceof ApiException) {
                int statusCode = ((ApiException) e).getStatusCode();
                LogUtil.d("hwad", "初始化 OnFailureListener :" + statusCode);
                // Codes 7400, 7401 and 31 share the same exit message, and 7002 shows a network
                // message. Code 907135003 calls init again, which also repeats checkUpdate. Any
                // other code, or a non-ApiException failure, is only left as is, with hasInit
                // still false.
                switch (statusCode) {
                    case 7400:
                    case 7401: {
                        LogUtil.d("hwad", "错误码为7401时表示用户未同意华为联运隐私协议");
                        ExitDemo("未同意华为联运隐私协议 | 未安装HMS服务无法进入游戏");
                        break;
                    }
                    case 31:
                        ExitDemo("未同意华为联运隐私协议 | 未安装HMS服务无法进入游戏");
                        break;
                    case 7002:
                        ExitDemo("请检查当前设备所处的网络环境是否通畅，请网络连通后重试");
                        break;
                    case 907135003: {
                        LogUtil.d("hwad", "取消安装 HMSCore 服务: " + statusCode);
                        init();
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        // Starts as soon as the init request is issued and does not wait for its result.
        checkUpdate();
    }
    private void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
    private void showFloatWindowNewWay() {
        if(hasInit){
            Games.getBuoyClient(this).showFloatWindow();
        }
    }

    private void hideFloatWindowNewWay() {
        // Unlike show, this is not gated on hasInit.
        Games.getBuoyClient(this).hideFloatWindow();
    }
    /********************************* 以下为登录相关逻辑 *************************************************/

    /**
     * Create an authorization parameter object
     * 创建授权参数对象
     */
    public AccountAuthParams getAuthParams() {
        // A fresh parameter object is built for each call, so signIn and signInNewWay each create
        // their own auth service.
        return new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
    }

    /**
     * The silent login
     * 静默登录
     */
    public void signIn() {
        // Success records the account and moves on to getCurrentPlayer. An ApiException failure
        // hides the overlay and opens the interactive sign-in screen. Any other exception type
        // leaves the overlay showing.
        Task<AuthAccount> task = AccountAuthManager.getService(this, getAuthParams()).silentSignIn();
        task.addOnSuccessListener(account -> {
            // 获取帐号信息成功表示已成功登录。
            // The authorized account information was obtained successfully, which means that the user has logged in successfully.
            hasLogin = true;
            LogUtil.d("hwad", "signIn success");
            LogUtil.d("hwad", "display:" + account.getDisplayName());
            SignInCenter.get().updateAuthAccount(account);
            getCurrentPlayer();
        }).addOnFailureListener(e -> {
            LogUtil.d("hwad", "中国大陆玩家未实名认证 start getSignInIntent");
            if (e instanceof ApiException) {
                // 处理获取帐号信息失败的逻辑。
                ApiException apiException = (ApiException) e;
                dismissDialog();
                LogUtil.d("hwad", "signIn failed:" + apiException.getStatusCode());
                signInNewWay();


            }
        });
    }

    /**
     * Call the account authorization interface to pull up the authorization login screen directly.
     * 调用帐号授权接口直接拉起授权登录界面。
     */
    public void signInNewWay() {
        Intent signInIntent = AccountAuthManager.getService(this, getAuthParams()).getSignInIntent();
        // The result is delivered to onActivityResult under request code SIGN_IN_INTENT (3000).
        startActivityForResult(signInIntent, SIGN_IN_INTENT);
    }

    /**
     * Obtain the authorized personal information.
     * 获取授权个人信息。
     */
    public void getCurrentPlayer() {
        // The cast assumes getPlayersClient returns a PlayersClientImpl; any other implementation
        // would throw ClassCastException here.
        Task<Player> task = ((PlayersClientImpl) (Games.getPlayersClient(this))).getCurrentPlayer();
        task.addOnSuccessListener(player -> {
            // Obtain personal information through player.
            // 通过player获取个人信息。
            StringBuilder sb = new StringBuilder();
            // The assembled text is only logged; no field stores the player data.
            sb.append("display:" + player.getDisplayName())
                    .append("\n")
                    .append("playerId:" + player.getPlayerId())
                    .append("\n")
                    .append("playerLevel:" + player.getLevel())
                    .append("\n")
                    .append("timestamp:" + player.getSignTs())
                    .append("\n")
                    .append("playerSign:" + player.getPlayerSign());
            String playerInfo = sb.toString();
            LogUtil.d("hwad", "getCurrentPlayer onSuccess: " + playerInfo);
            dismissDialog();
            // The only place this activity closes itself, reached only after a player is obtained.
            finish();
        }).addOnFailureListener(e -> {
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                int statusCode = apiException.getStatusCode();
                dismissDialog();
                // For 7400 or 7018, sign-in restarts from init, which signs in again on success
                // unless the channel is YDK_99.
                if (statusCode == 7400 || statusCode == 7018) {
                    init();

                }
            }
        });
    }

    private static final int SIGN_IN_INTENT = 3000;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The overlay is shown again because the silent sign-in failure dismissed it before
        // launching the sign-in intent. Any other request code hides it and shows a toast.
        if (requestCode == SIGN_IN_INTENT) {
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
            handleSignInResult(data);
        } else {
            dismissDialog();
            Toast.makeText(this, "unknown requestCode in onActivityResult", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 检查更新
     */

    public void checkUpdate() {
        AppUpdateClient appUpdateClient = JosApps.getAppUpdateClient(this);
        appUpdateClient.checkAppUpdate(this, new UpdateCallBack(this));
    }

    /**
     * Static callback that keeps the activity passed in, so onUpdateInfo can show the update
     * dialog on it.
     */
    private static class UpdateCallBack implements CheckUpdateCallBack {
        private Activity apiActivity;

        private UpdateCallBack(Activity apiActivity) {
            this.apiActivity = apiActivity;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // Only an ApkUpgradeInfo under this key leads to the update dialog. A null intent
                // is ignored silently.
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    LogUtil.d("hwad", "check update success");
                    JosApps.getAppUpdateClient(apiActivity)
                            .showUpdateDialog(apiActivity, (ApkUpgradeInfo) info, false);
                } else {
                    LogUtil.d("hwad", "check update failed");
                }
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

    private void handleSignInResult(Intent intent) {
        if (null == intent) {
            LogUtil.d("hwad", "signIn intent is null");
            dismissDialog();
            return;
        }
        Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(intent);
        // This task only logs; the branch below decides the outcome from the JSON extra instead.
        if (authAccountTask.isSuccessful()) {
            // The sign-in is successful, and the authorized account information is obtained.
            // 登录成功，获取授权帐号信息。
            LogUtil.d("hwad", "Sign in success.");
        }
        // The extra holds a JSON AccountAuthResult. Both a null and an empty string dismiss the
        // loading dialog and return, as does a null intent above.
        String jsonSignInResult = intent.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            LogUtil.d("hwad", "SignIn result is empty");
            dismissDialog();
            return;
        }
        try {
            AccountAuthResult signInResult = new AccountAuthResult().fromJson(jsonSignInResult);
            // Status 0 follows the same path as a successful silent sign-in: the account is
            // stored, then the player is fetched.
            if (0 == signInResult.getStatus().getStatusCode()) {
                hasLogin = true;
                LogUtil.d("hwad", "Sign in success.");
                LogUtil.d("hwad", "Sign in result: " + signInResult.getStatus().getStatusCode());
                // Obtain the authorized account information through AccountAuthResult.
                // 可以通过AccountAuthResult获取授权帐号信息。
                SignInCenter.get().updateAuthAccount(signInResult.getAccount());
                getCurrentPlayer();
            } else {
                LogUtil.d("hwad", "Sign in failed: " + signInResult.getStatus().getStatusCode());
                // Determine the status code, handle the login failure scenario, and perform troubleshooting.
                // 判断状态码，处理登录失败的场景，查明原因。
                dismissDialog();
                int statusCode = signInResult.getStatus().getStatusCode();
                // Codes 8, 2012 and 7400 only log, leaving the screen up so the login button can
                // retry. Code 2005 shows the network exit dialog. Codes 7013 and 7021 reopen the
                // sign-in screen, so each cancellation prompts again. Other codes only hide the
                // overlay.
                switch (statusCode) {
                    case 8:
                    case 2012:
                    case 7400: {
                        LogUtil.d("hwad", "取消了登陆,发送消息改变登陆状态。");
                        break;
                    }
                    case 2005:
                        ExitDemo("请检查当前设备所处的网络环境是否通畅，请网络连通后重试");
                        break;
                    case 7013:
                    case 7021: {
                        LogUtil.d("hwad", "取消了实名认证，您需要禁止玩家进入游戏。");
                        signInNewWay();
                        break;
                    }
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            dismissDialog();
            LogUtil.d("hwad", "Failed to convert json from signInResult.");
        }
    }

    /**
     * sign in dialogs
     * 请先登录
     */
    private void signInDialog() {
        // The guard flag is set only after show(), so a call made while the dialog is open returns
        // at once.
        if (hasShowSignInDialog) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("未登录或未实名制,请先登录");
        builder.setCancelable(false);
        builder.setPositiveButton("退出游戏", (dialog, which) -> {
            YMSDK.getInstance().exitApp();
        });
        builder.setNegativeButton("登录", (dialog, which) -> {
            // Retries silent sign-in without showing the loading overlay.
            signIn();
        });
        builder.setOnCancelListener(dialog -> hasShowSignInDialog = false);
        builder.setOnDismissListener(dialog -> hasShowSignInDialog = false);
        builder.show();
        hasShowSignInDialog = true;
    }

    private void ExitDemo(String info){
        if (hasExitShow) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage(info);
        // The dialog is not cancelable, so it is normally closed only by its button, whose
        // dismissal clears hasExitShow.
        builder.setCancelable(false);
        builder.setPositiveButton("退出游戏", (dialog, which) -> {
            // Reports an exit event tagged with the device model and OS release joined by "_",
            // then exits the app.
            YMSDK.getInstance().reportEvent("AS", "EXIT", "退出按钮", Build.MODEL + "_" + Build.VERSION.RELEASE);
            YMSDK.getInstance().exitApp();
        });
        builder.setOnCancelListener(dialog -> hasExitShow=false);
        builder.setOnDismissListener(dialog -> hasExitShow=false);
        builder.show();
        hasExitShow = true;
    }
}
