/*
 * Runs one of two forms in the same layout, picked by a boolean intent extra: the username and
 * password login, or the real-name check that sends a name and ID number for the current user.
 * Each form hides the other's view group and wires only its own button. Server results are moved
 * onto the UI thread before touching views. Login reports 1 with the server message and closes, or
 * reports 0 and stays open for another try. A passed check stores a verified flag and a time in
 * shared preferences and closes.
 */
package com.drateno.android.sdk.view.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.usercenter.Yodo1OpsUserCenter;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.helper.Yodo1AccountHelper;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

/**
 * The SDK's own account screen. With the extra drateno_account_nameverified it shows the name
 * verification form (at start or before a large payment), otherwise the Drateno username login.
 * Login results go to Yodo1AccountHelper.callbackForYodo1View; back cancels.
 */
public class Yodo1AccountActivity extends Activity {

    /**
     * Doubles as the intent extra that picks the form and as the shared-preferences key set to
     * true after a passed check.
     */
    public static final String KEY_NAMEVERIFIED = "drateno_account_nameverified";
    /**
     * Shared-preferences key holding a time in milliseconds since the epoch, written both when the
     * form opens and when the check passes.
     */
    public static final String KEY_NAMEVERIFIED_TIME = "drateno_account_nameverified_time";

    /**
     * Also decides whether back reports to the account helper.
     */
    private boolean isNameVerified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RR.layout(this, "drateno_account_layout"));
        isNameVerified = getIntent().getBooleanExtra(KEY_NAMEVERIFIED, false);
        // The init and pay extras are only logged here; they don't change which form is shown.
        YLog.i("Yodo1AccountActivity, nameverified = " + isNameVerified
                + ", init = " + getIntent().getBooleanExtra("drateno_account_nameverified_init", false)
                + ", pay = " + getIntent().getBooleanExtra("drateno_account_nameverified_pay", false));
        findViewById(RR.id(this, "drateno_account_login_group")).setVisibility(isNameVerified ? View.GONE : View.VISIBLE);
        findViewById(RR.id(this, "drateno_account_verify_group")).setVisibility(isNameVerified ? View.VISIBLE : View.GONE);
        if (isNameVerified) {
            // The prompt time starts the one-day pause that the start-up and payment checks read.
            Yodo1SharedPreferences.put(this, KEY_NAMEVERIFIED_TIME, System.currentTimeMillis());
            findViewById(RR.id(this, "drateno_account_verify")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verify();
                }
            });
        } else {
            findViewById(RR.id(this, "drateno_account_login")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    login();
                }
            });
        }
    }

    /**
     * Trimmed text of the EditText with the given resource id name, so input of only spaces counts
     * as empty.
     */
    private String text(String idName) {
        return ((EditText) findViewById(RR.id(this, idName))).getText().toString().trim();
    }

    private void login() {
        String username = text("drateno_account_username");
        String password = text("drateno_account_password");
        // With an empty field nothing is sent and no callback is made; the screen just waits.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return;
        }
        Yodo1OpsUserCenter.getInstance().userCenterGameUserLogin(username, password,
                Yodo1OPSBuilder.getInstance().getGameAppKey(),
                Yodo1OPSBuilder.getInstance().getGameRegionCode(),
                Yodo1Builder.getInstance().getChannelCode(),
                new Yodo1OpsCallback() {
                    @Override
                    public void onResult(final ResultCode resultCode, final String msg) {
                        // The thread of this callback isn't known here, so the views, the toast
                        // and finish run on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                YLog.d("Yodo1AccountActivity, login result = " + resultCode + ", msg = " + msg);
                                if (resultCode == ResultCode.Success) {
                                    Yodo1AccountHelper.getInstance().callbackForYodo1View(1, msg);
                                    finish();
                                } else {
                                    // Each failed attempt reports 0, so a player who retries and
                                    // then backs out can report 0 several times before 2.
                                    Yodo1AccountHelper.getInstance().callbackForYodo1View(0, msg);
                                    Toast.makeText(Yodo1AccountActivity.this,
                                            RR.stringTo(Yodo1AccountActivity.this, "drateno_string_account_login_failed"),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
    }

    private void verify() {
        String name = text("drateno_account_name");
        String idcode = text("drateno_account_idcode");
        // Same empty-field rule as login: no request and no message.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idcode)) {
            return;
        }
        // idtype 1 is the national ID card.
        Yodo1OpsUserCenter.getInstance().userCenterVerifiedUserInfo(Yodo1UserCenter.getUser().getOpsUid(),
                "1", idcode, name, new Yodo1OpsCallback() {
                    @Override
                    public void onResult(final ResultCode resultCode, String msg) {
                        YLog.d("Yodo1AccountActivity, verify result = " + resultCode + ", msg = " + msg);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (resultCode == ResultCode.Success) {
                                    // The flag and a fresh time are saved only on success; a
                                    // failure leaves the time written when the form opened.
                                    Yodo1SharedPreferences.put(Yodo1AccountActivity.this, KEY_NAMEVERIFIED, true);
                                    Yodo1SharedPreferences.put(Yodo1AccountActivity.this, KEY_NAMEVERIFIED_TIME, System.currentTimeMillis());
                                    finish();
                                } else {
                                    Toast.makeText(Yodo1AccountActivity.this,
                                            RR.stringTo(Yodo1AccountActivity.this, "drateno_string_account_verify_failed"),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Leaving the verification form reports nothing; the time written in onCreate stays.
        if (!isNameVerified) {
            Yodo1AccountHelper.getInstance().callbackForYodo1View(2, "");
        }
        finish();
    }
}
