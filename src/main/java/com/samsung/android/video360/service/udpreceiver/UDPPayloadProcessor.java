/*
 * Parses JSON payloads of the form {"cmd": ..., "data": ...} into a UDPCommand and forwards each
 * one to the UDPCommandHandler. For most commands the "data" string is passed on directly. Both
 * head-position commands first decode "data" into the shared two-float buffer and then post its x
 * and y. HEAD_POS uses an "rx=…/ry=…" style string and HEAD_POS2 uses a quaternion converted to
 * degrees. The buffers are instance fields, so concurrent calls to process would share them.
 */
package com.samsung.android.video360.service.udpreceiver;

import androidx.annotation.NonNull;

import com.samsung.android.sensor360.Quaternion;

import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class UDPPayloadProcessor {

    private static final String CMD = "cmd";
    private static final String DATA = "data";
    private final UDPCommandHandler mHandler;
    /**
     * Output of both head-position parsers: index 0 is x, index 1 is y. It is never cleared, so
     * when parsing fails the previous values stay and are posted again.
     */
    private float[] mHeadPosXYZ = new float[2];
    /**
     * Scratch array filled by the quaternion conversion as [heading, attitude, bank] in radians.
     */
    private double[] mEuler = new double[3];

    public UDPPayloadProcessor(UDPCommandHandler handler) {
        mHandler = handler;
    }

    /**
     * Builds a quaternion from qx, qy, qz and qw, then writes bank to x and heading to y, each in
     * degrees wrapped into 0 to 360. A payload that is not JSON is dropped without a log because
     * debug is false. A missing key is caught as a JSONException. In both cases the buffer is left
     * untouched.
     */
    private void getHeadPos2XYZ(@NonNull String data, @NonNull float[] headPos2XY) {
        JSONObject jsonObject = VRMirrorUtil.getJSONObject(data, false);
        if (jsonObject != null) {
            try {
                Quaternion sample = new Quaternion((float) jsonObject.getDouble("qx"),
                        (float) jsonObject.getDouble("qy"),
                        (float) jsonObject.getDouble("qz"),
                        (float) jsonObject.getDouble("qw"));

                sample.getAsHeadingAttitudeBank(mEuler);// Output: [heading, attitude, bank]

                double h = Math.toDegrees(mEuler[0]);// -180 to 180
                // Example: a heading of -30 degrees becomes 330; 0 and positive values are kept as
                // they are.
                double y = h < 0.0 ? h + 180 + 180 : h;// 0 to 360

                double b = Math.toDegrees(mEuler[2]);// -180 to 180
                double x = b < 0.0 ? b + 180 + 180 : b;// 0 to 360

                headPos2XY[0] = (float) x;
                headPos2XY[1] = (float) y;
            } catch (JSONException e) {
                Timber.e("getHeadPos2XYZ(): Invalid value " + data);
            }
        }
    }

    /**
     * Splits on runs of "rx", "ry", "rz", "=" and "/". For "rx=12.5/ry=-40" the tokens are "",
     * "12.5", "-40", so x=12.5 and y=-40. "rx=12.5" alone gives only two tokens and writes
     * nothing.
     */
    private void getHeadPosXYZ(@NonNull String data, @NonNull float[] xyz) {
        try {
            String[] tokens = data.split("(rx|ry|rz|=|/)+");
            if (tokens != null && tokens.length > 2) {
                xyz[0] = Float.parseFloat(tokens[1]);
                xyz[1] = Float.parseFloat(tokens[2]);
            }
        } catch (PatternSyntaxException exception) {
            Timber.e("getHeadPosXYZ(): Invalid pattern " + data);
        } catch (NumberFormatException | NullPointerException exception) {
            Timber.e("getHeadPosXYZ(): Invalid value " + data);
        }
    }

    /**
     * Malformed JSON throws a JSONException that the final catch logs. A payload missing either
     * key is logged and ignored.
     */
    public void process(@NonNull String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (!jsonObject.has(CMD) || !jsonObject.has(DATA)) {
                Timber.e("process: Invalid data:" + data);
                return;
            }

            UDPCommand command = UDPCommand.getByValue(jsonObject.getString(CMD));

            // For some commands we don't want to print the payload completely, since these
            // commands are sent at a high frequency and will quickly fill up the logcat buffer.
            if (command != UDPCommand.HEAD_POS && command != UDPCommand.HEAD_POS2) {
                Timber.d("process: data " + data);
            }

            switch (command) {
                case LOAD_AND_PLAY:
                    mHandler.postLoadAndPlay(jsonObject.getString(DATA));
                    break;
                case LOOP:
                    // Only the string "true", in any case, enables looping; every other value
                    // turns it off.
                    mHandler.postSetLooping(Boolean.parseBoolean(jsonObject.getString(DATA)));
                    break;
                case HAND_POS:
                    mHandler.postHandPosition(jsonObject.getString(DATA));
                    break;
                case HEAD_POS:
                    // HEAD_POS and HEAD_POS2 post whatever the buffer holds after parsing, which
                    // may be the values from an earlier packet.
                    getHeadPosXYZ(jsonObject.getString(DATA), mHeadPosXYZ);
                    mHandler.postHeadPosition(mHeadPosXYZ[0], mHeadPosXYZ[1]);
                    break;
                case HEAD_POS2:
                    getHeadPos2XYZ(jsonObject.getString(DATA), mHeadPosXYZ);
                    mHandler.postHeadPosition(mHeadPosXYZ[0], mHeadPosXYZ[1]);
                    break;
                case PLAY:
                    mHandler.postPlay();
                    break;
                case PAUSE:
                    mHandler.postPause();
                    break;
                case SEEK_TO:
                    // getLong returns -1 for empty or unparsable text, so such a payload, and a
                    // literal -1, never reaches the handler.
                    long seekTo = VRMirrorUtil.getLong(jsonObject.getString(DATA));
                    if (seekTo != -1) {
                        mHandler.postSeekTo(seekTo);
                    }
                    break;
                case STOP:
                    mHandler.postStop();
                    break;
                default:
                    Timber.e("process: Unsupported command " + jsonObject.get(CMD) + ". Data string " + data);
            }
        } catch (JSONException e) {
            Timber.e(e, "process: ");
        }
    }
}
