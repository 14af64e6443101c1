/*
 * Keeps app-wide user settings and consent state in static fields, mirrors most of them to
 * SharedPreferences, and sends consent changes to the server. refresh loads every persisted field
 * from storage and commit writes them all back in one editor, so the setters change only memory
 * until commit runs. The rate-app methods act as a small counter machine: plays are counted up to
 * a threshold, launches are counted only after that, and the reminder fires once both limits are
 * met. Marketing and legal-terms consent go through Retrofit calls enqueued on the REST service,
 * and a successful device-config response updates and commits the local marketing flags.
 */
package com.samsung.android.video360.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.restapiv2.AgreementsBody;
import com.samsung.android.video360.restapiv2.NotificationBroadcastBody;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.NetworkMonitor;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class CustomPreferenceManager {

    /**
     * Persisted under the key "agreedToTerms2" rather than the field name, so commit and refresh
     * must keep using that same key.
     */
    private static boolean agreedToTerms;
    /**
     * Wall-clock milliseconds from System.currentTimeMillis, set when the user agrees; 0 after
     * refresh means no agreement time was stored.
     */
    private static long timeAgreedTerms;
    private static int tosVersion;
    private static int ppVersion;
    private static boolean legalTermsChanged;
    private static boolean gyroOn;
    private static boolean touchOn;
    private static boolean hasRated;
    private static boolean declinedToRate;
    private static boolean remindLater;
    /**
     * Counts launches only after the play threshold is reached; it is reset to 0 by each of the
     * three rating-decision methods.
     */
    private static int appLaunchCount;
    /**
     * Capped at 10, or at 50 after doRemindLater, by incrementPlayCount, so it never grows past
     * the active threshold.
     */
    private static int playCount;
    private static boolean agreedLocationTerms;
    private static boolean notToShowWiFiDialog;
    private static boolean notToShowWiFiDialogForObject;
    private static boolean marketingDialogWasAnswered;
    private static boolean agreeMarketingEvents;
    /**
     * Cleared only when a device-config request succeeds, together with the other two marketing
     * flags.
     */
    private static boolean delaySendToServerAgreeMarketingFlag;

    private static boolean watchedFloatingButtonTutorial;
    private static boolean watchedFirstVideoPlayerTutorial;
    private static boolean watchedSecondVideoPlayerTutorial;
    private static boolean watchedPromoVideo;
    private static int applicationColorScheme;

    // Home first-run screen state; kept in memory only.
    private static boolean allowActionBar = true;
    /**
     * Read back through allowClickListviews.
     */
    private static boolean allowListviews = true;
    private static boolean finishedHomeFtue;


    public static void setLegalTermsChanged(boolean AlegalTermsChanged) {
        legalTermsChanged = AlegalTermsChanged;
    }

    public static boolean isLegalTermsChanged() {
        return legalTermsChanged;
    }

    /**
     * Records the versions before the timestamp and the upload, so the request built in
     * updateUserConfigAgreements carries the new versions. Nothing is saved here; commit must be
     * called to keep the agreement across restarts.
     */
    public static void theyAgreed() {
        agreedToTerms = true;
        setPoliciesVersions();
        timeAgreedTerms = System.currentTimeMillis();
        if (SyncSignInState.INSTANCE.isSignedIn()) {
            updateUserConfigAgreements();
        }

    }

    public static void changeGyro(boolean isChecked) {
        gyroOn = isChecked;
    }

    public static void changeTouch(boolean isChecked) {
        touchOn = isChecked;
    }

    /**
     * Mode 0 is a private preferences file. editor.commit writes synchronously and returns false
     * on failure, which is only logged, so the in-memory values stay as set either way. The three
     * home first-run fields are not written.
     */
    public static void commit(Context context) {
        SharedPreferences settings = context.getSharedPreferences("Samsung360", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("timeAgreedTerms", timeAgreedTerms);
        editor.putBoolean("agreedToTerms2", agreedToTerms);
        editor.putInt("tosVersion", tosVersion);
        editor.putInt("ppVersion", ppVersion);
        editor.putBoolean("legalTermsChanged", legalTermsChanged);
        editor.putBoolean("gyroOn", gyroOn);
        editor.putBoolean("touchOn", touchOn);
        editor.putBoolean("hasRated", hasRated);
        editor.putBoolean("declinedToRate", declinedToRate);
        editor.putBoolean("remindLater", remindLater);
        editor.putInt("appLaunchCount", appLaunchCount);
        editor.putInt("playCount", playCount);
        editor.putBoolean("agreedLocationTerms", agreedLocationTerms);
        editor.putBoolean("notToShowWiFiDialog", notToShowWiFiDialog);
        editor.putBoolean("notToShowWiFiDialogForObject", notToShowWiFiDialogForObject);
        editor.putBoolean("marketingDialogWasAnswered", marketingDialogWasAnswered);
        editor.putBoolean("agreeMarketingEvents", agreeMarketingEvents);
        editor.putBoolean("delaySendToServerAgreeMarketingFlag", delaySendToServerAgreeMarketingFlag);
        editor.putBoolean("watchedFloatingButtonTutorial", watchedFloatingButtonTutorial);
        editor.putBoolean("watchedFirstVideoPlayerTutorial", watchedFirstVideoPlayerTutorial);
        editor.putBoolean("watchedSecondVideoPlayerTutorial", watchedSecondVideoPlayerTutorial);
        editor.putBoolean("watchedPromoVideo", watchedPromoVideo);
        editor.putInt("applicationColorScheme", applicationColorScheme);
        if (!editor.commit())
            Timber.e("Could not save prefs...");
        else
            Timber.i("Commit preference change");

    }

    /**
     * Overwrites every persisted static field with the stored value, so any setter changes not yet
     * committed are lost. Gyro and touch default to true when no value is stored; every other
     * field defaults to false or 0.
     */
    public static void refresh(Context context) {
        SharedPreferences settings = context.getSharedPreferences("Samsung360", 0);
        timeAgreedTerms = settings.getLong("timeAgreedTerms", 0);
        agreedToTerms = settings.getBoolean("agreedToTerms2", false);
        tosVersion = settings.getInt("tosVersion", 0);
        ppVersion = settings.getInt("ppVersion", 0);
        legalTermsChanged = settings.getBoolean("legalTermsChanged", false);
        gyroOn = settings.getBoolean("gyroOn", true);
        touchOn = settings.getBoolean("touchOn", true);
        hasRated = settings.getBoolean("hasRated", false);
        declinedToRate = settings.getBoolean("declinedToRate", false);
        remindLater = settings.getBoolean("remindLater", false);
        appLaunchCount = settings.getInt("appLaunchCount", 0);
        playCount = settings.getInt("playCount", 0);
        agreedLocationTerms = settings.getBoolean("agreedLocationTerms", false);
        notToShowWiFiDialog = settings.getBoolean("notToShowWiFiDialog", false);
        notToShowWiFiDialogForObject = settings.getBoolean("notToShowWiFiDialogForObject", false);
        marketingDialogWasAnswered = settings.getBoolean("marketingDialogWasAnswered", false);
        agreeMarketingEvents = settings.getBoolean("agreeMarketingEvents", false);
        delaySendToServerAgreeMarketingFlag = settings.getBoolean("delaySendToServerAgreeMarketingFlag", false);
        watchedFloatingButtonTutorial = settings.getBoolean("watchedFloatingButtonTutorial", false);
        watchedFirstVideoPlayerTutorial = settings.getBoolean("watchedFirstVideoPlayerTutorial", false);
        watchedSecondVideoPlayerTutorial = settings.getBoolean("watchedSecondVideoPlayerTutorial", false);
        watchedPromoVideo = settings.getBoolean("watchedPromoVideo", false);
        applicationColorScheme = settings.getInt("applicationColorScheme", 0);
    }

    public static void allowActionBar(boolean allow) {
        allowActionBar = allow;
    }

    public static void allowListviews(boolean allow) {
        allowListviews = allow;
    }

    public static boolean allowClickListviews() {
        return allowListviews;
    }

    public static void finishedHomeFtue() {
        finishedHomeFtue = true;
    }

    public static boolean agreedToTerms() {
        return agreedToTerms;
    }

    public static boolean gyroOn() {
        return gyroOn;
    }

    public static boolean touchOn() {
        return touchOn;
    }

    /**
     * With remindLater false the thresholds are 10 plays and 1 launch; with it true they are 50
     * plays and 1 launch. Example: after 10 counted plays the next incrementLaunchCountIfNeeded
     * makes appLaunchCount 1, and this returns true. Once the user has rated or declined, it
     * always returns false.
     */
    public static boolean needToShowRateAppReminder() {
        boolean shouldShowReminder = false;
        if (!hasRated && !declinedToRate) {
            if (remindLater) {
                if ((appLaunchCount >= 1) && (playCount >= 50)) {
                    shouldShowReminder = true;
                }
            } else if ((appLaunchCount >= 1) && (playCount >= 10)) {
                shouldShowReminder = true;
            }
        }
        return shouldShowReminder;
    }

    /**
     * Stops counting at the active threshold, so after doRemindLater the count restarts from 0 and
     * rises to at most 50 instead of 10.
     */
    public static void incrementPlayCount() {
        if (!hasRated && !declinedToRate) {
            if (!remindLater && playCount < 10) {
                playCount++;
            } else if (remindLater && playCount < 50) {
                playCount++;
            }
        }
    }

    /**
     * Counts a launch only once the play threshold is met, so the reminder can appear no earlier
     * than the launch after the 10th (or 50th) play.
     */
    public static void incrementLaunchCountIfNeeded() {
        if (!hasRated && !declinedToRate) {
            if (!remindLater && playCount >= 10) {
                appLaunchCount++;
            } else if (remindLater && playCount >= 50) {
                appLaunchCount++;
            }
        }
    }

    /**
     * Resets both counters, so the longer 50-play cycle starts from zero.
     */
    public static void doRemindLater() {
        hasRated = false;
        remindLater = true;
        appLaunchCount = 0;
        playCount = 0;
    }

    /**
     * Once declinedToRate is set, the counters and the reminder check all stop, because each one
     * guards on it. playCount is left as it is.
     */
    public static void setDeclinedToRate() {
        hasRated = false;
        declinedToRate = true;
        remindLater = false;
        appLaunchCount = 0;
    }

    /**
     * Clears the decline and remind-later flags; hasRated alone now disables counting and the
     * reminder.
     */
    public static void setRated() {
        hasRated = true;
        declinedToRate = false;
        remindLater = false;
        appLaunchCount = 0;
    }

    public static void theyAgreedLocationTerms() {
        agreedLocationTerms = true;
    }

    public static boolean agreedLocationTerms() {
        return agreedLocationTerms;
    }

    public static boolean isNotToShowWiFiDialog() {
        return notToShowWiFiDialog;
    }

    public static void setNotToShowWiFiDialog(boolean flag) {
        notToShowWiFiDialog = flag;
    }

    public static boolean isNotToShowWiFiDialogForObject() {
        return notToShowWiFiDialogForObject;
    }

    public static boolean isMarketingDialogWasAnswered() {
        return marketingDialogWasAnswered;
    }

    public static boolean isAgreeMarketingEvents() {
        return agreeMarketingEvents;
    }

    public static void setAgreeMarketingEvents(boolean agree) {
        agreeMarketingEvents = agree;
    }

    public static void setWatchedFloatingButtonTutorial(boolean watchedFloatingButtonTutorial) {
        CustomPreferenceManager.watchedFloatingButtonTutorial = watchedFloatingButtonTutorial;
    }

    public static void setWatchedFirstVideoPlayerTutorial(boolean watchedFirstVideoPlayerTutorial) {
        CustomPreferenceManager.watchedFirstVideoPlayerTutorial = watchedFirstVideoPlayerTutorial;
    }

    public static void setWatchedSecondVideoPlayerTutorial(boolean watchedSecondVideoPlayerTutorial) {
        CustomPreferenceManager.watchedSecondVideoPlayerTutorial = watchedSecondVideoPlayerTutorial;
    }

    /**
     * Each of these three returns the inverse of its stored watched flag, so a fresh install (all
     * false after refresh) shows every tutorial.
     */
    public static boolean isNeedToShowFloatingButtonTutorial() {
        return !watchedFloatingButtonTutorial;
    }

    public static boolean isNeedToShowFirstVideoPlayerTutorial() {
        return !watchedFirstVideoPlayerTutorial;
    }

    public static boolean isNeedToShowSecondVideoPlayerTutorial() {
        return !watchedSecondVideoPlayerTutorial;
    }

    public static boolean isDelaySendToServerAgreeMarketingFlag() {
        return delaySendToServerAgreeMarketingFlag;
    }

    public static void setDelaySendToServerAgreeMarketingFlag(boolean flag) {
        delaySendToServerAgreeMarketingFlag = flag;
    }

    public static void setMarketingDialogWasAnswered(boolean answered) {
        marketingDialogWasAnswered = answered;
    }

    public static void setNotToShowWiFiDialogForObject(boolean flag) {
        notToShowWiFiDialogForObject = flag;
    }

    public static long getTimeAgreedTerms() {
        return timeAgreedTerms;
    }

    public static int getAcceptedVersionTOS() {
        return tosVersion;
    }

    public static int getAcceptedVersionPP() {
        return ppVersion;
    }

    /**
     * Sends the marketing choice as a device-config request and, when signed in, as a user-config
     * request too. Both are enqueued at once and neither waits for the other. Either result
     * runnable may be null and is then skipped.
     */
    public static void queryToChangeAgreeMarketingEvents(Context appContext, final boolean agree, final Video360RestV2Service service, final Runnable negativeResultCallback, final Runnable positiveResultCallback) {
        boolean isSignedIn = SyncSignInState.INSTANCE.isSignedIn();
        Timber.i("setAgreeMarketingEvents isUserSignedIn " + isSignedIn);

        // Forwards the request outcome to the caller's runnables; onError also logs the message.
        IConfigCallback callback = new IConfigCallback() {
            @Override
            public void onSuccess() {
                if (positiveResultCallback != null) {
                    positiveResultCallback.run();
                }
            }

            @Override
            public void onError(String error) {
                Timber.e("queryToChangeAgreeMarketingEvents callback onError " + error);
                if (negativeResultCallback != null) {
                    negativeResultCallback.run();
                }
            }
        };

        // Used for the device request when signed in, so its outcome only logs errors and never
        // reaches the caller's runnables.
        IConfigCallback callbackDefault = new IConfigCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String error) {
                Timber.e("queryToChangeAgreeMarketingEvents doNothingCallback onError " + error);
            }
        };

        // When signed in, the user config request drives the result callbacks
        updateDeviceConfig(appContext, agree, service, (isSignedIn) ? callbackDefault : callback);

        if (isSignedIn) {
            updateUserConfig(agree, service, callback);
        }
    }

    /**
     * Local state changes only on a successful response: the chosen value is stored, the dialog is
     * marked answered, the delay flag is cleared, and everything is committed with appContext.
     */
    private static void updateDeviceConfig(final Context appContext, final boolean agree, final Video360RestV2Service service, final IConfigCallback callback) {
        // The guid and the message id are read at call time from the application header config and
        // from NetworkMonitor.
        final String guid = Video360Application.getApplication().getVideo360HeaderConfig().getGuid();
        final boolean isMarketingConsent = agree;
        final String firebaseMessageId = NetworkMonitor.INSTANCE.getFirebaseMessageId();

        Call<ResponseBody> deviceConfigCall = service.registerMsgId(guid, isMarketingConsent, firebaseMessageId);

        deviceConfigCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A successful response on a call that has been canceled is handled as a failure.
                if (response.isSuccessful() && !call.isCanceled()) {
                    setAgreeMarketingEvents(agree);
                    setMarketingDialogWasAnswered(true);
                    setDelaySendToServerAgreeMarketingFlag(false);
                    commit(appContext);
                    Timber.i("updateDeviceConfig agreeMarketingEvents is " + agree);
                    callback.onSuccess();
                } else {
                    try {
                        callback.onError("updateDeviceConfig AgreeMarketingEvents: Response is not Successful: " + response.errorBody().string());
                    } catch (IOException ignore) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError("updateDeviceConfig AgreeMarketingEvents: Response Failure: " + t.getMessage());
            }
        });
    }

    /**
     * Sends only the agree value in a NotificationBroadcastBody. Unlike updateDeviceConfig, it
     * leaves local preferences untouched.
     */
    private static void updateUserConfig(final boolean agree, final Video360RestV2Service service, final IConfigCallback callback) {
        NotificationBroadcastBody body = new NotificationBroadcastBody(agree);

        Call<ResponseBody> userConfigCall = service.updateUserConfigMarketingInfo(body);

        userConfigCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful() && !call.isCanceled()) {
                    Timber.i("updateUserConfig agreeMarketingEvents is " + agree);
                    callback.onSuccess();
                } else {
                    try {
                        callback.onError("updateUserConfig AgreeMarketingEvents: Response is not Successful: " + response.errorBody().string());
                    } catch (IOException ignore) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError("updateUserConfig AgreeMarketingEvents: Response Failure: " + t.getMessage());
            }
        });
    }

    /**
     * Builds the body from the current static values, so it should run after theyAgreed has set
     * the versions and the time. The outcome is only logged and the request is not retried.
     */
    public static void updateUserConfigAgreements() {
        Video360RestV2Service service = Video360Application.getApplication().getVideo360RestV2Service();
        final AgreementsBody agreements = new AgreementsBody(CustomPreferenceManager.agreedToTerms, tosVersion, agreedToTerms, ppVersion, timeAgreedTerms);
        Timber.i("LegalTerms updateUserConfigAgreements agreedToTerms = " + CustomPreferenceManager.agreedToTerms +
                ", timeAgreedTerms = " + timeAgreedTerms + ", timestamp = " + agreements.getTimestamp() +
                ", tosVersion = " + tosVersion + ", ppVersion = " + ppVersion);
        Call<ResponseBody> call = service.updateUserConfigAgreements(agreements);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful() && !call.isCanceled()) {
                    Timber.i("LegalTerms updateUserConfigAgreements: response successful");
                } else {
                    try {
                        Timber.e("LegalTerms updateUserConfigAgreements : Response is not Successful: " + response.errorBody().string());
                    } catch (IOException ignore) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Timber.e("LegalTerms updateUserConfigAgreements : Response Failure: " + t.getMessage());
            }
        });
    }

    /**
     * If either version reported by the application is -1, both stored versions keep their
     * previous values; they are updated only as a pair.
     */
    private static void setPoliciesVersions() {
        int actualVersionTOS = Video360Application.getApplication().getActualVersionTOS();
        int actualVersionPP = Video360Application.getApplication().getActualVersionPP();
        String logCat = "setPoliciesVersions: actualVersionTOS = " + actualVersionTOS + ", actualVersionPP = " + actualVersionPP;
        Timber.d(logCat);
        if (actualVersionTOS != -1 && actualVersionPP != -1) {
            tosVersion = actualVersionTOS;
            ppVersion = actualVersionPP;
        }
    }

    /**
     * Returns the watched flag itself, unlike the tutorial checks, which return its inverse.
     */
    public static boolean isPromoVideoShown() {
        return watchedPromoVideo;
    }

    public static void setWatchedPromoVideo(boolean flag) {
        CustomPreferenceManager.watchedPromoVideo = flag;
    }

    public static int getApplicationColorScheme() {
        return applicationColorScheme;
    }

    public static void setApplicationColorScheme(int colorScheme) {
        CustomPreferenceManager.applicationColorScheme = colorScheme;
    }

    /**
     * Gets the outcome of one config request, with onError carrying a readable message built from
     * the error body or the failure.
     */
    interface IConfigCallback {
        void onSuccess();

        void onError(String err);
    }
}
