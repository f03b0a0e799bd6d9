/*
 * Connects the SDK's account interface to Google Play Games Services for sign-in, leaderboards,
 * achievements, saved-game snapshots and screen capture. init must run before login, because login
 * gives up while the sign-in client is still null. login tries a silent sign-in first and falls
 * back to the sign-in activity, whose outcome reaches the stored login callback only when the host
 * forwards onActivityResult. Each leaderboard, achievement, snapshot and recording method checks
 * isLoggin first, then builds its Games client from the last signed-in account. Most outcomes
 * arrive asynchronously through callbacks, listeners or activity results keyed by the request-code
 * constants.
 */
package com.drateno.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.kit.YLog;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Random;

/**
 * Extends the SDK's account base class so the SDK can reach Play Games features through one
 * object, which keeps the sign-in client, the login callback and the capture-support flag between
 * calls.
 */
public class AccountAdapterGooglePlay extends AccountAdapterBase {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult, so
     * they must not clash with other request codes the host activity uses.
     */
    public static final int RC_CODE_LEADERBOARD = 2001;
    public static final int RC_CODE_ACHIEVEMENT = 2002;
    public static final int RC_SIGN_IN = 2003;
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 2004;
    public static final int RC_CODE_CLOUD = 2005;
    /**
     * Private request code for the capture overlay started by screenRecording; onActivityResult
     * only logs its result.
     */
    private static final int RESULT_SHOW_VIDEO = 1001;

    /**
     * Created by init; login returns false at once while this is null.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Replaced on every login call, so only the most recent caller hears about a later silent or
     * interactive sign-in result.
     */
    private ChannelSDKLoginCallback loginCallback;
    /**
     * Holds the callback passed to the most recent loadToCloud call.
     */
    private ChannelSDKCallback cloudCallback;
    /**
     * Cached answer from the asynchronous probe in isCaptureSupport; it stays false until a
     * sign-in completes and Play Games replies.
     */
    private boolean isCaptureSupported = false;

    /**
     * Groups ConnectionResult codes into the SDK's numeric categories: network and internal errors
     * give 4, sign-in-required and invalid-account give 2, the four service-state problems give 3,
     * and anything else, SUCCESS included, falls through to 0. For example, NETWORK_ERROR yields
     * 4.
     */
    private static int errorCodeConvert(int errorCode) {
        int ret = 0;
        switch (errorCode) {
            case ConnectionResult.NETWORK_ERROR:
            case ConnectionResult.INTERNAL_ERROR:
                ret = 4;
                break;
            case ConnectionResult.SIGN_IN_REQUIRED:
            case ConnectionResult.INVALID_ACCOUNT:
                ret = 2;
                break;
            case ConnectionResult.SERVICE_DISABLED:
            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_INVALID:
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                ret = 3;
                break;
        }
        return ret;
    }

    /**
     * Builds a log label from a ConnectionResult code, using the constant's name with the number
     * in brackets, so 7 gives "NETWORK_ERROR(7)"; codes outside 0 to 11 give "Unknown error code"
     * followed by the number.
     */
    private static String errorCodeToString(int errorCode) {
        String s;
        switch (errorCode) {
            case 0:
                s = "SUCCESS(" + errorCode + ")";
                break;
            case 1:
                s = "SERVICE_MISSING(" + errorCode + ")";
                break;
            case 2:
                s = "SERVICE_VERSION_UPDATE_REQUIRED(" + errorCode + ")";
                break;
            case 3:
                s = "SERVICE_DISABLED(" + errorCode + ")";
                break;
            case 4:
                s = "SIGN_IN_REQUIRED(" + errorCode + ")";
                break;
            case 5:
                s = "INVALID_ACCOUNT(" + errorCode + ")";
                break;
            case 6:
                s = "RESOLUTION_REQUIRED(" + errorCode + ")";
                break;
            case 7:
                s = "NETWORK_ERROR(" + errorCode + ")";
                break;
            case 8:
                s = "INTERNAL_ERROR(" + errorCode + ")";
                break;
            case 9:
                s = "SERVICE_INVALID(" + errorCode + ")";
                break;
            case 10:
                s = "DEVELOPER_ERROR(" + errorCode + ")";
                break;
            case 11:
                s = "LICENSE_CHECK_FAILED(" + errorCode + ")";
                break;
            default:
                s = "Unknown error code " + errorCode;
                break;
        }
        return s;
    }

    @Override
    public boolean hasSupport() {
        return true;
    }

    @Override
    public boolean isLoggin(Context context) {
        return GoogleSignIn.getLastSignedInAccount(context) != null;
    }

    @Override
    public boolean login(final Activity activity, boolean isChange, String scope, ChannelSDKLoginCallback callback) {
        loginCallback = callback;
        // When the problem is user-resolvable, the Play Services check shows a dialog tied to
        // PLAY_SERVICES_RESOLUTION_REQUEST; the result is only logged, and sign-in goes ahead
        // either way.
        boolean ret = checkPlayServices(activity);
        if (!ret) {
            YLog.d(" Google,  need update GoogleService  ");
        }

        YLog.d("Google,  call login  " + isLoggin(activity));

        // The client is null when init has not run on this instance.
        if (mGoogleSignInClient == null) {
            YLog.d("Google,  init failed");
            return false;
        }
        // 静默登录
        mGoogleSignInClient.silentSignIn().addOnCompleteListener(activity,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            GoogleSignInAccount account = task.getResult();

                            YLog.d("Google  silentSignIn " + account.getAccount().toString());

                            if (loginCallback != null) {
                                // The account id is passed as both of the first two arguments,
                                // with an empty third argument.
                                loginCallback.onLogin(account.getId(), account.getId(), "");
                            }

                            // The capture probe needs a signed-in account, so it runs only after
                            // sign-in succeeds here or in onActivityResult.
                            isCaptureSupport(activity);


                        } else {
                            // Falls back to interactive sign-in; its result comes back through
                            // onActivityResult with RC_SIGN_IN, which then calls the same login
                            // callback.
                            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
                            YLog.i("Google silentSignIn  failed, need to sign-in explicitly using via UI");
                        }

                    }
                });
        // Returns false even while sign-in is under way, so callers learn the outcome only from
        // the callback.
        return false;
    }

    @Override
    public boolean logout(Activity activity, final ChannelSDKCallback callback) {
        // Builds a separate client with the default games options instead of using the one from
        // init; signing out clears the cached account, so isLoggin is false afterwards.
        GoogleSignInClient signInClient = GoogleSignIn.getClient(activity,
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        signInClient.signOut().addOnCompleteListener(activity,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // Reports 1 whenever the sign-out task finishes, because the task's
                        // success is not checked; the callback must not be null.
                        callback.onResult(1, 0, "");
                    }
                });
        return false;
    }


    @Override
    public void submitUser(Activity activity, User userInfo) {
        super.submitUser(activity, userInfo);
    }

    @Override
    public boolean openAssignLeaderboards(final Activity activity, String leaderboardId) {
        YLog.d("Google,  openAssignLeaderboards :" + leaderboardId);
        if (!isLoggin(activity)) {
            YLog.d("Yodo1Account, Google,  openAssignLeaderboards  need   Login");
            return false;
        }
        Games.getLeaderboardsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                .getLeaderboardIntent(leaderboardId)
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        activity.startActivityForResult(intent, RC_CODE_LEADERBOARD);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        YLog.i("Google openAssignLeaderboards Failed : " + e.getMessage());
                    }
                });
        return true;
    }

    @Override
    public boolean openLeaderboards(final Activity activity) {
        YLog.d("Yodo1Account, Google,  openLeaderboards ");

        if (!isLoggin(activity)) {
            YLog.d("Yodo1Account, Google,  openLeaderboards  need   Login");
            return false;
        }

        Games.getLeaderboardsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                .getAllLeaderboardsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        activity.startActivityForResult(intent, RC_CODE_LEADERBOARD);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        YLog.i("Google openLeaderboards Failed : " + e.getMessage());
                    }
                });
        return true;
    }

    @Override
    public boolean updateScore(Activity activity, String leaderboardId, long score) {
        YLog.d("Yodo1Account, Google,  updateScore   id :" + leaderboardId + "   score :" + score);
        if (!isLoggin(activity)) {
            YLog.d("Yodo1Account, Google,  updateScore  need   Login");
            return false;
        }
        Games.getLeaderboardsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                .submitScore(leaderboardId, score);
        return true;
    }

    @Override
    public boolean achievementsUnlock(Activity activity, String achievementID, int steps) {
        YLog.d("  Google, Achievements_UnLock:" + achievementID + ", step = " + steps);

        if (!isLoggin(activity)) {
            YLog.d("Yodo1Account, Google,  achievementsUnlock  need   Login");
            return false;
        }
        // A non-negative steps value increments an incremental achievement by that amount, and a
        // negative one unlocks it outright; for example, 3 adds three steps, while -1 unlocks at
        // once.
        if (steps >= 0) {
            Games.getAchievementsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                    .increment(achievementID, steps);
        } else {
            Games.getAchievementsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                    .unlock(achievementID);
        }
        return true;
    }

    @Override
    public boolean achievementsOpen(final Activity activity) {

        if (!isLoggin(activity)) {
            YLog.d("Yodo1Account, Google,  achievementsOpen  need   Login");
            return false;
        }

        YLog.d("Yodo1Account, Google,  achievementsOpen");

        // The achievements screen starts only after the intent task succeeds; its result returns
        // as RC_CODE_ACHIEVEMENT, which onActivityResult ignores.
        Games.getAchievementsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                .getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        activity.startActivityForResult(intent, RC_CODE_ACHIEVEMENT);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        YLog.i(" Google,  achievementsOpen  failed ： " + e.getMessage());
                    }
                });

        return true;
    }

    @Override
    public boolean getAchievementSteps(Activity activity, final ChannelSDKCallback callback) {
        if (!isLoggin(activity)) {
            YLog.d("Yodo1Account, Google,  getAchievementSteps  need   Login");
            callback.onResult(0, 0, "");
            return false;
        }

        Games.getAchievementsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                .load(false)
                .addOnSuccessListener(new OnSuccessListener<AnnotatedData<AchievementBuffer>>() {
                    @Override
                    public void onSuccess(AnnotatedData<AchievementBuffer> achievementBufferAnnotatedData) {
                        // The loaded buffer is released straight away to free its data, because
                        // only the fact that loading worked is reported.
                        achievementBufferAnnotatedData.get().release();
                        callback.onResult(1, 0, "");
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                YLog.i("Google getAchievementSteps Failed : " + e.getMessage());
                callback.onResult(0, 0, "");
            }
        });
        return true;
    }

    @Override
    public boolean saveToCloud(final Context context, String name, final String content) {
        YLog.d("Yodo1Account, Google,  saveToCloud");
        if (!isLoggin(context)) {
            YLog.d("Yodo1Account, Google,  saveToCloud  need   Login");
            return false;
        }
        SnapshotsClient snapshotsClient = Games.getSnapshotsClient(context,
                GoogleSignIn.getLastSignedInAccount(context));
        // Open the snapshot, creating it if it does not exist yet.
        snapshotsClient
                .open(name, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // This listener only logs. continueWith still runs after a failed open,
                        // where getResult throws and fails the chained task, so the success log
                        // below is skipped.
                        YLog.i(" Google ,Error while opening Snapshot  :" + e.getMessage());
                    }
                })
                .continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
                    @Override
                    public byte[] then(@NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {
                        Snapshot snapshot = task.getResult().getData();
                        // The string is encoded with the platform default charset; loadToCloud
                        // decodes with the same default.
                        byte[] value = content.getBytes();
                        // Change data but leave existing metadata.
                        snapshot.getSnapshotContents().writeBytes(value);
                        // An empty change leaves the existing description and cover image as they
                        // are.
                        SnapshotMetadataChange extraMetadata = new SnapshotMetadataChange.Builder()
                                .build();
                        SnapshotsClient snapshotsClient = Games.getSnapshotsClient(context,
                                GoogleSignIn.getLastSignedInAccount(context));
                        // The commit is started but not chained, so the continuation returns
                        // before the commit finishes. The success and complete logs below
                        // therefore mean the write was started, not that it was stored.
                        snapshotsClient.commitAndClose(snapshot, extraMetadata)
                                .addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
                                    @Override
                                    public void onComplete(@NonNull Task<SnapshotMetadata> task) {
                                        YLog.d("Google CommitAndClose complete, closing ");
                                    }
                                });
                        return null;
                    }
                }).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                YLog.i(" Google ,Snapshot  OnSuccess");
            }
        }).addOnCompleteListener(
                new OnCompleteListener<byte[]>() {
                    @Override
                    public void onComplete(@NonNull Task<byte[]> task) {
                        YLog.i(" Google ,Snapshot  Complete");
                    }
                });
        return false;
    }

    @Override
    public boolean loadToCloud(final Context context, String name, final ChannelSDKCallback callback) {

        boolean hasSuport = false;
        cloudCallback = callback;

        if (!isLoggin(context)) {
            YLog.d("Yodo1Account, Google,  loadToCloud  need   Login");
            callback.onResult(0, 0, "");
            return hasSuport;
        }


        SnapshotsClient snapshotsClient = Games.getSnapshotsClient(context,
                GoogleSignIn.getLastSignedInAccount(context));

        // Open the snapshot, creating it if it does not exist yet.
        snapshotsClient
                .open(name, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        YLog.i(" Google ,Error while opening Snapshot  :" + e.getMessage());
                        // After this failure callback, the continuation still runs and its
                        // getResult throws, so the callback does not fire a second time for the
                        // same call.
                        callback.onResult(0, 0, "");
                    }
                })
                .continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
                    @Override
                    public byte[] then(@NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {
                        Snapshot snapshot = task.getResult().getData();
                        try {
                            byte[] result = snapshot.getSnapshotContents().readFully();
                            callback.onResult(1, 0, new String(result));
                        } catch (IOException e) {
                            YLog.i(" Google ,Error while reading Snapshot.");
                            callback.onResult(0, 0, "");
                        }
                        // Closes without writing, which releases the snapshot that open holds.
                        snapshotsClient.discardAndClose(snapshot);
                        return null;
                    }
                }).addOnCompleteListener(
                new OnCompleteListener<byte[]>() {
                    @Override
                    public void onComplete(@NonNull Task<byte[]> task) {

                    }
                });

        // True means the open request was issued, not that the load succeeded; the real result
        // arrives only through the callback.
        hasSuport = true;
        return hasSuport;
    }

    @Override
    public void screenRecording(final Activity activity) {
        YLog.d("Google,  screenRecording");
        if (!isLoggin(activity)) {
            YLog.d("Yodo1Account, Google,  screenRecording  need   Login");
            return;
        }
        Games.getVideosClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                .getCaptureOverlayIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        YLog.i("Google  screenRecording  正在录屏");
                        activity.startActivityForResult(intent, RESULT_SHOW_VIDEO);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        YLog.i("Google  screenRecording  Failed : " + e.getMessage());
                    }
                });

    }

    @Override
    public boolean isCaptureSupported(Activity activity) {
        return isCaptureSupported;
    }


    /**
     * Asks Play Games whether video capture works on this device and stores the answer when it
     * arrives; on failure, the field keeps its previous value.
     */
    public void isCaptureSupport(Activity activity) {
        Games.getVideosClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                .isCaptureSupported()
                .addOnSuccessListener(new OnSuccessListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        YLog.i("Google  isCaptureSupported : " + aBoolean);
                        isCaptureSupported = aBoolean;
                    }
                });
    }

    @Override
    public boolean isOverlayVisible(Activity activity) {
        return false;
    }

    /**
     * Builds the sign-in client that login needs, but does not sign in; call it again to switch to
     * another activity.
     */
    public void init(Activity activity) {

        // Request the app folder scope, the email address and the user id.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestScopes(Drive.SCOPE_APPFOLDER)
                .requestEmail()
                .requestId()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
    }

    /**
     * The host activity must forward its results here for interactive sign-in to reach the login
     * callback.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        YLog.d("Google onActivityResult  requestCode = " + requestCode + "   resultCode = " + resultCode);

        // RC_SIGN_IN is tested before any resultCode check, so a cancelled sign-in activity still
        // reaches onFailed instead of being ignored.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();

                YLog.d("Google Login " + account.getAccount().toString());

                if (loginCallback != null) {
                    loginCallback.onLogin(account.getId(), account.getId(), "");
                }

                isCaptureSupport(activity);
            } else {
                // The status message is only logged; the callback receives code 0 and an empty
                // message.
                String message = result.getStatus().getStatusMessage();
                YLog.d("Google 登录失败...." + message);
                if (loginCallback != null) {
                    loginCallback.onFailed(0, "");
                }
            }


        } else if (requestCode == RC_CODE_LEADERBOARD) {

        } else if (requestCode == RC_CODE_ACHIEVEMENT) {

        } else if (resultCode == Activity.RESULT_OK
                && requestCode == RC_CODE_CLOUD) {
            // For a cloud-picker result, takes the save name from an existing snapshot's metadata
            // or builds a new random one; both names stay inside this branch.
            if (data.hasExtra("com.google.android.gms.games.SNAPSHOT_METADATA")) {
                SnapshotMetadata snapshotMetadata =
                        data.getParcelableExtra("com.google.android.gms.games.SNAPSHOT_METADATA");
                String mCurrentSaveName = snapshotMetadata.getUniqueName();
            } else if (data.hasExtra("com.google.android.gms.games.SNAPSHOT_NEW")) {
                // Build a snapshot name from a unique random string
                String unique = new BigInteger(281, new Random()).toString(13);
                String mCurrentSaveName = "snapshotTemp-" + unique;
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == RESULT_SHOW_VIDEO) {
            // A capture-overlay result only logs its "result" extra when one is present and not
            // empty.
            if (data != null) {
                YLog.d("Yodo1Account, Google, data  " + data.toString());
                Bundle extras = data.getExtras();
                String value = extras != null ? extras.getString("result") : null;
                if (!TextUtils.isEmpty(value)) {
                    YLog.d("Yodo1Account, Google, result  " + value);
                }
            } else {
                YLog.d("Yodo1Account, Google, data is null  ");
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == PLAY_SERVICES_RESOLUTION_REQUEST) {
            // Logs the successful outcome of the update dialog opened by checkPlayServices; no
            // sign-in is retried.
            YLog.d("Yodo1Account, GoogleService, update Success ");
        }
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        // Returns false for every non-success code, including when a dialog is shown. Errors the
        // user cannot resolve get no dialog and are only logged by the caller.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(activity, result,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }

        return true;
    }

}
