/*
 * Mutable static settings shared across the package: version and platform strings, server URLs
 * built from protocol and host, Timer periods in milliseconds, and topic names that tag each
 * collected value.
 */
package io.alteno.vrtigoandroidlibrary;

class Constants {
    public static String PROTOCOL = "https://";
    public static String RUNTIME_VR_PLATFORM = "native_android";
    public static String SDK_VERSION = "0.10.5";

    public static String SERVER_ADDR = "collector.example";
    public static String THUMBSUP_SERVER_ADDR = "collector.example";
    /**
     * Built once at class initialization, so a later change to SERVER_ADDR does not rebuild this
     * URL; it must be reassigned directly.
     */
    public static String ENDPOINT_URL = PROTOCOL + SERVER_ADDR + "/update";
    public static String THUMBSUP_URL = PROTOCOL + THUMBSUP_SERVER_ADDR + "/thumbsup";
    /**
     * Pose is sampled every 200 ms (five per second) and hardware every 10000 ms.
     */
    public static long POSE_SAMPLING_FREQUENCY = 200;
    public static long HARDWARE_SAMPLING_FREQUENCY = 10000;
    public static float POST_TIMEOUT = 10.0f;
    
    public static String EVENT_TOPIC = "event_native_android";
    public static String POSE_TOPIC = "pose_native_android";
    public static String CONTENT_EVENT_TOPIC = "content_event_native_android";
    public static String SESSION_EVENT_TOPIC = "session_event_native_android";
    public static String PLATFORM_TOPIC = "platform_native_android";
    public static String HARDWARE_TOPIC = "hardware_native_android";

    public static String LOG_TAG = "ALTENO";

    public static String PRODUCT_NAME = "Alteno";
    public static String PRODUCT_DESCRIPTION = "VR Analytics Platform";
}
