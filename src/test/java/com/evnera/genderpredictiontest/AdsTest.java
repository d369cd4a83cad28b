/*
 * Checks the ads around the quiz under Robolectric, where time passes only as a test idles the
 * main looper and the ad classes reach no network. The tests expect three things. With the counter
 * at 2, an interstitial comes between the last answer and the result. Banners are bound half a
 * second after a screen starts and then follow its lifecycle. A 90-second interstitial runs only
 * while a result screen is in the foreground. Each test sets the MyApp statics it relies on.
 */
package com.evnera.genderpredictiontest;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances the main looper's clock by millis, running every posted task that falls due,
     * delayed ones included.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void secondQuizShowsAnInterstitialBeforeTheResult() {
        // At 2 the quiz is expected to put an interstitial before the result, while
        // QuestionActivityTest uses 1 for the direct path.
        MyApp.counter = 2;
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        for (int i = 0; i < 13; i++) {
            QuestionActivityTest.shownPage(activity).findViewById(R.id.btnYes).performClick();
            // No idle after the last click, so the state between the answer and its posted work
            // can be checked: progress bar shown, nothing started yet.
            if (i < 12) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        View progressBar = activity.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once the queued work runs, the bar must be hidden and the result screen started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, progressBar.getVisibility());
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(QuizResult.class.getName(), result.getComponent().getClassName());
        Robolectric.buildActivity(QuizResult.class, result).setup();
        // Creating the result screen is expected to raise the counter from 2 to 3.
        assertEquals(3, MyApp.getCounter());
    }

    /** Records what the screen does with its banner once it is loaded. */
    private static class RecordingAdView extends AdView {
        final List<String> calls = new ArrayList<>();

        RecordingAdView(Application app) {
            super(app, null);
        }

        @Override
        public void pause() {
            calls.add("pause");
        }

        @Override
        public void resume() {
            calls.add("resume");
        }

        @Override
        public void destroy() {
            calls.add("destroy");
        }
    }

    @Test
    public void bannersLoadAfterHalfASecondAndFollowTheScreen() {
        ActivityController<QuestionActivity> quiz = Robolectric.buildActivity(QuestionActivity.class).setup();
        quiz.pause().resume();
        // Half a second has not passed, so no banner is bound yet, even after a pause and resume.
        assertNull(quiz.get().mAdView);
        idleFor(500);
        assertSame(quiz.get().findViewById(R.id.adView), quiz.get().mAdView);
        RecordingAdView quizBanner = new RecordingAdView(app);
        // Swapping in the recorder after loading counts only later lifecycle calls, since the
        // earlier pause and resume went to the layout's view.
        quiz.get().mAdView = quizBanner;

        Intent intent = new Intent(app, QuizResult.class).putExtra("source", "quiz");
        ActivityController<QuizResult> result = Robolectric.buildActivity(QuizResult.class, intent).setup();
        idleFor(500);
        assertSame(result.get().findViewById(R.id.adView), result.get().mAdView);
        RecordingAdView resultBanner = new RecordingAdView(app);
        result.get().mAdView = resultBanner;

        // Stop passes nothing to the banner, so five lifecycle steps give four recorded calls.
        quiz.pause().resume().pause().stop().destroy();
        result.pause().resume().pause().stop().destroy();
        assertEquals(List.of("pause", "resume", "pause", "destroy"), quizBanner.calls);
        assertEquals(List.of("pause", "resume", "pause", "destroy"), resultBanner.calls);
    }

    @Test
    public void interstitialEveryNinetySecondsInTheForeground() {
        MyApp.multiAd = false;
        MyApp.mInterstitialAd = null;
        Robolectric.buildActivity(QuestionActivity.class).setup().pause();
        idleFor(90000);
        assertNull(MyApp.mInterstitialAd);

        Intent intent = new Intent(app, QuizResult.class).putExtra("source", "quiz");
        ActivityController<QuizResult> result = Robolectric.buildActivity(QuizResult.class, intent).setup();
        // At 89 seconds the interval is just short, and at 90 it is reached, counted from the
        // result screen's start.
        idleFor(89000);
        assertNull(MyApp.mInterstitialAd);
        idleFor(1000);
        assertNotNull(MyApp.mInterstitialAd);

        MyApp.mInterstitialAd = null;
        idleFor(90000);
        assertNotNull(MyApp.mInterstitialAd);

        result.pause();
        MyApp.mInterstitialAd = null;
        idleFor(90000);
        assertNull(MyApp.mInterstitialAd);
        result.resume();
        idleFor(90000);
        assertNotNull(MyApp.mInterstitialAd);

        // With the counter raised from 2 by plusCounter, the test expects no further interstitial.
        MyApp.counter = 2;
        MyApp.plusCounter();
        MyApp.mInterstitialAd = null;
        idleFor(90000);
        assertNull(MyApp.mInterstitialAd);
    }
}
