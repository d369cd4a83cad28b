/*
 * Shows the outcome of the quiz or of another prediction source, read from the extras result,
 * isgirl and source. It picks a girl or boy image and builds the text from a prefix chosen by
 * source plus the gender word. For source "quiz" it also includes the percentage. Each creation
 * advances MyApp's counter, which QuestionActivity uses to decide when to show an interstitial. A
 * banner loads 500 ms later, and pause, resume and destroy handle it and MyApp's timed ads.
 */
package com.evnera.genderpredictiontest;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class QuizResult extends AppCompatActivity implements View.OnClickListener {

    ImageView img;
    TextView txt;
    boolean isGirl;

    Button btnFacebook;
    Button btnTwitter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result);
        // The extras must be present and source must be non-null, since a switch on a null String
        // throws NullPointerException.
        Bundle bundle = getIntent().getExtras();
        int result = bundle.getInt("result");
        isGirl = bundle.getBoolean("isgirl");
        String source = bundle.getString("source");
        img = findViewById(R.id.imgQuiz);
        txt = findViewById(R.id.txtQuizResult);
        Button btnMainMenu = findViewById(R.id.btnMainMenu);
        if (isGirl) {
            img.setImageResource(R.drawable.girl);
        } else {
            img.setImageResource(R.drawable.boy);
        }
        String resulttxt = "";
        // "quiz" has no case here and is handled below; a source that matches no case leaves the
        // prefix empty.
        switch (source) {
            case "maya":
                resulttxt = getString(R.string.accmaya);
                break;
            case "china":
                resulttxt = getString(R.string.accchi);
                break;
            case "rus":
                resulttxt = getString(R.string.accrus);
                break;
            case "jap":
                resulttxt = getString(R.string.accjap);
                break;
            case "luck":
                resulttxt = getString(R.string.accluck);
                btnMainMenu.setText(getString(R.string.main));
                break;
        }
        if (source.equals("quiz")) {
            btnMainMenu.setText(getString(R.string.main));
            // For a quiz result of 61 toward girl, this joins acctest, " %61", oran, the girl
            // string and olacak, separated by spaces.
            resulttxt = getString(R.string.acctest) + " %" + result + " "
                    + getString(R.string.oran) + " "
                    +
                    (isGirl
                            ? getString(R.string.girl)
                            : getString(R.string.boy))
                    + " " + getString(R.string.olacak);
        } else {
            resulttxt = resulttxt + " " +
                    (isGirl
                            ? getString(R.string.girl)
                            : getString(R.string.boy))
                    + " " + getString(R.string.olacak);
        }
        txt.setText(resulttxt);
        txt.setTextSize(20);
        // Every onCreate advances the counter, so a re-created screen counts again.
        MyApp.plusCounter();
        btnMainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        handler = new Handler();
        // The banner load waits 500 ms; onDestroy removes the callback if it has not run yet.
        handler.postDelayed(runnable, adDelay);
    }

    long adDelay = 500;
    Handler handler;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            loadAd();
        }
    };

    private void loadAd() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setGender(AdRequest.GENDER_FEMALE)
                .build();
        mAdView.loadAd(adRequest);
    }

    AdView mAdView;

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        // Stops MyApp's timed interstitials while this screen is not in front; onResume restarts
        // the 90000 ms wait.
        MyApp.doAdWorksOnPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        MyApp.doAdWorksOnResume();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(runnable);
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
    }
}
