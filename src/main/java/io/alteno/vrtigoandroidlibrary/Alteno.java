package io.alteno.vrtigoandroidlibrary;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/*
 * Main class of the Alteno plugin
 * 
 */
public class Alteno {

    // == Sampling ==
    private Pose poseSampler;                   // An instance of the user's pose sampler
    /**
     * Recreated on each startCollecting, because a cancelled Timer cannot accept new tasks.
     */
    private Timer backgroundTimer;              // Timer to sample the pose data

    // == Session Data ==
    private SessionInfo sessionInfo = new SessionInfo();
    private Boolean verboseEnabled = false;     // Default is verbose off
    private Boolean collectingData = false;     // Transmit data to Alteno flag

    // == Timing Data ==
    private long initialDataCollectionTime = System.currentTimeMillis();
    /**
     * Content playback position, in ms, at which collection last started.
     */
    private long baselineCts = 0;
    private long currentCts = 0;

    // == Data ==
    AltenoUserData userData = new AltenoUserData();

    // == Thread Handler ==
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Custom handler to grab the thumbs up and set
            // appropriate vars
            Bundle bundle = msg.getData();
            String message = bundle.getString("message");
            // Only this exact server reply enables submission; any other non-empty reply clears
            // thumbsUp.
            if (message != null && message.equals("\uD83D\uDC4D")) {
                if (verboseEnabled) {
                    Log.d(Constants.LOG_TAG, "Got the thumbs up, proceed...");
                }
                if (sessionInfo != null) {
                    sessionInfo.thumbsUp = true;
                }
            }
            else {
                if (verboseEnabled) {
                    Log.d(Constants.LOG_TAG, "Did not get a thumbs up...");
                }
                if (sessionInfo != null) {
                    sessionInfo.thumbsUp = false;
                }
            }
        }
    };

    // == Threads ==
    Thread thumbsUpRequest = new Thread(new Runnable() {
        //  Thread to request and get the thumbs up when the object
        //  is instantiated
        @Override
        public void run() {
            if (verboseEnabled) {
                Log.d(Constants.LOG_TAG, "Asking server for thumbs up...");
            }

            HttpURLConnection conn = null;
            try {
                URL url = new URL(Constants.THUMBSUP_URL);
                // No timeout is set on this connection.
                conn = (HttpURLConnection) url.openConnection();

                conn.setRequestProperty("X-ALTENO-SDK-VERSION", Constants.SDK_VERSION);

                InputStream in = new BufferedInputStream(conn.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

                String line;
                StringBuilder result = new StringBuilder();
                while((line = reader.readLine()) != null) {
                    result.append(line);
                }
                String response = result.toString();
                // Send the thumbs up / no thumbs up to handler
                threadMsg(response);

            } catch (MalformedURLException error) {
                error.printStackTrace();
            } catch (Exception error) {
                error.printStackTrace();
            } finally {
                // Runs on every path, so the connection is released even when the request fails.
                if (conn != null) conn.disconnect();
            }
        }

        private void threadMsg(String msg) {

            // Empty replies send no message, so thumbsUp keeps its previous value, false by
            // default.
            if (msg == null || msg.equals("")){
                return;
            }

            Message msgObj = handler.obtainMessage();
            Bundle b = new Bundle();
            b.putString("message", msg);
            msgObj.setData(b);
            handler.sendMessage(msgObj);
        }
    });

    // == Context ==
    Context cxt = null;

    // == Public Functions ==

    /**
     * Points the collector at another server, such as one on this machine ("http://127.0.0.1:8080");
     * call it before the first instance is made.
     */
    public static void setServerUrl(String serverUrl) {
        Constants.ENDPOINT_URL = serverUrl + "/update";
        Constants.THUMBSUP_URL = serverUrl + "/thumbsup";
    }

    public Alteno(Context cxt, Pose poseSampler) {    // Main constructor;

        // This should be the first function invoked or preceding any
        // others.  Without this, nothing should work

        this.cxt = cxt;
        // Time zone and device are set before the first events, so every queued value carries
        // them.
        setSessionTimeZone();
        setSessionDevice();
        // Queued both on the event topic and the session topic.
        sendEvent("session_start");
        userData.Add(Constants.SESSION_EVENT_TOPIC, "event", "session_start", sessionInfo, 0);
        sendPlatform(Constants.RUNTIME_VR_PLATFORM);
        // Assigned after the first events; sampling only uses it once startCollecting runs.
        this.poseSampler = poseSampler;

        // Start battery check
        // setContext will register a receiver and then
        // send a response to that same receiver to trigger
        // the setting of the initial values
        Battery.setContext(cxt);

        // Online status
        Boolean online = isDeviceOnline(cxt);

        // Set SSAID
        sendSSAID(cxt);

        // Only ask for thumbs up if the device is online
        if (online) {
            // Do this last in case there is spotty connectivity
            thumbsUpRequest.start();
        }
    }

    /**
     * Playback position is the baseline plus the time elapsed since collection started: for
     * example, baseline 5000 and 2000 ms elapsed gives 7000. When collection is off, the last
     * value is returned unchanged.
     */
    private long getCurrentCts() {
        // This function is called background threads
        // based on current baseline timestamp to locally track
        // current playback position

        // Additionally, there is a race condition at start and end
        // for the small amount of time that data collection is stopped
        // should we try to send data points during that time (we should
        // not even try to, but no harm if we do) we need to ensure we
        // just show the static position of playback at that time
        if (collectingData) {
            currentCts = ((System.currentTimeMillis() - initialDataCollectionTime) + baselineCts);
        }
        return currentCts;
    }

    private Boolean isDeviceOnline(Context cxt) {
        OnlineStatus onlineCheck = new OnlineStatus();
        return onlineCheck.OnlineCheck(cxt);
    }

    private void sendSSAID(Context cxt) {
        String SSAID = "";
        if (cxt != null) {
            // May return null, and then no set_ssaid value is queued.
            SSAID = Settings.Secure.getString(cxt.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (SSAID != null) {
            // In this static approach, it's forced to be an event data
            // type so we attach it there (instead of in the session info)
            userData.Add(Constants.SESSION_EVENT_TOPIC, "set_ssaid", SSAID, sessionInfo, 0);
        }
    }

    private void setSessionDevice() {
        String device = Build.MODEL;
        if (sessionInfo != null && device != null) {
            sessionInfo.device = device;
        }
    }

    private void setSessionTimeZone() {
        String tz = TimeZones.getSessionTZ();
        if (sessionInfo != null) {
            sessionInfo.tz = tz;
        }
    }

    /**
     * Sets the collecting flag before the baseline, so samples taken in between still use the
     * previous baseline.
     */
    private void startCollecting(String cid, long baseline_cts) {

        // Battery
        TimerTask battery = new TimerTask() {
            @Override
            public void run() {
                // Send battery level and temperature
                userData.Add(Constants.HARDWARE_TOPIC, "battery_temperature", Battery.getTemperature(), sessionInfo, getCurrentCts());
                userData.Add(Constants.HARDWARE_TOPIC, "battery_level", Battery.getLevel(), sessionInfo, getCurrentCts());

                if (verboseEnabled) {
                    Log.d(Constants.LOG_TAG, "Battery Level: " + Battery.getLevel());
                    Log.d(Constants.LOG_TAG, "Battery Temperature: " + Battery.getTemperature());
                }
            }
        };


        // Add Euler angles to data list
        TimerTask sampleTask = new TimerTask() {
            @Override
            public void run() {
                // poseSampler must be non-null, or the timer thread throws on its first run.
                String pose = poseSampler.getCurrentPoseEulerAngles().csv;
                userData.Add(Constants.POSE_TOPIC, "euler_angle", pose, sessionInfo, getCurrentCts());
            }
        };

        // Set the flag for data collection

        collectingData = true;


        // A null cid skips the baseline reset, and then the timing continues from the previous
        // start.
        if (sessionInfo != null && cid != null) {
            Log.d(Constants.LOG_TAG, "Setting content id: " + cid);
            sessionInfo.cid = cid;

            // Set the baseline timestamp
            this.baselineCts = baseline_cts;
            // Set the initial time
            this.initialDataCollectionTime = System.currentTimeMillis();
            sendEvent("tracking_enabled");
            sendEvent("content_baseline_timestamp_set");
        }
        // Start background timer for pose tracking and battery status
        try {
            // Both tasks first run immediately, with a delay of 0.
            if (backgroundTimer != null) {
                backgroundTimer.cancel();
            }
            backgroundTimer = new Timer();
            backgroundTimer.scheduleAtFixedRate(battery, 0, Constants.HARDWARE_SAMPLING_FREQUENCY);
            backgroundTimer.scheduleAtFixedRate(sampleTask, 0, Constants.POSE_SAMPLING_FREQUENCY);
        }  catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * wipeAll is true only from stop; pause-style calls keep cid and baseline so they can resume.
     */
    private void stopCollecting(Boolean wipeAll) {
        if (verboseEnabled) {
            Log.d(Constants.LOG_TAG, "Turning Alteno data collection off");
        }
        // Queued while the flag is still set, so it carries a live timestamp.
        sendEvent("tracking_disabled");

        // Set the flag to off
        this.collectingData = false;

        if (wipeAll) {
            // Set the content id to null and set the
            // baseline timestamp to 0
            if (sessionInfo != null) {
                Log.d(Constants.LOG_TAG, "Setting content id to empty");
                sessionInfo.cid = "";
            }
            this.baselineCts = 0;
        }

        // Cancel the timer if it exists
        if (backgroundTimer != null) {
            backgroundTimer.cancel();
        }


    }

    public void bufferBegin() {
        userData.Add(Constants.CONTENT_EVENT_TOPIC, "event", "content_buffer_begin", sessionInfo, getCurrentCts());
        // The event is queued before stopping, so its timestamp is the live position.
        stopCollecting(false);
    }

    public void bufferEnd(long bufferCts) {
        // Restarts with the position given by the player; the event that follows reflects it.
        startCollecting(sessionInfo.cid, bufferCts);
        userData.Add(Constants.CONTENT_EVENT_TOPIC, "event", "content_buffer_end", sessionInfo, getCurrentCts());
    }

    public void onPause() {

        if (verboseEnabled) {
            Log.d(Constants.LOG_TAG, "alteno.onPause() triggered");
        }

        // This function is called when the main activity is paused
        // We need to send a session level pause event along with
        // stopping local data tracking
        sendEvent("session_pause");
        userData.Add(Constants.SESSION_EVENT_TOPIC, "event", "session_pause", sessionInfo, getCurrentCts());
        stopCollecting(false);
    }

    public void pause() {
        userData.Add(Constants.CONTENT_EVENT_TOPIC, "event", "content_pause", sessionInfo, getCurrentCts());
        stopCollecting(false);
    }

    public void seekBegin() {
        userData.Add(Constants.CONTENT_EVENT_TOPIC, "event", "content_seek_begin", sessionInfo, getCurrentCts());
        stopCollecting(false);
    }

    public void seekEnd(long seekCts) {
        startCollecting(sessionInfo.cid, seekCts);
        userData.Add(Constants.CONTENT_EVENT_TOPIC, "event", "content_seek_end", sessionInfo, getCurrentCts());
    }

    public void sendEvent(String event) {
        userData.Add(Constants.EVENT_TOPIC, "event", event, sessionInfo, getCurrentCts());
    }

    void sendPlatform(String platform) {
        userData.Add(Constants.EVENT_TOPIC, "platform", platform, sessionInfo, getCurrentCts());
    }

    public void setAppId(String appId) {
        if (sessionInfo != null && appId != null) {
            sessionInfo.app_id = appId;
        }
    }

    public void setSecretKey(String secretKey) {
        if (sessionInfo != null && secretKey != null) {
            sessionInfo.secret_key = secretKey;
        }
    }

    public void setUserGuid(String guid) {
        if (sessionInfo != null && guid != null) {
            // A guid is only recorded once a user id is set.
            if (sessionInfo.user_id == null || sessionInfo.user_id.equals("")) {
                Log.d(Constants.LOG_TAG, "You must call alteno.setUserId() before calling alteno.setUserGuid()");
            }
            else {
                // A cts of 0 marks session-level values that are not tied to playback.
                userData.Add(Constants.SESSION_EVENT_TOPIC, "set_guid", guid, sessionInfo, 0);
            }
        }
    }

    public void setUserId(String userId) {
        if (sessionInfo != null && userId != null) {
            sessionInfo.user_id = userId;
        }
    }

    public void start(String cid, long baseline_cts) {
        startCollecting(cid, baseline_cts);
        // Uses the given baseline directly instead of the computed position.
        userData.Add(Constants.CONTENT_EVENT_TOPIC, "event", "content_start", sessionInfo, baseline_cts);
    }

    public void stop() {
        userData.Add(Constants.CONTENT_EVENT_TOPIC, "event", "content_stop", sessionInfo, getCurrentCts());
        stopCollecting(true);
    }

    /**
     * Sends only after the server has approved and when something is queued.
     */
    public void submit() {
        // Guard for zero elements
        if (verboseEnabled) {
            if (userData.data.size() == 0) {
                Log.d(Constants.LOG_TAG, "Zero elements collected, NOT attempting send");
            }
        }

        // Without approval the queued data stays in memory and keeps growing.
        if (!sessionInfo.thumbsUp) {
            if (verboseEnabled) {
                Log.d(Constants.LOG_TAG, "No thumbs up received, so not submitting data");
            }
            return;
        }

        if (verboseEnabled) {
            if (userData.data.size() > 0) {
                Log.d(Constants.LOG_TAG, "Submitting data to server...");
            }
        }

        if (userData.data.size() > 0) {
            userData.submitToAlteno();
        }
    }

    public void unpause(long baseCts) {
        startCollecting(sessionInfo.cid, baseCts);
        userData.Add(Constants.CONTENT_EVENT_TOPIC, "event", "content_unpause", sessionInfo, getCurrentCts());
    }

    public void verbose(Boolean isVerboseEnabled) {
        if (isVerboseEnabled != null) {
            verboseEnabled = isVerboseEnabled;
        }
    }
}
