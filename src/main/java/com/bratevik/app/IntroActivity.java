/*
 * Shows a four-page intro with swipe-driven image crossfades, page dots and headlines, plus
 * signup, login and skip buttons. onCreate binds the views, wires the listeners, may forward
 * straight to WebActivity, then builds the dots and shows page 1. A drag on imgTmp picks the
 * neighbouring page from the first two move samples and fades its drawable in while the headers
 * fade out. On release it commits the page and calls updateForPage, and both share
 * mCurrentImageIndex as the 1-based page. A quick triple tap on the logo sets a dev-server
 * preference and ends the process.
 */
package com.bratevik.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratevik.app.api.SyncHelper;
import com.bratevik.app.interfaces.LoginListener;
import com.bratevik.app.util.Typefaces;

public class IntroActivity extends AppCompatActivity {

    private static final String TAG = "IntroActivity";

    // message header
    @Bind(R.id.txtHeader)
    TextView txtHeader;
    @Bind(R.id.txtDetailHeader)
    TextView txtDetailHeader;

    // account buttons
    @Bind(R.id.btnSignup)
    Button btnSignup;
    @Bind(R.id.btnLogin)
    Button btnLogin;

    // skip
    @Bind(R.id.btnSkip)
    Button btnSkip;

    @Bind(R.id.imgBase)
    ImageView imgBase;
    @Bind(R.id.imgTmp)
    ImageView imgTmp;

    @Bind(R.id.imgLogo)
    ImageView imgLogo;

    @Bind(R.id.layout_pageDots)
    LinearLayout dotsLayout;
    /**
     * Number of page dots; it stays 0 until setupPageDots sets it to 4, and it bounds the reset
     * loop in updateForPage.
     */
    private int dotsCount;
    private TextView[] dots;

    /**
     * Page currently shown, 1-based from 1 to 4; the drawable name intro_N and the dot index N-1
     * are both derived from it.
     */
    private int mCurrentImageIndex;
    /**
     * Page the current drag is heading to, or -1 while no target has been picked; it is set at
     * most once per gesture, so later move events cannot step further.
     */
    private int mScrollingToIndex;

    /**
     * X of the first move event of a drag, -1 until one arrives; reset to -1 on release.
     */
    private float mFirstX = -1;
    /**
     * X of the second move event; together with mFirstX it fixes the swipe direction for the rest
     * of the gesture.
     */
    private float mSecondX = -1;

    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // Must follow setContentView and come before any use of the bound fields below, which are
        // null until bound.
        ButterKnife.bind(this);

        txtHeader.setTypeface(Typefaces.get(this, Typefaces.FONT_GEORGIA));
        btnSignup.setTypeface(Typefaces.get(this, Typefaces.FONT_MONTSERRAT_REGULAR));
        btnLogin.setTypeface(Typefaces.get(this, Typefaces.FONT_MONTSERRAT_REGULAR));

        // Login and signup open the same SignupActivity; only the boolean showLogin extra tells it
        // which form to show.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntroActivity.this, SignupActivity.class);
                intent.putExtra("showLogin", true);
                IntroActivity.this.startActivity(intent);
            }
        });
        btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntroActivity.this, SignupActivity.class);
                intent.putExtra("showLogin", false);
                IntroActivity.this.startActivity(intent);
            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipIntro();
            }
        });

        // Starts on page 1 with no drag target.
        mCurrentImageIndex = 1;
        mScrollingToIndex = -1;

        imgTmp.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Only the first two move samples are recorded; later ones just drive the
                        // alpha below.
                        float curX = event.getX();
                        if (mFirstX == -1) {
                            mFirstX = curX;

                        } else {
                            if (mSecondX == -1) {
                                mSecondX = curX;
                            }
                        }

                        // Both samples must be strictly positive, so a sample at exactly x = 0
                        // keeps the crossfade from running for the rest of that drag.
                        if (mFirstX > 0 && mSecondX > 0) {
                            // dragging finger has occurred, look at which direction we're heading
                            // in order to determine which resource to use

                            boolean swipingRight;

                            // x grows while the finger travels rightward, which leads to the
                            // previous page.
                            if (mFirstX < mSecondX) {
                                swipingRight = true;

                            } else {
                                swipingRight = false;
                            }

                            if (!swipingRight) {
                                // Moving to the next page is allowed only below page 4 and only if
                                // no target was picked yet; on page 4 no drawable is loaded and
                                // only the fade runs.
                                if ((mScrollingToIndex == -1) && (mCurrentImageIndex < 4)) {
                                    mScrollingToIndex = mCurrentImageIndex + 1;
                                    // Builds the drawable name from the target page, so target 3
                                    // gives intro_3, and resolves it to a resource id at run time.
                                    int id = getResources().getIdentifier("intro_" + mScrollingToIndex, "drawable", getPackageName());
                                    imgTmp.setBackgroundResource(id);
                                }
                            } else if (swipingRight && (mScrollingToIndex == -1) && (mCurrentImageIndex > 1)) {
                                // swiped right (go to previous image)
                                mScrollingToIndex = mCurrentImageIndex - 1;
                                // Mirrors the forward case: on page 1 there is no previous page,
                                // so no target is set.
                                int id = getResources().getIdentifier("intro_" + mScrollingToIndex, "drawable", getPackageName());
                                imgTmp.setBackgroundResource(id);

                            }

                            // With width 1000, x 250 and !swipingRight, the percentage is 1 - 0.25 =
                            // 0.75. The new image shows at 0.75 alpha and the headers at 0.25.
                            int width = v.getWidth();
                            // When swiping right the fraction is used as is: width 1000 and x 600
                            // give 0.6 for the new image and 0.4 for the headers.
                            float percentage = event.getX() / width;

                            if (!swipingRight) {
                                percentage = 1 - percentage;
                            }

                            imgTmp.setAlpha(percentage);
                            txtHeader.setAlpha(1 - percentage);
                            txtDetailHeader.setAlpha(1 - percentage);

                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // The incoming drawable becomes the base image, and imgTmp drops to 0.1
                        // alpha so the base shows through until the next drag raises it again.
                        if (imgTmp.getBackground() != null) {
                            imgBase.setBackground(imgTmp.getBackground());
                            imgTmp.setAlpha(0.1f);
                        }
                        txtHeader.setAlpha(1);
                        txtDetailHeader.setAlpha(1);

                        // A drag that found no valid target leaves the page unchanged, but the
                        // headers and dots are still refreshed below.
                        if (mScrollingToIndex != -1) {
                            mCurrentImageIndex = mScrollingToIndex;
                        }

                        // reset
                        mScrollingToIndex = -1;
                        // Clearing the samples lets the next drag choose its direction afresh.
                        mFirstX = -1;
                        mSecondX = -1;

                        Log.e(TAG, "set new page " + mCurrentImageIndex);
                        updateForPage();

                        break;
                }

                return true;
            }
        });

        imgLogo.setOnTouchListener(new View.OnTouchListener() {

            // Tap state lives in this listener instance, so it carries over from one touch on the
            // logo to the next.
            Handler handler = new Handler();

            int numberOfTaps = 0;
            long lastTapTimeMs = 0;
            long touchDownMs = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownMs = System.currentTimeMillis();
                        break;

                    case MotionEvent.ACTION_UP:
                        handler.removeCallbacksAndMessages(null);

                        // A press held longer than the tap timeout does not count as a tap and
                        // restarts the count.
                        if ((System.currentTimeMillis() - touchDownMs) > ViewConfiguration.getTapTimeout()) {
                            numberOfTaps = 0;
                            lastTapTimeMs = 0;
                            break;
                        }

                        // A tap extends the sequence only if it follows the previous tap within
                        // the double-tap timeout; otherwise it starts a new sequence at 1.
                        if (numberOfTaps > 0
                                && (System.currentTimeMillis() - lastTapTimeMs) < ViewConfiguration.getDoubleTapTimeout()) {
                            numberOfTaps += 1;
                        } else {
                            numberOfTaps = 1;
                        }

                        lastTapTimeMs = System.currentTimeMillis();

                        // triple tap on the logo switches to the dev server
                        if (numberOfTaps == 3) {

                            // On the third quick tap the flag is saved, clearPrefs is called, a
                            // toast is shown, and the activity finishes before System.exit ends
                            // the process.
                            SyncHelper.saveBooleanPref(IntroActivity.this,"useDevServer",true);
                            SyncHelper.clearPrefs(IntroActivity.this);
                            Toast.makeText(IntroActivity.this, "Switching to DEV server", Toast.LENGTH_LONG).show();
                            IntroActivity.this.finish();
                            System.exit(0);

                        }
                        break;
                }

                return true;
            }
        });

        // go straight through, if already have a login
        checkLoggedIn();

        // The dots must exist before updateForPage runs, because it indexes into them.
        setupPageDots();
        updateForPage();
    }

    /**
     * Adds four bullet TextViews to dotsLayout, all in the inactive colour, and keeps them in dots
     * for later recolouring.
     */
    private void setupPageDots()
    {
        dotsCount = 4;
        dots = new TextView[dotsCount];

        for(int i = 0; i < dotsCount; i++){

            dots[i] = new TextView(this);
            // &#8226; is the HTML entity for a bullet character.
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(30);
            dots[i].setTextColor(getResources().getColor(R.color.progress_inactive));


            dotsLayout.addView(dots[i]);

        }
    }

    /**
     * Recolours every dot as inactive, highlights the current one, then sets the header texts for
     * mCurrentImageIndex; it relies on that index staying within 1 to 4 so the dot lookup stays in
     * range.
     */
    private void updateForPage () {

        // reset
        for (int i = 0; i < dotsCount; i++)
        {
            dots[i].setTextColor(getResources().getColor(R.color.progress_inactive));
        }

        // Page numbers are 1-based and the array is 0-based, so page 2 lights dots[1].
        dots[mCurrentImageIndex-1].setTextColor(getResources().getColor(R.color.progress_active));

        switch (mCurrentImageIndex) {
            case 1: {
                txtHeader.setText(Html.fromHtml("Unlock incredible<br/>experiences with the top<br/>talents in your city"));
                // Page 1 has no detail line, so the text is cleared instead of keeping another
                // page's text.
                txtDetailHeader.setText("");
                break;
            }
            case 2: {
                txtHeader.setText(Html.fromHtml("Make every<br/>free moment count"));
                txtDetailHeader.setText(Html.fromHtml("Learn about cheese from a local expert,<br/>workout with a famous athlete<br/>or throw the ultimate children's party"));
                break;
            }
            case 3: {
                txtHeader.setText(Html.fromHtml("Access<br/>once-in-a-lifetime<br/>experiences"));
                txtDetailHeader.setText(Html.fromHtml("From backstage with your favorite<br/>musician to ballooning over Everest"));
                break;
            }
            case 4: {
                txtHeader.setText(Html.fromHtml("Give the gift<br/>of experiences"));
                txtDetailHeader.setText(Html.fromHtml("Give them something they don't<br/>already have- a treasured memory"));
                break;
            }

        }
    }

    /**
     * If a past sign-in succeeded, it logs in again and opens the web screen from the callback,
     * whatever success value comes back. Otherwise, if login was skipped, it opens the web screen
     * at once. In every other case the intro stays on screen.
     */
    private void checkLoggedIn() {

        if (SyncHelper.didSigninSuccesfull(this)) {

            // signed in before, so log in again
            SyncHelper syncHelper = new SyncHelper();
            syncHelper.login(this, new LoginListener() {
                @Override
                public void didLogin(boolean success, String errorMessage) {
                    didLoginAndOpenWeb();
                }
            });

        } else if (SyncHelper.didSkipLogin(this)) {
            didLoginAndOpenWeb();
        }

    }

    private void didLoginAndOpenWeb() {

        Intent intent = new Intent(this, WebActivity.class);
        startActivity(intent);

        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity, so Back from WebActivity does not return to the intro.
        finishAffinity();
    }

    private void skipIntro() {

        // Saves the skip as the boolean preference signInSkipped before the web screen opens.
        SyncHelper.saveBooleanPref(this, "signInSkipped", true);

        didLoginAndOpenWeb();
    }

}
