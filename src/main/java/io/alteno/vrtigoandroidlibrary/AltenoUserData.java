package io.alteno.vrtigoandroidlibrary;

import android.util.Log;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * In-memory queue of values that is serialized to CSV and posted in the background.
 */
class AltenoUserData {

    public List<AltenoValue> data = new ArrayList<AltenoValue>();
    public String csv;

    /**
     * Always returns the header line, even when nothing is queued.
     */
    private String serialize() {
        // serialize() just returns a CSV string representation of
        // the list of data elements

        // Header
        StringBuilder serialized = new StringBuilder();
        serialized.append("val,type,tz,ts,mt,sts,sid,cid,cts,uid,app,iid,dev\n");

        // 'Snapshot' the list and immediately empty it
        List<AltenoValue> theList = new ArrayList<>(data);
        clear();

        // Elements
        for (AltenoValue d : theList) {
            // Elements with null or empty csv are dropped.
            if (d != null && d.csv != null) {
                if (!d.csv.equals("")) {
                    serialized.append(d.csv);
                }
            }
        }

        return serialized.toString();
    }

    private void submit() {

        // String variable to shepherd data into the thread
        String csv = this.csv;

        // Create Thread
        Thread thread = new Thread(new Runnable() {
            String mCsv = csv;

            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(Constants.ENDPOINT_URL);
                    conn = (HttpURLConnection) url.openConnection();

                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "text/csv");
                    // Length is counted in the same UTF-8 bytes that are written to the body.
                    byte[] body = mCsv.getBytes("UTF-8");
                    conn.setRequestProperty("Content-Length", "" + Integer.toString(body.length));
                    conn.setRequestProperty("X-ALTENO-SDK-VERSION", Constants.SDK_VERSION);

                    conn.setDoOutput(true);

                    Log.d(Constants.LOG_TAG, mCsv);

                    DataOutputStream post = new DataOutputStream(conn.getOutputStream());
                    post.write(body);
                    post.flush();
                    post.close();
                    // Reading the response code completes the request; a failure is only printed,
                    // and the batch is not re-queued.
                    int rc = conn.getResponseCode();
                    Log.d(Constants.LOG_TAG, "Response code from /update: " + String.valueOf(rc));
                    conn.getInputStream();

                } catch (MalformedURLException error) {
                    error.printStackTrace();
                } catch (Exception error) {
                    error.printStackTrace();
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        });
        // Start the thread
        thread.start();
    }

    <T> void Add(String topic, String type, T val, SessionInfo sessionInfo, long cts) {
        // Add Data method used by contained events
        AltenoValue<T> data = new AltenoValue<T>(topic, type, val, sessionInfo, cts);
        this.data.add(data);
    }

    void clear() {
        // Erase internal data element list
        this.data.clear();
    }

    void submitToAlteno() {
        // Call serialize, save output into csv, clear elements and submit
        this.csv = this.serialize();
        // Clears the list again after serialize has already emptied it.
        this.clear();
        this.submit();
    }
}
