package com.samsung.android.video360;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.otto.Bus;

/**
 * Screen form of the camera-manager promotion (the same content as Gear360PromoDialog): download
 * opens the store page of the camera manager app, cancel closes.
 */
public class PromoActivity extends AppCompatActivity {

    Bus mEventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The component has no inject method for this screen; the bus comes from the application.
        mEventBus = Video360Application.getApplication().getEventBus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gear_360_promo);
        ((TextView) findViewById(R.id.msg)).setText(R.string.gear_360_promo_message_new);
        // Cancel closes the screen without opening anything.
        findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView okButton = findViewById(R.id.ok_button);
        okButton.setText(R.string.download);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market scheme opens the store app. When nothing can handle it,
                    // ActivityNotFoundException leads to the web store page instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.samsung.android.gear360manager")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.samsung.android.gear360manager")));
                }
                // Runs after either branch, so the promotion closes once the store is opened.
                finish();
            }
        });
    }
}
