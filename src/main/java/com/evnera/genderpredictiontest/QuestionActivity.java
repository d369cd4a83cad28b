/*
 * Runs a 13-question yes/no quiz in a ViewPager with swiping turned off, so pages move only when a
 * Yes or No button is tapped. Each tap stores 0 or 1 in the static answers table, taken from the
 * question's expected value in questionArr. After the last question, showResult counts boy and
 * girl votes and turns the winner into a percentage. Depending on MyApp's counter, it either shows
 * an interstitial first and waits for it to close or fail, or opens QuizResult at once. A banner
 * loads 500 ms after creation, and the lifecycle hooks pause, resume and stop both the banner and
 * MyApp's timed ads.
 */
package com.evnera.genderpredictiontest;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class QuestionActivity extends AppCompatActivity {
    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Must equal the row count of answers and questionArr; showResult divides by it.
     */
    private static int pageCount = 13;

    /**
     * Index of the selected page; the button listeners use it as the answers row, so an answer
     * lands on the selected page whichever fragment owns the button.
     */
    private static int tabPageNumber;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private static CustomViewPager mViewPager;
    private static int tabLocation;
    /**
     * These widget fields are static and hold the views of the fragment most recently inflated;
     * each new fragment overwrites them.
     */
    private static Button btnQuestion;
    private static Button btnYes;
    private static Button btnNo;
    private static TextView textView;
    private static TextView textView2;
    private static ImageView imgView;
    private int answer1;
    private int answer2;
    private int answer3;
    private int answer4;
    private int answer5;
    private int answer6;
    private int answer7;
    private int answer8;
    private int answer9;
    private int answer10;
    private int answer11;
    private int answer12;
    /**
     * One row per question: column 0 is the question number and column 1 the stored answer, where
     * 99 means not yet answered.
     */
    private static Object[][] answers = {{1, 99},
            {2, 99},
            {3, 99},
            {4, 99},
            {5, 99},
            {6, 99},
            {7, 99},
            {8, 99},
            {9, 99},
            {10, 99},
            {11, 99},
            {12, 99},
            {13, 99}};
    /**
     * Rows are {question text, question number, expected value}; the expected value is 0 or 1 and
     * decides which answer counts for which side.
     */
    private static Object[][] questionArr;
    public static Activity fa;
    static ProgressBar pbLoadingBar;

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    public static Drawable getDrawable(String name) {
        Context mContext = MyApp.getContext();
        final int resourceId = mContext.getResources().getIdentifier(name, "drawable", MyApp.getContext().getPackageName());
        // getIdentifier yields the resource id for a drawable name such as baby2.
        return mContext.getResources().getDrawable(resourceId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        fa = this;
        pbLoadingBar = findViewById(R.id.progressBar);
        // Static state survives between activity instances, so the page index and all answers are
        // reset here before a new quiz starts.
        tabPageNumber = 0;
        for (int i = 0; i < answers.length; i++) {
            answers[i][1] = 99;
        }
        questionArr = new Object[][]{{getString(R.string.q1), 1, 0},
                {getString(R.string.q2), 2, 0},
                {getString(R.string.q3), 3, 1},
                {getString(R.string.q4), 4, 0},
                {getString(R.string.q5), 5, 1},
                {getString(R.string.q6), 6, 0},
                {getString(R.string.q7), 7, 1},
                {getString(R.string.q8), 8, 0},
                {getString(R.string.q9), 9, 0},
                {getString(R.string.q10), 10, 1},
                {getString(R.string.q11), 11, 1},
                {getString(R.string.q12), 12, 0},
                {getString(R.string.q13), 13, 0}};

        handler = new Handler();
        // The banner request is deferred by adDelay (500 ms); onDestroy removes this callback so
        // it cannot fire afterwards.
        handler.postDelayed(runnable, adDelay);

        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setPagingEnabled(false);
        // Pages can't be swiped, so page changes come only from setCurrentItem in the button
        // listeners.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                tabPageNumber = position;
                if (btnYes != null && btnNo != null) {
                    // Rebinds Yes and No to the buttons inflated most recently, because the static
                    // fields may have been replaced since the last page change.
                    btnYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Yes stores the question's own expected value and No stores the
                            // opposite. For q3, whose value is 1, Yes stores 1 and No stores 0.
                            answers[tabPageNumber][1] = questionArr[tabPageNumber][2];
                            // On the last page (index 12) the result is computed before the pager
                            // is asked to move on.
                            if (tabPageNumber == pageCount - 1) {
                                showResult();
                            }
                            mViewPager.setCurrentItem(tabPageNumber + 1);
                        }
                    });
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            answers[tabPageNumber][1] = (int) questionArr[tabPageNumber][2] == 0
                                    ? 1 : 0;
                            if (tabPageNumber == pageCount - 1) {
                                showResult();
                            }
                            mViewPager.setCurrentItem(tabPageNumber + 1);
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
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
        // Looked up here rather than in onCreate; the lifecycle methods null-check mAdView because
        // it stays null until this runs.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setGender(AdRequest.GENDER_FEMALE)
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class below).
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // One page per question.
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles exist only for the first three positions; every other page gets null.
            switch (position) {
                case 0:
                    return "SECTION 1";
                case 1:
                    return "SECTION 2";
                case 2:
                    return "SECTION 3";
            }
            return null;
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_question, container, false);
            // tabLocation is static and overwritten by every fragment creation, so it is used only
            // within this method.
            tabLocation = getArguments().getInt(ARG_SECTION_NUMBER);
            // The first fragment finds these fields null and binds nothing; the next fragment
            // created then wires the previous fragment's buttons before replacing the fields
            // below.
            if (btnYes != null && btnNo != null) {
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        answers[tabPageNumber][1] = questionArr[tabPageNumber][2];
                        if (tabPageNumber == pageCount - 1) {
                            showResult();
                        }
                        mViewPager.setCurrentItem(tabPageNumber + 1);
                    }
                });
                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        answers[tabPageNumber][1] = (int) questionArr[tabPageNumber][2] == 0
                                ? 1 : 0;
                        if (tabPageNumber == pageCount - 1) {
                            showResult();
                        }
                        mViewPager.setCurrentItem(tabPageNumber + 1);
                    }
                });
            }
            btnQuestion = rootView.findViewById(R.id.btnQuestion);
            btnYes = rootView.findViewById(R.id.btnYes);
            btnNo = rootView.findViewById(R.id.btnNo);
            // Section number plus one picks the image: section 1 loads baby2 and section 13 loads
            // baby14.
            String name = "baby" + String.valueOf(tabLocation + 1);
            imgView = rootView.findViewById(R.id.imgView);
            Drawable dw = getDrawable(name);
            if (dw != null) {
                imgView.setImageDrawable(dw);
            }
            // The label shows the 1-based section number, while the question text comes from row
            // tabLocation - 1 of questionArr.
            btnQuestion.setText(getString(R.string.question) + " " + tabLocation + " :\n\n" + questionArr[tabLocation - 1][0] + "\n");
            return rootView;

        }
    }

    AdView mAdView;

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        // Stops MyApp's timed interstitials while this screen is not in front; onResume schedules
        // them again.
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
        // Cancels a pending banner load so loadAd does not run after the activity is gone.
        handler.removeCallbacks(runnable);
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    final Activity activity = this;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    static InterstitialAd mInterstitialAd;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private static void showResult() {
        int boy = 0;
        int girl = 0;
        // Each row gives exactly one vote. If the stored answer matches the expected value, the
        // vote goes to that value's side (0 boy, 1 girl); otherwise it goes to the other side. A
        // row still at 99 counts as a mismatch.
        for (int i = 0; i < answers.length; i++) {
            if (answers[i][1] == questionArr[i][2]) {
                if (String.valueOf(questionArr[i][2]).equals("0")) {
                    boy++;
                } else {
                    girl++;
                }
            } else {
                if (String.valueOf(questionArr[i][2]).equals("1")) {
                    boy++;
                } else {
                    girl++;
                }
            }
        }
        int result;
        boolean isGirl;
        // With 13 votes a tie can't happen. For girl 8 and boy 5, result = 800 / 13 = 61 in
        // integer division.
        if (girl > boy) {
            result = (100 * girl / pageCount);
            isGirl = true;
        } else {
            result = (100 * boy / pageCount);
            isGirl = false;
        }
        // The counter starts at 1 and is raised by each QuizResult screen, so the first result
        // opens directly and the next one shows an interstitial first.
        if (MyApp.getCounter() % 2 == 0 && MyApp.getCounter() > 0) {
            showInterstitialAd(result, isGirl);
            // The progress bar covers the wait for the ad; the listener hides it before moving on.
            pbLoadingBar.setVisibility(View.VISIBLE);
        } else {
            showQuizResult(result, isGirl);
        }
    }

    private static void showQuizResult(int result, boolean isGirl) {
        Intent intent = new Intent(MyApp.getContext(), QuizResult.class);
        intent.putExtra("result", result);
        intent.putExtra("isgirl", isGirl);
        intent.putExtra("source", "quiz");
        // Starting from the application context rather than an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getContext().startActivity(intent);
        // Closes the quiz so Back from the result does not return to a finished question set.
        fa.finish();
    }

    private static void showInterstitialAd(final int result, final boolean isGirl) {
        mInterstitialAd = new InterstitialAd(MyApp.getContext());
        mInterstitialAd.setAdUnitId(fa.getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder()
                .setGender(AdRequest.GENDER_FEMALE)
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // If the ad loads, it is shown; the result appears only after it closes.
                showInterstitial();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                pbLoadingBar.setVisibility(View.INVISIBLE);
                showQuizResult(result, isGirl);
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                pbLoadingBar.setVisibility(View.INVISIBLE);
                showQuizResult(result, isGirl);
            }
        });
    }

    private static void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
