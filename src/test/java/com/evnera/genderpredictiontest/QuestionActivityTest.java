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
        MyApp.counter = 1;
    }

    /** The page that the quiz's pager shows now. */
    static View shownPage(Activity activity) {
        CustomViewPager pager = activity.findViewById(R.id.container);
        return ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + pager.getCurrentItem())
                .getView();
    }

    static int pictureOf(View page) {
        return shadowOf(((ImageView) page.findViewById(R.id.imgView)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherOpensFirstQuestionWithSwipingOff() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(QuestionActivity.class.getName(), launch.getComponent().getClassName());
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View page = shownPage(activity);
        assertEquals("Soru 1 :\n\n" + app.getString(R.string.q1) + "\n",
                ((Button) page.findViewById(R.id.btnQuestion)).getText().toString());
        assertEquals(R.drawable.baby2, pictureOf(page));
        CustomViewPager pager = activity.findViewById(R.id.container);
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }
}
