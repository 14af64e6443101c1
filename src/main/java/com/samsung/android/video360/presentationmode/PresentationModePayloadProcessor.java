/*
 * Decodes each incoming command string with its JSON data and dispatches it to the matching
 * PresentationModeCommandHandler method. Head positions arrive either as direct X/Y degrees or as
 * a quaternion, which is converted to Euler angles folded into 0–360. Both forms are stored in a
 * reused array and passed on as two floats. A JSON error inside a head-position reader is logged
 * there and the previous angles are sent again. In any other command the error is caught once in
 * process and that command is dropped.
 */
package com.samsung.android.video360.presentationmode;

import androidx.annotation.NonNull;

import com.samsung.android.sensor360.Quaternion;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class PresentationModePayloadProcessor {
    private static final String CMD = "cmd";

    private static final String DATA = "data";

    /** Latest head position: X and Y rotation in degrees. */
    private float[] mHeadPosXYZ = new float[2];

    // quaternion -> euler
    private double[] mEuler = new double[3];

    private final PresentationModeCommandHandler mHandler;

    public PresentationModePayloadProcessor(PresentationModeCommandHandler commandPresentationModeCommandHandler) {
        mHandler = commandPresentationModeCommandHandler;
    }

    /**
     * Extract the HeadPos2 from a JSON payload.
     *
     * @param headPosition Input JSON with head position quaternion data.
     * @param destHeadPosXYZ Output values for the head axis data.
     */
    private void getHeadPos2XYZ(@NonNull JSONObject headPosition, @NonNull float[] destHeadPosXYZ) {
        // Reads qx, qy, qz and qw, and has the Quaternion fill mEuler with three angles in
        // radians. The first angle is kept as Y and the third as X; the second is unused. Negative
        // angles get 360 added, so -0.5236 rad is -30 degrees and becomes 330.
        if (headPosition != null) {
            try {
                Quaternion q = new Quaternion((float)headPosition.getDouble("qx"),
                        (float)headPosition.getDouble("qy"),
                        (float)headPosition.getDouble("qz"),
                        (float)headPosition.getDouble("qw"));
                q.getAsHeadingAttitudeBank(mEuler);

                // Convert to degress, then to 0-360 range
                double attd = Math.toDegrees(mEuler[0]);
                attd = attd < 0.0 ? attd + 180.0 + 180.0 : attd;

                // Convert to degress, then to 0-360 range
                double bankd = Math.toDegrees(mEuler[2]);
                bankd = bankd < 0.0 ? bankd + 180.0 + 180.0 : bankd;

                // Save with deg data: attitude = Y rotation and bank = X rotation
                destHeadPosXYZ[0] = (float) bankd;
                destHeadPosXYZ[1] = (float) attd;
            } catch (JSONException e) {
                Timber.e("getHeadPos2XYZ(): Invalid value " + headPosition);
            }
        }
    }

    /**
     * Extract the HeadPos from a JSON payload.
     *
     * @param headPosition Input JSON with head position data.
     * @param destHeadPosXYZ Output values for the head axis data.
     */
    private void getHeadPosXYZ(@NonNull JSONObject headPosition, @NonNull float[] destHeadPosXYZ) {
        if (headPosition != null) {
            try {
                // Values are used as sent, with no range folding; negatives are rejected later by
                // doHandleHeadPosition.
                destHeadPosXYZ[0] = (float)headPosition.getDouble("rx");
                destHeadPosXYZ[1] = (float)headPosition.getDouble("ry");
            } catch (JSONException e) {
                Timber.e("getHeadPos2XYZ(): Invalid value " + headPosition);
            }
        }
    }

    public void process(@NonNull String cmd, JSONObject data) {
        try {
            PresentationModeCommand command = PresentationModeCommand.getByValue(cmd);

            // Head-position commands are left out of this log line; doHandleHeadPosition logs each
            // one instead.
            if (command != PresentationModeCommand.HEAD_POS && command != PresentationModeCommand.HEAD_POS2) {
                Timber.d("process: command: " + command + " data: " + data);
            }

            long position;
            switch (command) {
                case HAND_POS: {
                    mHandler.doHandleHandPos(data);
                    break;
                }
                case HEAD_POS: {
                    // On a JSON error the array keeps its previous contents, so the last angles
                    // are sent again (0, 0 before any valid payload).
                    getHeadPosXYZ(data, mHeadPosXYZ);
                    mHandler.doHandleHeadPosition(mHeadPosXYZ[0], mHeadPosXYZ[1]);
                    break;
                }
                case HEAD_POS2: {
                    getHeadPos2XYZ(data, mHeadPosXYZ);
                    mHandler.doHandleHeadPosition(mHeadPosXYZ[0], mHeadPosXYZ[1]);
                    break;
                }
                case LOAD_AND_PLAY: {
                    // Null data is passed through as is; doHandleLoadPlay checks it and logs an
                    // error.
                    mHandler.doHandleLoadPlay(data);
                    break;
                }
                case LOOP: {
                    if (data != null) {
                        // getBoolean throws when "looping" is missing or not convertible, so the
                        // command goes to the catch below and nothing is posted.
                        boolean loopVal = data.getBoolean("looping");
                        mHandler.doHandleLooping(loopVal);
                    }
                    break;
                }
                case PLAY: {
                    mHandler.doHandlePlay();
                    break;
                }
                case PAUSE: {
                    mHandler.doHandlePause();
                    break;
                }
                case PLAYLIST: {
                    // Playlists are ignored.
                    break;
                }
                case SEEK_TO: {
                    if (data != null) {
                        // getLong likewise throws on a missing position. The value is passed on in
                        // the sender's units.
                        position = data.getLong("position");
                        mHandler.doHandleSeekTo(position);
                    }
                    break;
                }
                case STOP: {
                    mHandler.doHandleStop();
                    break;
                }
                default:
                    Timber.e("process: Unsupported command " + command + ". Data string " + data);
                    break;
            }
        } catch (JSONException e) {
            Timber.e(e, "process: ");
        }
    }
}
