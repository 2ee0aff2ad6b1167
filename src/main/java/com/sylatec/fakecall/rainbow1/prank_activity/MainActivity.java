/*
 * Home screen where the user picks a caller picture and a delay, then starts the simulated call.
 * The static delaySeconds, callType and delayMessage fields are the shared state that startCall
 * reads. applyCharacterImage writes the AppConfig bitmaps that the call screens read when they
 * open. The start button may show an interstitial first, and every path ends in startCall. It
 * either opens the call screen at once or sets an alarm that broadcasts to AppReceiver later, then
 * closes this screen.
 */
package com.sylatec.fakecall.rainbow1.prank_activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sylatec.fakecall.rainbow1.R;
import com.sylatec.fakecall.rainbow1.prank_receiver.AppReceiver;

import app.listeners.AvatarFiveListener;
import app.listeners.AvatarFourListener;
import app.listeners.AvatarOneListener;
import app.listeners.AvatarSixListener;
import app.listeners.AvatarThreeListener;
import app.listeners.AvatarTwoListener;
import app.listeners.Wait10Listener;
import app.listeners.Wait2Listener;
import app.listeners.Wait30Listener;
import app.listeners.Wait5Listener;
import app.listeners.Wait5MinListener;
import app.listeners.Wait60Listener;

import utils.AppConfig;

import ads.AdEventCallback;
import ads.AdFailure;

import q2.l_2;

import java.util.Calendar;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so the values outlive this activity and are shared by every instance. The defaults,
     * a delay of 1 and call type 1, open the video call at once.
     */
    public static int delaySeconds = 1;
    public static int callType = 1;
    public static String delayMessage = "Wait for 2 seconds";
    public PendingIntent alarmIntent;
    public Button startCallButton;
    public FrameLayout container;
    public l_2 interstitialAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);

        startCallButton = findViewById(R.id.btnStartCall);

        container = findViewById(R.id.container);
        // The ad is created only when ads are enabled. Without one, the start button starts the
        // call straight away.
        if (AppConfig.canShowAds(this)) {
            // Created only when AppConfig.canShowAds(this) returns true, so the start button must
            // also handle a null field.
            interstitialAd = new l_2(this);
            interstitialAd.d(getString(R.string.interstitial_id_2));
            q2.e_2.a_2 builder = new q2.e_2.a_2();
            q2.e_2 adRequest = new q2.e_2(builder);
            interstitialAd.b(adRequest);
        }

        findViewById(R.id.ivOne).setOnClickListener(new AvatarOneListener(this));

        findViewById(R.id.ivTwo).setOnClickListener(new AvatarTwoListener(this));

        findViewById(R.id.ivThree).setOnClickListener(new AvatarThreeListener(this));

        findViewById(R.id.ivFour).setOnClickListener(new AvatarFourListener(this));

        findViewById(R.id.ivFive).setOnClickListener(new AvatarFiveListener(this));

        findViewById(R.id.ivSix).setOnClickListener(new AvatarSixListener(this));

        findViewById(R.id.ivNow).setOnClickListener(Wait2Listener.instance);

        findViewById(R.id.ivFiveSec).setOnClickListener(Wait5Listener.instance);

        findViewById(R.id.ivTenSec).setOnClickListener(Wait10Listener.instance);

        findViewById(R.id.ivThirtySecond).setOnClickListener(Wait30Listener.instance);

        findViewById(R.id.ivOneMin).setOnClickListener(Wait60Listener.instance);

        findViewById(R.id.ivFiveMin).setOnClickListener(Wait5MinListener.instance);

        Intent intent = new Intent(this, AppReceiver.class);
        // Built once per onCreate with request code 134 and FLAG_IMMUTABLE. startCall reads it
        // from the activity, so it needs onCreate to have run.
        alarmIntent = PendingIntent.getBroadcast(this, 134, intent, PendingIntent.FLAG_IMMUTABLE);

        startCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no ad object, or one that does not report itself loaded, the call starts at
                // once.
                if (Objects.nonNull(interstitialAd)) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        // Both callbacks start the call, so the call follows whichever of them
                        // fires.
                        interstitialAd.setCallback(new AdEventCallback() {
                            @Override
                            public void onDismissed() {
                                startCall(MainActivity.this);
                            }

                            @Override
                            public void onShowFailed(AdFailure adError) {
                                startCall(MainActivity.this);
                            }
                        });
                    } else {
                        startCall(MainActivity.this);
                    }
                } else {
                    startCall(MainActivity.this);
                }
            }
        });
    }
    /**
     * Static so the ad callbacks and listeners can call it with the activity. It reads the static
     * delay, type and message fields.
     */
    public static void startCall(MainActivity activity) {
        // A delay of 1 starts the call right away; any other value schedules it through the alarm receiver
        if (delaySeconds == 1) {
            Intent intent;
            // Type 2 opens the voice screen. Type 1 and any other value open the video screen.
            if (callType == 2) {
                intent = new Intent(activity, WaVoiceCallActivity.class);
            } else if (callType == 1) {
                intent = new Intent(activity, WaVideoCallActivity.class);
            } else {
                intent = new Intent(activity, WaVideoCallActivity.class);
            }
            // NEW_TASK lets the call screen start in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            // Target time is now plus delaySeconds. A delay of 5 schedules the alarm five seconds
            // from the current wall-clock time.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.SECOND, delaySeconds);
            AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP can wake the device. AlarmManager.set may deliver later than the exact
            // time on newer Android versions.
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), activity.alarmIntent);
            Toast.makeText(activity, delayMessage, Toast.LENGTH_SHORT).show();
            // This screen closes after scheduling, so AppReceiver's broadcast is what brings the
            // call up later.
            activity.finish();
        }
    }

    /**
     * Decodes the chosen resource and stores the same bitmap as both avatar and selected image. If
     * decoding returns null, iv_one is decoded and stored in both fields instead.
     */
    public final void applyCharacterImage(int imageRes) {

        try {
            Bitmap selectedBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), imageRes);
            if (Objects.nonNull(selectedBitmap)) {
                AppConfig.avatarBitmap = selectedBitmap;
                AppConfig.selectedBitmap = selectedBitmap;
            } else {
                Bitmap defaultBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.iv_one);
                AppConfig.avatarBitmap = defaultBitmap;
                AppConfig.selectedBitmap = defaultBitmap;
            }
        } catch (Exception e) {
            // On an exception the AppConfig fields keep their earlier values.
            e.printStackTrace();
        }
    }
}
