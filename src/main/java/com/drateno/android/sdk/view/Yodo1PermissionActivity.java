/*
 * Holds back the game's launch until runtime permissions are settled: below API 23 (M), or when
 * the permission check returns nothing, it goes straight on; otherwise it shows a permission
 * layout and deals with the request each time the screen resumes. onResume picks one of three
 * paths: ask at once when the online config says so, show the permission dialog first, or reveal a
 * button to the app's system settings page after an earlier denial where no rationale is due. A
 * denial is saved in shared preferences and steers later onResume passes. goMainActivity opens the
 * splash or the configured main class, then finishes this screen.
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.drateno.android.sdk.utils.YOnlineConfigUtils;
import com.drateno.android.sdk.utils.YPermissionUtils;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

public class Yodo1PermissionActivity extends Activity{
    /**
     * Set to true after any result that is not a full grant; onResume reads it to decide whether
     * only the settings prompt is shown.
     */
    public static final String KEY_SHARE_PERMISSION_DENIED = "drateno_permission_denied";
    public static final int REQUEST_CODE = 5014;
    String MainClassName;
    /**
     * Compared with the exact string "true"; any other value, null included, skips the splash
     * screen.
     */
    String isShowSplash;
    private boolean isFirst = true;
    private Button btn_goSet;
    private TextView tv_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MainClassName = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("mainClassName");
        // An empty value triggers initProperties on this context and a second read; if it is still
        // empty and the splash is off, goMainActivity ends in the install-error toast.
        if (TextUtils.isEmpty(MainClassName)) {
            Yodo1PropertiesUtils.getInstance().initProperties(this);
            MainClassName = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("mainClassName");
        }
        isShowSplash = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("isshow_drateno_logo");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            goMainActivity();
        }else {
            String[] permissons = YPermissionUtils.checkPermission(this);
            // The layout is set only when something is missing; the asking itself happens in
            // onResume.
            if (permissons != null && permissons.length>0) {
                setContentView(RR.layout(this, "drateno_games_permission_layout"));
                initView();
            }else {
                goMainActivity();
            }
        }
    }

    private void initView() {
        btn_goSet = findViewById(RR.id(this, "drateno_permission_gosetting"));
        btn_goSet.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent settingsIntent = new Intent();
                settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(settingsIntent);
            }
        });
        tv_txt = findViewById(RR.id(this, "drateno_permission_txt"));
        // Hidden at first so the settings prompt appears only in the denied-without-rationale case
        // of onResume.
        isShowView(false);
    }

    /**
     * INVISIBLE keeps the views' layout space, so showing them later does not move the rest of the
     * layout.
     */
    private void isShowView(boolean isShow){
        if (isShow) {
            btn_goSet.setVisibility(Button.VISIBLE);
            tv_txt.setVisibility(TextView.VISIBLE);
        }else {
            btn_goSet.setVisibility(Button.INVISIBLE);
            tv_txt.setVisibility(TextView.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        YLog.i("yodo1Permission, onResume ");
        // Checked again on every resume, so coming back from the settings page with everything
        // granted goes straight on.
        final String[] permissons = YPermissionUtils.checkPermission(this);
        if (permissons == null || permissons.length <= 0) {
            goMainActivity();
        }else {
            // Becomes true if the system wants a rationale for at least one missing permission;
            // the loop stops at the first one.
            boolean result = false;
            for (int i = 0; i < permissons.length; i++) {
                boolean isShould = ActivityCompat.shouldShowRequestPermissionRationale(this, permissons[i]);
                YLog.i("yodo1Permission, shouldShowRequestPermissionRationale, permissons = "+permissons[i] +", isShould = "+isShould);
                if(isShould){
                    result = true;
                    break;
                }
            }
            if (YOnlineConfigUtils.isNeedRequestPermisson()) {
                YPermissionUtils.request(this, permissons);
            }else {
                boolean isDenied = Yodo1SharedPreferences.getBoolean(this, KEY_SHARE_PERMISSION_DENIED);
                // Example: the flag was stored earlier and no missing permission wants a
                // rationale, so only the settings button and text are shown instead of asking
                // again.
                if (isDenied && !result) {
                    isShowView(true);
                }else {
                    // The callback ignores status and errorCode; any result from the dialog leads
                    // to the system request.
                    Yodo1PermissionDialog.show(Yodo1PermissionActivity.this,new ChannelSDKCallback() {
                        @Override
                        public void onResult(int status, int errorCode, String params) {
                            isFirst = false;
                            YLog.i("yodo1Permission, call YPermissionUtils.request");
                            YPermissionUtils.request(Yodo1PermissionActivity.this, permissons);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean result = false;
        if (requestCode == REQUEST_CODE) {
            result = true;
            for (int i = 0; i < permissions.length; i++) {
                YLog.i("yodo1Permission, onRequestPermissionsResult, permissionName = "+permissions[i]);
            }
            if (grantResults != null) {
                for (int i = 0; i < grantResults.length; i++) {
                    YLog.i("yodo1Permission, onRequestPermissionsResult, grantResults = "+grantResults[i]);
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        result = false;
                        break;
                    }
                }
            }
        }
        if (result) {
            goMainActivity();
        }else {
            Yodo1SharedPreferences.put(this, KEY_SHARE_PERMISSION_DENIED, true);
            // When the online config forces requests, the game starts even after a denial;
            // otherwise the screen stays and a later onResume chooses the next step.
            if (YOnlineConfigUtils.isNeedRequestPermisson()) {
                goMainActivity();
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The splash wins when isShowSplash is "true"; else the class is loaded by name. In both cases
     * this screen finishes, with a toast when no class could be found.
     */
    private void goMainActivity() {
        Class goClass = null;
        if ("true".equals(isShowSplash)) {
            goClass = Yodo1SplashActivity.class;
        }else {
            try{
                goClass = Class.forName(MainClassName);
                YLog.i("yodo1Permission, MainClassName = "+MainClassName);
            }catch(Exception e){
                // Any failure, an empty or null class name included, leaves goClass null.
                e.printStackTrace();
            }
        }
        if (goClass != null){
            Intent intent = new Intent(this, goClass);
            startActivity(intent);
        }else {
            Toast.makeText(this, RR.stringTo(this, "drateno_string_install_error"), android.widget.Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
