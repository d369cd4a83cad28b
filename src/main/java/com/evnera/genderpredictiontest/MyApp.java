/*
 * Keeps app-wide ad state: the Application instance is the context for static callers, and a
 * Handler made in onCreate drives a timed chain of interstitial ads. Activities call
 * doAdWorksOnResume from onResume, which schedules runnable after adDelay2 (90000 ms). runnable
 * shows an interstitial, then hands off to runnable2, which reposts itself every adDelay2.
 * doAdWorksOnPause cancels both, so leaving an activity stops the chain. A counter of result
 * screens decides when the chain stops showing ads.
 */
package com.evnera.genderpredictiontest;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MyApp extends Application {
    static boolean multiAd=false;
    static long adDelay=9000;
    static long adDelay2=90000;
    /**
     * Starts at 1 and is advanced by plusCounter; QuestionActivity reads its parity to choose
     * whether an interstitial comes before the result.
     */
    static int counter=1;
    private static Handler handler;
    private static MyApp instance;
    static InterstitialAd mInterstitialAd;

    public MyApp() {
        instance = this;
    }
    public static int getCounter(){
        return counter;
    }
    public static void plusCounter(){
        // When counter reaches a multiple of 3, multiAd is set, and nothing here clears it; from
        // 1, the second call makes it 3 and turns multiAd on.
        counter+=1;
        if (counter%3==0){
            multiAd=true;
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
    }
    boolean isRunnable=true;
    private static Runnable runnable=new Runnable() {
        @Override
        public void run() {
            showInterstitialAd();
            System.out.println("ilk geldi");
            handler.postDelayed(runnable2,adDelay2);
            System.out.println("kısa uzatıldı");
        }
    };
    private static Runnable runnable2=new Runnable() {
        @Override
        public void run() {
            // Once multiAd is set, runnable2 keeps rescheduling itself but stops showing ads;
            // runnable's first ad still shows.
            if (!multiAd){
                showInterstitialAd();
            }
            System.out.println("ilk geldi");
            handler.postDelayed(runnable2,adDelay2);
            System.out.println("kısa uzatıldı");
        }
    };
    /**
     * Both runnables are removed here; doAdWorksOnResume starts the chain again with runnable.
     */
    public static void doAdWorksOnPause(){
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(runnable2);
        System.out.println("sıfırlandı");
    }
    public static void doAdWorksOnResume(){
        // Removing first stops a repeated resume from queuing a second copy, so each resume
        // restarts the full 90000 ms wait.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,adDelay2);
        System.out.println("kısa uzatıldı");
    }
    private static void showInterstitialAd() {
        // Each tick makes a new InterstitialAd that replaces mInterstitialAd; the ad appears only
        // from onAdLoaded, so a failed load shows nothing.
        mInterstitialAd = new InterstitialAd(MyApp.getContext());
        mInterstitialAd.setAdUnitId(getContext().getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder()
                .setGender(AdRequest.GENDER_FEMALE)
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    private static void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    public static Context getContext() {
        return instance;
    }
}
