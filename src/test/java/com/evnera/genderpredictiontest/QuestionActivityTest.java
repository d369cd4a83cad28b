/*
 * Drives the quiz screen page by page under Robolectric and follows it to the result screen.
 * shownPage finds the fragment of the current pager page. answer clicks Yes or No on it and idles
 * the main looper after each click, so the next page is in place before it is checked. The tests
 * cover the launcher entry, swiping being off, each question's text and picture, and the score and
 * gender handed to QuizResult and how that screen shows them.
 */
package com.evnera.genderpredictiontest;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void directPathToResult() {
        // The counter is static, so it is reset before every test. At 1 the last answer starts
        // QuizResult directly, without the interstitial that AdsTest expects at 2.
        MyApp.counter = 1;
    }

    /** The page that the quiz's pager shows now. */
    static View shownPage(Activity activity) {
        CustomViewPager pager = activity.findViewById(R.id.container);
        // FragmentPagerAdapter tags each page fragment "android:switcher:" plus the pager id and
        // position, so the current item's tag finds the shown page. A page not yet added gives
        // null here.
        return ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + pager.getCurrentItem())
                .getView();
    }

    static int pictureOf(View page) {
        // Robolectric's shadow reports which drawable resource the picture was created from, so it
        // can be compared with R.drawable ids.
        return shadowOf(((ImageView) page.findViewById(R.id.imgView)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherOpensFirstQuestionWithSwipingOff() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(QuestionActivity.class.getName(), launch.getComponent().getClassName());
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class, launch).setup().get();
        // Lets work posted during start run before the page is read.
        shadowOf(Looper.getMainLooper()).idle();

        View page = shownPage(activity);
        assertEquals("Soru 1 :\n\n" + app.getString(R.string.q1) + "\n",
                ((Button) page.findViewById(R.id.btnQuestion)).getText().toString());
        assertEquals(R.drawable.baby2, pictureOf(page));
        CustomViewPager pager = activity.findViewById(R.id.container);
        // CustomViewPager starts with paging on, so false for a plain touch down shows that the
        // screen turned swiping off.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    /**
     * Answers the quiz through each shown page's Yes (Y) or No (N) button, checking that every
     * page shows its own question and picture, and returns what the last answer started.
     */
    private Intent answer(QuestionActivity activity, String answers) {
        for (int i = 0; i < answers.length(); i++) {
            View page = shownPage(activity);
            int number = i + 1;
            // Question n uses string "q" + n and drawable "baby" + (n + 1), so q1 goes with baby2.
            String text = app.getString(app.getResources().getIdentifier("q" + number, "string", app.getPackageName()));
            assertEquals("Soru " + number + " :\n\n" + text + "\n",
                    ((Button) page.findViewById(R.id.btnQuestion)).getText().toString());
            assertEquals(app.getResources().getIdentifier("baby" + (number + 1), "drawable", app.getPackageName()),
                    pictureOf(page));
            page.findViewById(answers.charAt(i) == 'Y' ? R.id.btnYes : R.id.btnNo).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null if no answer started an activity.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void thirteenAnswersOpenThePredictionAndCloseTheQuiz() {
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        Intent result = answer(activity, "YYYYYYYYYYYYY");

        assertTrue(activity.isFinishing());
        assertEquals(QuizResult.class.getName(), result.getComponent().getClassName());
        assertEquals("quiz", result.getStringExtra("source"));
        // By the same rule as the next test, 61 is 800 / 13 in integer division, so thirteen Yes
        // answers give 8 boy points.
        assertEquals(61, result.getIntExtra("result", 0));
        assertFalse(result.getBooleanExtra("isgirl", true));

        QuizResult screen = Robolectric.buildActivity(QuizResult.class, result).setup().get();
        TextView text = screen.findViewById(R.id.txtQuizResult);
        assertEquals("Teste göre %61 oranla bebeğiniz erkek olacak", text.getText().toString());
        ImageView picture = screen.findViewById(R.id.imgQuiz);
        assertEquals(R.drawable.boy, shadowOf(picture.getDrawable()).getCreatedFromResId());
        Button mainMenu = screen.findViewById(R.id.btnMainMenu);
        assertEquals(app.getString(R.string.main), mainMenu.getText().toString());
        // The main menu button only has to finish the result screen.
        mainMenu.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachAnswerCountsForTheGenderItPointsAt() {
        // Yes and No on both boy and girl questions: 7 girl points against 6, 700 / 13 = 53.
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        Intent result = answer(activity, "YNYNNYYNYYNYN");

        assertTrue(result.getBooleanExtra("isgirl", false));
        assertEquals(53, result.getIntExtra("result", 0));
    }

    @Test
    public void backClosesTheQuiz() {
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
