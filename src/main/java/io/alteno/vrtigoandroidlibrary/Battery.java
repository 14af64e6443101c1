/*
 * Holds a static battery snapshot. setContext registers a receiver for battery-change broadcasts
 * and immediately feeds it the intent that registration returns, so level and temperature are
 * filled before the first read. Later broadcasts refresh the values, and the getters return the
 * last stored ones.
 */
package io.alteno.vrtigoandroidlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

class Battery {

    public static float level;
    public static float temperature;
    public static BatteryReceiver batteryReceiver;
    public static Intent batteryStatus;

    public static class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            setLevel(intent);
            setTemperature(intent);
            // Runs on the ui thread, so the most processing
            // Should be done in the background via an async task
        }
    }

    public static void setContext(Context context) {
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();
        batteryStatus = context.registerReceiver(batteryReceiver, iFilter);
        // For a battery-change filter, registerReceiver returns the current sticky intent; passing
        // it here sets the initial values without waiting for a broadcast.
        batteryReceiver.onReceive(context, batteryStatus);
    }

    public static float getLevel() {
        return level;
    }
    public static float getTemperature() {
        return temperature;
    }

    private static void setLevel(Intent batteryStatus) {
        int i_level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int i_scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // For example, level 45 and scale 100 give 0.45; if both extras are absent, -1 / -1 gives
        // 1.0.
        level = (float) i_level / (float) i_scale;
    }

    private static void setTemperature(Intent batteryStatus) {
        int i_temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        // The extra is in tenths of a degree Celsius, so 312 becomes 31.2; an absent extra gives
        // -0.1.
        temperature = (float) i_temperature / 10;
    }

}
