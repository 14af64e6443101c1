/*
 * Mutable per-session record. String fields start empty rather than null, and each instance draws
 * a random UUID and stamps its creation time in epoch milliseconds.
 */
package io.alteno.vrtigoandroidlibrary;

import java.util.UUID;

class SessionInfo {

    // Fixed ones (per-session configuration)
    public String secret_key;
    public Boolean thumbsUp = false;
    public String platform = Constants.RUNTIME_VR_PLATFORM;
    public String tz = "";
    public String user_id = "";
    public String guid = UUID.randomUUID().toString();
    public String cid = "";
    public String iid = "";
    public String device = "";
    public String app_id = "";
    public long initialSessionTime;

    public SessionInfo() {
        this.initialSessionTime = System.currentTimeMillis();
    }
}
