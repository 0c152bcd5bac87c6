/*
 * Shows the answers loaded from CodeDatabase for max entries in a grid and, outside series mode,
 * animates the result button's text from 0 up to the sum computed by AnswerAdapter. onCreate looks
 * up the views, styles the button, reads isSerie and max from the intent, loads the answers and
 * builds the adapter, then requests a banner ad. Pressing back opens a confirmation dialog whose
 * yes button opens BoiteActivity and closes this screen.
 */
package com.code.belyamani;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class ResultActivity extends AppCompatActivity {
    GridView gridView;
    CodeDatabase db;
    SharedPreferences sharedPreferences;
    AnswerAdapter answerAdapter;
    ArrayList<String> answers;
    Button result;
    /**
     * Defaults to 40 and is replaced by the intent's max extra whenever extras exist.
     */
    int max = 40;
    boolean isSerie = false;
    /**
     * Kept as a field so the button listeners inside showExitDialog can dismiss it; each back
     * press builds a new dialog.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        initialize();
        loadBannerAds();
    }

    private void initialize() {
        gridView = findViewById(R.id.grid_view);
        result = findViewById(R.id.result);
        sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        db = new CodeDatabase(this);

        setStyle();

        // The booleans and ints read here fall back to false and 0 if the extras bundle lacks the
        // key.
        if (getIntent().getExtras() != null) {
            isSerie = getIntent().getExtras().getBoolean("isSerie");
            max = getIntent().getExtras().getInt("max");
        }

        // Only max 20 changes the column count; any other value keeps the count set by the layout.
        if (max == 20) {
            gridView.setNumColumns(5);
        }

        // retrieve answers stored in database
        answers = db.getAnswers(max);

        // The adapter, and the count that reads its sum, exist only for non-series results.
        if (!isSerie) {
            // pass answers to the adapter in order to be displayed
            answerAdapter = new AnswerAdapter(this, answers, result, max);
            gridView.setAdapter(answerAdapter);
            // Has to follow the adapter assignment, because the animation reads
            // answerAdapter.getSum() as its end value.
            startCountAnimation();
        }
    }

    private void loadBannerAds() {
        // The completion callback does nothing, so the ad request below is sent straight away
        // without waiting for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        AdView mAdview = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);
    }

    /**
     * Set the result button background: a green circle with a black stroke,
     * fully green while pressed
     */
    private void setStyle() {

        result.setBackground(Utility.getSelector(this, getResources().getColor(R.color.green), Color.BLACK, 1));

    }

    /**
     * Start a count animation from 0 to the sum of current result
     */
    private void startCountAnimation() {
        // Counts from 0 to the sum over two seconds; for example, a sum of 32 makes the button
        // text step through values from 0 up to 32.
        ValueAnimator animator = ValueAnimator.ofInt(0, answerAdapter.getSum());
        animator.setDuration(2000);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                result.setText(valueAnimator.getAnimatedValue().toString());
            }
        });

        animator.start();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behavior, so back never closes this screen without the
        // dialog's confirmation.
        showExitDialog();
    }

    private void showExitDialog() {
        dialog = new Dialog(this, R.style.DialogNoTitle);
        dialog.setContentView(R.layout.dialog_exit);

        TextView message;
        Button yes, no;

        message = dialog.findViewById(R.id.message);
        yes = dialog.findViewById(R.id.yes);
        no = dialog.findViewById(R.id.no);


        message.setText(getResources().getString(R.string.exit_message));

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                Intent intent = new Intent(ResultActivity.this, BoiteActivity.class);
                startActivity(intent);
                // Removes this screen from the back stack once BoiteActivity has been launched.
                finish();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the dialog, leaving the result screen as it was.
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
