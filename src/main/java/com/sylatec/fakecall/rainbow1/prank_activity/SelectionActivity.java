/*
 * Runs the main selection screen: a start-edge drawer menu and five tappable views, each given its
 * own listener object that holds this activity, plus two native ad loaders and an interstitial
 * that are set up only when AppConfig.canShowAds allows. onCreate works in a fixed order: bind
 * views, attach listeners, optionally empty the chat_info table, then configure and request the
 * ads. The static flag AppConfig.clearChatHistory is used up here, so one request clears the table
 * once. requestOverlayPermission and onActivityResult share request code 5469, so the overlay
 * settings screen opens again on each return until the permission is granted.
 */
package com.sylatec.fakecall.rainbow1.prank_activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.sylatec.fakecall.rainbow1.R;

import ads.support.g_2;

import database.ChatDatabaseHelper;

import utils.AppConfig;
import helpers.NativeAdHelper;
import helpers.NativeAdLoadedListener;

import app.listeners.NativeAdErrorCallback;
import app.listeners.OpenChatListener;
import app.listeners.OverlayPermissionListener;
import app.listeners.SelectionContinueListener;
import listeners.SelectionNativeAdLoadedListener;
import app.listeners.SelectionNextListener;
import app.listeners.SelectionTapListener;

import q2.l_2;

import app.ads.a5_2;
import app.ads.eq1;
import app.ads.gp1;
import app.ads.jq1;
import app.ads.l2_2;
import app.ads.ps1;
import app.ads.ss1;
import app.ads.t9;
import app.ads.xq1;
import app.ads.yp1;

import t2.k_2;

/**
 * The activity also acts as the drawer's item listener; onCreate registers it on navigationView.
 */
public class SelectionActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ImageView navIcon;
    public ImageView voiceCallIcon;
    public ImageView videoCallIcon;
    public static final int INITIAL_STATE = 0;
    public FrameLayout adContainer;
    public k_2 nativeAd;

    public l_2 interstitialAd;
    /**
     * Created in onCreate even when ads are off; the first loader's NativeAdLoadedListener
     * receives it.
     */
    public NativeAdHelper adHelper;

    @Override
    public final void onBackPressed() {
        // An open drawer takes the first back press and closes, so it takes a second press to
        // leave.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // Back leaves the screen only when no drawer was open.
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The ids below must exist in content_main, because findViewById returns null for a
        // missing id and the setOnClickListener calls that follow would then throw.
        setContentView(R.layout.content_main);
        this.voiceCallIcon = findViewById(R.id.ivVoiceCall);
        this.videoCallIcon = findViewById(R.id.ivVideoCall);
        this.adContainer = findViewById(R.id.container);
        this.drawerLayout = findViewById(R.id.drawer_layout);
        this.navIcon = findViewById(R.id.ivNav);
        this.navigationView = findViewById(R.id.nav_view);
        this.navigationView.setNavigationItemSelectedListener(this);
        
        // Each click target gets a separate listener instance built with this activity, and those
        // listener classes decide what each tap does.
        this.voiceCallIcon.setOnClickListener(new SelectionContinueListener(this));
        
        findViewById(R.id.ivChatNow).setOnClickListener(new SelectionTapListener(this));
        
        this.videoCallIcon.setOnClickListener(new OverlayPermissionListener(this));

        this.navIcon.setOnClickListener(new OpenChatListener(this));
        
        findViewById(R.id.ivSetting).setOnClickListener(new SelectionNextListener(this));
        // Clear the stored chat history once when requested
        if (AppConfig.clearChatHistory) {
            // The flag is reset before the delete, so a later onCreate in the same process skips
            // the wipe, even if the delete throws.
            AppConfig.clearChatHistory = false;
            ChatDatabaseHelper dBHandler = new ChatDatabaseHelper(this);
            dBHandler.db = dBHandler.getWritableDatabase();
            // Passing a null where clause and null arguments deletes every row of chat_info; the
            // handle is stored on the helper's db field and closed right after.
            dBHandler.db.delete("chat_info", null, null);
            dBHandler.db.close();
        }
        this.adHelper = new NativeAdHelper();
        // When canShowAds returns false, both native loaders and the interstitial are skipped, and
        // interstitialAd stays null.
        if (AppConfig.canShowAds(this)) {
            String adUnitId = getResources().getString(R.string.native_ad_unit_id_1);
            // First native ad loader
            yp1 adClient = jq1.j.b;
            t9 adapterCreator = new t9();
            xq1 nativeAdBuilder = (xq1) new eq1(adClient, this, adUnitId, adapterCreator).b(this, false);
            NativeAdLoadedListener loadedListener = new NativeAdLoadedListener(this.adHelper, this);
            // Each builder step has its own try, so a RemoteException goes to g_2 with its message
            // and the later steps still run.
            try {
                nativeAdBuilder.G5(new a5_2(loadedListener));
            } catch (RemoteException e) {
                g_2.o("Failed to add google native ad listener", e);
            }
            // Start native ad videos muted
            q2.s.a_2 videoOptionsBuilder = new q2.s.a_2();
            videoOptionsBuilder.a = true;
            q2.s videoOptions = new q2.s(videoOptionsBuilder);
            t2.d_2.a_2 nativeAdOptionsBuilder = new t2.d_2.a_2();
            nativeAdOptionsBuilder.d = videoOptions;
            t2.d_2 nativeAdOptions = new t2.d_2(nativeAdOptionsBuilder);
            try {
                nativeAdBuilder.i3(new l2_2(nativeAdOptions));
            } catch (RemoteException e) {
                g_2.o("Failed to specify native ad options", e);
            }
            NativeAdErrorCallback eventListener = new NativeAdErrorCallback();
            try {
                nativeAdBuilder.D1(new gp1(eventListener));
            } catch (RemoteException e) {
                g_2.o("Failed to set AdListener.", e);
            }
            q2.d_2 adLoader;
            try {
                adLoader = new q2.d_2(this, nativeAdBuilder.O5());
            } catch (RemoteException e) {
                g_2.n("Failed to build AdLoader.", e);
                // adLoader has no initializer, so the catch must assign it for the null check
                // below to compile.
                adLoader = null;
            }
            ss1 requestBuilder = new ss1();
            requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
            ps1 adRequest = new ps1(requestBuilder);
            // A loader that failed to build loads nothing.
            if (adLoader != null) {
                try {
                    // The request goes through the loader's b field, with a value built by d.e_2.c
                    // from the loader's a field and adRequest.
                    adLoader.b.O2(d.e_2.c(adLoader.a, adRequest));
                } catch (RemoteException e) {
                    g_2.n("Failed to load ad.", e);
                }
            }
            // This is the only place interstitialAd is created: it first gets the
            // interstitial_id_2 string, then b receives a q2.e_2 built from a fresh q2.e_2.a_2.
            this.interstitialAd = new l_2(this);
            this.interstitialAd.d(getString(R.string.interstitial_id_2));
            this.interstitialAd.b(new q2.e_2(new q2.e_2.a_2()));
            // The second loader repeats the first step for step. It differs only in the
            // native_ad_unit_id_2 string and in its loaded listener,
            // SelectionNativeAdLoadedListener, which gets this activity twice instead of adHelper.
            String adUnitId2 = getResources().getString(R.string.native_ad_unit_id_2);
            // Second native ad loader
            yp1 adClient2 = jq1.j.b;
            t9 adapterCreator2 = new t9();
            xq1 nativeAdBuilder2 = (xq1) new eq1(adClient2, this, adUnitId2, adapterCreator2).b(this, false);
            SelectionNativeAdLoadedListener loadedListener2 = new SelectionNativeAdLoadedListener(this, this);
            try {
                nativeAdBuilder2.G5(new a5_2(loadedListener2));
            } catch (RemoteException e2) {
                g_2.o("Failed to add google native ad listener", e2);
            }
            q2.s.a_2 videoOptionsBuilder2 = new q2.s.a_2();
            videoOptionsBuilder2.a = true;
            q2.s videoOptions2 = new q2.s(videoOptionsBuilder2);
            t2.d_2.a_2 nativeAdOptionsBuilder2 = new t2.d_2.a_2();
            nativeAdOptionsBuilder2.d = videoOptions2;
            t2.d_2 nativeAdOptions2 = new t2.d_2(nativeAdOptionsBuilder2);
            try {
                nativeAdBuilder2.i3(new l2_2(nativeAdOptions2));
            } catch (RemoteException e2) {
                g_2.o("Failed to specify native ad options", e2);
            }
            NativeAdErrorCallback errorCallback = new NativeAdErrorCallback();
            try {
                nativeAdBuilder2.D1(new gp1(errorCallback));
            } catch (RemoteException e2) {
                g_2.o("Failed to set AdListener.", e2);
            }
            // Unlike adLoader, this variable starts as null, so its catch needs no assignment.
            q2.d_2 adLoader2 = null;
            try {
                adLoader2 = new q2.d_2(this, nativeAdBuilder2.O5());
            } catch (RemoteException e3) {
                g_2.n("Failed to build AdLoader.", e3);
            }
            ss1 requestBuilder2 = new ss1();
            requestBuilder2.d.add("YOUR_TEST_DEVICE_ID");
            ps1 adRequest2 = new ps1(requestBuilder2);
            if (adLoader2 != null) {
                try {
                    adLoader2.b.O2(d.e_2.c(adLoader2.a, adRequest2));
                } catch (RemoteException e4) {
                    g_2.n("Failed to load ad.", e4);
                }
            }
        } 
    }

    /**
     * Opens the system overlay-permission page for this package only when the permission is
     * missing; code 5469 sends the result back to onActivityResult.
     */
    public final void requestOverlayPermission() {
        if (!Settings.canDrawOverlays(this)) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 5469);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each return without the permission calls requestOverlayPermission again, so the prompt
        // keeps coming back until canDrawOverlays is true.
        if (requestCode == 5469) {
            if (!Settings.canDrawOverlays(this)) {
                requestOverlayPermission();
            }
        }
        if (requestCode == 17326) {
            if (resultCode == RESULT_OK) {
                if (resultCode != RESULT_OK) {
                    Log.d("RESULT_OK  :", "" + resultCode);
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (resultCode != RESULT_CANCELED) {
                    Log.d("RESULT_CANCELED  :", "" + resultCode);
                }
            } else if (resultCode == 1 && resultCode != 1) {
                Log.d("RESULT_IN_APP_FAILED:", "" + resultCode);
            }
        }
    }

    /**
     * The drawer's items open the screens that nothing else starts, and close the drawer.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Class<?> screen;
        // Any id other than the four matched here, including unknown ones, opens PrivacyActivity.
        if (id == R.id.nav_characters) {
            screen = CharacterSelectionActivity.class;
        } else if (id == R.id.nav_voice_call) {
            screen = FbVoiceCallActivity.class;
        } else if (id == R.id.nav_video_call) {
            screen = FbVideoCallActivity.class;
        } else if (id == R.id.nav_system_call) {
            screen = SystemCallActivity.class;
        } else {
            screen = PrivacyActivity.class;
        }
        startActivity(new Intent(this, screen));
        // The drawer closes after the next screen starts, and returning true marks the tapped item
        // as selected.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public final void onDestroy() {
        // selectionScreenShown becomes false only here and in SplashActivity.onResume. Pause and
        // resume both set it true, so it reads true for as long as this screen exists.
        AppConfig.selectionScreenShown = false;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        AppConfig.selectionScreenShown = true;
        super.onPause();
    }

    @Override
    public final void onResume() {
        AppConfig.selectionScreenShown = true;
        super.onResume();
    }
}
