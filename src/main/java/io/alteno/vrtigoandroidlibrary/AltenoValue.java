/*
 * Captures one value with its session context (timezone, ids, device, session-relative time) at
 * construction and renders it as a single CSV row kept in csv. Context fields that are missing
 * stay empty or zero, so each row has the same thirteen columns.
 */
package io.alteno.vrtigoandroidlibrary;

import android.util.Log;

class AltenoValue<T> {
    private String type = "";
    private String tz = "";
    private long ts = 0;
    private String metric = "";
    private long sts = 0;
    private String sid = "";
    private String cid = "";
    private String iid = "";
    private long cts = 0;
    private String user_id = "";
    private String app_id = "";
    private String device = "";
    private T value;
    public String csv = "";

    AltenoValue(String vType, String vMetric, T vValue, SessionInfo info, long customTs) {
        if (info != null) {
            if (info.tz != null) this.tz = info.tz;
            if (info.app_id != null) this.app_id = info.app_id;
            if (info.user_id != null) this.user_id = info.user_id;
            if (info.device != null) this.device = info.device;
            // sts is milliseconds elapsed since the session began; for example, a start of 1000
            // and a current time of 4500 give 3500. With no positive start time it stays 0.
            if (info.initialSessionTime > 0) this.sts = System.currentTimeMillis() - info.initialSessionTime;
            if (info.guid != null) this.sid = info.guid;
            if (info.cid != null) this.cid = info.cid;
            if (info.iid != null) this.iid = info.iid;
        }
        if (vType != null) {
            this.type = vType;
        }
        // ts is always the capture time, while cts keeps whatever the caller passed.
        this.ts = System.currentTimeMillis();
        if (vMetric != null) this.metric = vMetric;
        cts = customTs;

        // When the value is null it is never stored and csv stays empty, so toCSV runs only once
        // value is set.
        if (vValue == null || vValue.toString() == null) {
            Log.w(Constants.LOG_TAG, "value is null, should not happen", new Exception());
        } else {

            this.value = vValue;
            if (this.value == null || this.value.toString() == null) {
                Log.w(Constants.LOG_TAG, "this.value is null, should not happen", new Exception());
            } else {
                csv = toCSV(); // generate for value as simple string
            }
        }
    }

    /**
     * Text columns are quoted, and ts, sts and cts are bare numbers; the trailing newline lets
     * rows be appended one after another.
     */
    public String toCSV() {
        return "\"" + value.toString() + "\",\"" +
                type + "\",\"" +
                tz + "\"," +
                ts + ",\"" + metric + "\"," +
                sts + ",\"" +
                sid + "\",\"" +
                cid + "\"," +
                cts + ",\"" +
                user_id + "\",\"" +
                app_id + "\",\"" +
                iid + "\",\"" +
                device + "\"\n";
    }
}
