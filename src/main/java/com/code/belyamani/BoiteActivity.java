/*
 * Runs an on-screen answer box. The box stays locked until the key presses collected in openCode
 * match a fixed sequence on validate. While it is open, keys one to four fill four displays.
 * Validate joins the displays into one answer, stores it in CodeDatabase under the current
 * question id and moves to the next id. When id passes max, ResultActivity opens and this screen
 * finishes. Box style, background and scale are kept in the "data" preferences and applied again
 * by loadSettings. Interstitial ads and a consent form are loaded when the screen is created.
 */
package com.code.belyamani;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.net.MalformedURLException;
import java.net.URL;

public class BoiteActivity extends AppCompatActivity implements View.OnClickListener {

    Button one, two, four, three, clear, validate, plus, minus, type;
    ImageButton styleChanger, restart, about;
    TextView ans1, ans2, ans3, ans4, qsNum;
    ImageView backgroundImage;
    LinearLayout boiteContainer;
    /**
     * Number of the next question to record; it runs from 1 up to max + 1.
     */
    int id = 1;
    /**
     * isOpen turns true only when testOpenCode finds a match; after that, key presses stop adding
     * to openCode.
     */
    boolean isOpen = false, isFullScreen = false;
    /**
     * Holds the key strings pressed while the box is locked; it is emptied after a wrong attempt.
     */
    String openCode = "";
    /**
     * This starting value is replaced by the saved one, or 1, in loadSettings.
     */
    float scalingFactor = 0.5f;
    CodeDatabase db;
    SharedPreferences sharedPreferences;
    private InterstitialAd mInterstitialAd;
    private Dialog dialog;
    ConsentForm form;
    /**
     * Length of the series, 40 or 20, switched by the type key.
     */
    int max = 40;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boite);

        initialize();
        loadInterstitialAds();
    }

    private void loadInterstitialAds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads a new ad after each one closes, so one can be ready at the next show
                // point.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    private void initialize() {

        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        four = findViewById(R.id.four);
        three = findViewById(R.id.three);
        clear = findViewById(R.id.clear);
        validate = findViewById(R.id.validate);
        plus = findViewById(R.id.plus);
        minus = findViewById(R.id.minus);
        styleChanger = findViewById(R.id.style_changer);
        restart = findViewById(R.id.restart);
        backgroundImage = findViewById(R.id.background);
        boiteContainer = findViewById(R.id.boite_container);
        type = findViewById(R.id.type);
        about = findViewById(R.id.about);
        sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);

        ans1 = findViewById(R.id.ans1);
        ans2 = findViewById(R.id.ans2);
        ans3 = findViewById(R.id.ans3);
        ans4 = findViewById(R.id.ans4);
        qsNum = findViewById(R.id.qs_num);

        validate.setOnClickListener(this);
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        clear.setOnClickListener(this);
        styleChanger.setOnClickListener(this);
        restart.setOnClickListener(this);
        plus.setOnClickListener(this);
        minus.setOnClickListener(this);
        type.setOnClickListener(this);
        about.setOnClickListener(this);

        // Both stay disabled until the open sequence is entered.
        type.setEnabled(false);
        restart.setEnabled(false);

        db = new CodeDatabase(this);
        // Removes answers left from an earlier run. Ids start again at 1 and are a primary key, so
        // an old row with the same id would make the new insert fail.
        db.dropAnswers();

        setStyle();
        loadSettings();

        GDPR();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs again whenever the screen comes back, so saved appearance settings are applied
        // again. On first launch this also runs once more after onCreate.
        loadSettings();
    }

    private void loadSettings() {

        setDigitalFont();
        // Falls back to 1, normal size, when nothing has been saved yet.
        scalingFactor = sharedPreferences.getFloat("scalingFactor", 1);
        setScale();
        setBoite();
        setBackground(sharedPreferences.getInt("background", 1));
        isFullScreen = sharedPreferences.getBoolean("isFullScreen", false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about:
                showAbout();
                break;
            case R.id.clear:
                // While locked, clear and the digit keys add their resource strings to openCode in
                // press order. While open, they only change the displays.
                if (!isOpen) openCode = openCode.concat(getResources().getString(R.string.x));
                clear();
                break;
            case R.id.four:
                ans4.setText(getResources().getString(R.string._4));
                if (!isOpen) openCode = openCode.concat(getResources().getString(R.string._4));
                break;
            case R.id.minus:
                minimizeBoite();
                break;
            case R.id.one:
                ans1.setText(getResources().getString(R.string._1));
                if (!isOpen) openCode = openCode.concat(getResources().getString(R.string._1));
                break;
            case R.id.plus:
                enlargeBoite();
                break;
            case R.id.restart:
                restart();
                break;
            case R.id.style_changer:
                changeStyle();
                break;
            case R.id.three:
                ans3.setText(getResources().getString(R.string._3));
                if (!isOpen) openCode = openCode.concat(getResources().getString(R.string._3));
                break;
            case R.id.two:
                ans2.setText(getResources().getString(R.string._2));
                if (!isOpen) openCode = openCode.concat(getResources().getString(R.string._2));
                break;
            // Toggles 40 to 20 and back. The key is enabled only after unlocking or restart, and
            // validate disables it, so the length can be chosen only before the first recorded
            // answer.
            case R.id.type:
                if (max == 40)
                    max = 20;
                else
                    max = 40;
                type.setText(String.valueOf(max));
                break;
            case R.id.validate:
                // While open, validate records an answer; otherwise it checks the collected key
                // sequence.
                if (isOpen) {
                    validate();
                    type.setEnabled(false);
                } else
                    testOpenCode();
                break;
        }
    }

    private void showAbout() {
        dialog = new Dialog(this, R.style.DialogNoTitle);
        dialog.setContentView(R.layout.about);

        dialog.show();
    }

    private void restart() {

        // The dialog field is reused for this dialog and the exit dialog.
        dialog = new Dialog(this, R.style.DialogNoTitle);
        dialog.setContentView(R.layout.dialog_exit);

        TextView message = dialog.findViewById(R.id.message);
        Button yes = dialog.findViewById(R.id.yes);
        Button no = dialog.findViewById(R.id.no);

        message.setText(getResources().getString(R.string.restart_message));

        // Confirming a restart resets id to 1, empties the displays and the stored answers, and
        // enables the type key again so a new length can be chosen.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
                id = 1;
                qsNum.setText(String.valueOf(id));
                clear();
                db.dropAnswers();
                type.setEnabled(true);
                dialog.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    private void validate() {

        if (id <= max) {
            // The displays are joined in order ans1 to ans4, whatever the press order. Displays
            // left empty add nothing, so an answer with no key pressed is stored as "".
            String result = ans1.getText().toString().concat(ans2.getText().toString()).concat(ans3.getText().toString()).concat(ans4.getText().toString());
            db.addAnswer(id, result);
            id++;
            // After the last answer id is max + 1, so the question number is not advanced past
            // max.
            if (id <= max)
                qsNum.setText(String.valueOf(id));
            clear();
        }

        // With max 20, the 20th validate stores id 20 and leaves id at 21, which opens the
        // results.
        if (id > max) {
            openResultActivity();
            finish();
        }

        // Interstitial shown at fixed points of the series
        if (max == 40 && (id == 15 || id == 30) || max == 20 && (id == 8 || id == 16)) {
            if (mInterstitialAd.isLoaded())
                mInterstitialAd.show();
        }

    }

    private void clear() {
        ans1.setText("");
        ans2.setText("");
        ans3.setText("");
        ans4.setText("");
    }

    // Unlocks the box when the keys pressed so far form the opening sequence
    void testOpenCode() {
        // On a match, openCode is left as it is, since isOpen now stops further key strings from
        // being added.
        if (openCode.equals("321x4321")) {
            isOpen = true;
            Toast.makeText(this, getResources().getString(R.string.valid_code_message), Toast.LENGTH_SHORT).show();
            qsNum.setText(String.valueOf(id));
            type.setEnabled(true);
            restart.setEnabled(true);
        } else {
            openCode = "";
            Toast.makeText(this, getResources().getString(R.string.invalid_code_message), Toast.LENGTH_SHORT).show();
        }
        // Clears the displays after either outcome, so keys typed for the sequence never become
        // the first answer.
        clear();
    }

    private void setDigitalFont() {
        // The font is read from assets on every loadSettings call.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/digital.ttf");
        ans1.setTypeface(font);
        ans2.setTypeface(font);
        ans3.setTypeface(font);
        ans4.setTypeface(font);
        qsNum.setTypeface(font);
    }

    private void openResultActivity() {
        Intent result = new Intent(this, ResultActivity.class);
        // Passes max so the result screen knows how many answers to read.
        result.putExtra("isSerie", false);
        result.putExtra("max", max);
        startActivity(result);
    }

    private void changeStyle() {

        // A local dialog, separate from the dialog field used by the other dialogs.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_boite_changer);

        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        ImageView b1 = dialog.findViewById(R.id.b1);
        ImageView b2 = dialog.findViewById(R.id.b2);
        ImageView b3 = dialog.findViewById(R.id.b3);
        ImageView b4 = dialog.findViewById(R.id.b4);
        ImageView b5 = dialog.findViewById(R.id.b5);

        final ImageView backg1 = dialog.findViewById(R.id.backg1);
        final ImageView backg2 = dialog.findViewById(R.id.backg2);
        final ImageView backg3 = dialog.findViewById(R.id.backg3);
        final ImageView backg4 = dialog.findViewById(R.id.backg4);


        // b1 to b5 pick the box drawable and backg1 to backg4 pick the background. Each choice is
        // applied at once and saved, and the dialog stays open.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.b1:
                        boiteContainer.setBackgroundResource(R.drawable.boite1);
                        sharedPreferences.edit().putInt("boite", 1).apply();

                        break;
                    case R.id.b2:
                        boiteContainer.setBackgroundResource(R.drawable.boite2);
                        sharedPreferences.edit().putInt("boite", 2).apply();

                        break;
                    case R.id.b3:
                        boiteContainer.setBackgroundResource(R.drawable.boite3);
                        sharedPreferences.edit().putInt("boite", 3).apply();

                        break;
                    case R.id.b4:
                        boiteContainer.setBackgroundResource(R.drawable.boite4);
                        sharedPreferences.edit().putInt("boite", 4).apply();

                        break;
                    case R.id.b5:
                        boiteContainer.setBackgroundResource(R.drawable.boite5);
                        sharedPreferences.edit().putInt("boite", 5).apply();

                        break;

                    case R.id.backg1:
                        setBackground(1);
                        sharedPreferences.edit().putInt("background", 1).apply();
                        break;
                    case R.id.backg2:
                        setBackground(2);
                        sharedPreferences.edit().putInt("background", 2).apply();
                        break;
                    case R.id.backg3:
                        setBackground(3);
                        sharedPreferences.edit().putInt("background", 3).apply();
                        break;
                    case R.id.backg4:
                        setBackground(4);
                        sharedPreferences.edit().putInt("background", 4).apply();
                        break;
                }
            }
        };

        b1.setOnClickListener(listener);
        b2.setOnClickListener(listener);
        b3.setOnClickListener(listener);
        b4.setOnClickListener(listener);
        b5.setOnClickListener(listener);

        backg1.setOnClickListener(listener);
        backg2.setOnClickListener(listener);
        backg3.setOnClickListener(listener);
        backg4.setOnClickListener(listener);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling reapplies the saved settings; because each choice is saved
                // immediately, those settings include the choices just made.
                loadSettings();
            }
        });

        dialog.show();

    }

    private void enlargeBoite() {
        // Each press adds 0.05 while the scale is below 1.5, so ten presses from 1.0 reach about
        // 1.5, and then setScale disables plus.
        if (scalingFactor < 1.5f) {
            scalingFactor += 0.05f;
            setScale();
        }
    }

    private void minimizeBoite() {
        // The limit here is 0.2, but setScale disables minus once the scale is 0.5 or less, so the
        // button stops at about 0.5.
        if (scalingFactor > 0.2f) {
            scalingFactor -= 0.05f;
            setScale();
        }
    }

    /**
     * Scales both axes alike, saves the value and updates which of plus and minus can be pressed.
     */
    private void setScale() {
        boiteContainer.setScaleX(scalingFactor);
        boiteContainer.setScaleY(scalingFactor);
        sharedPreferences.edit().putFloat("scalingFactor", scalingFactor).apply();
        if (scalingFactor >= 1.5f) plus.setEnabled(false);
        else plus.setEnabled(true);
        if (scalingFactor <= 0.5f) minus.setEnabled(false);
        else minus.setEnabled(true);
    }

    private void setBoite() {
        // Defaults to box 1; any stored value outside 1 to 5 leaves the current drawable in place.
        switch (sharedPreferences.getInt("boite", 1)) {
            case 1:
                boiteContainer.setBackgroundResource(R.drawable.boite1);
                break;
            case 2:
                boiteContainer.setBackgroundResource(R.drawable.boite2);
                break;
            case 3:
                boiteContainer.setBackgroundResource(R.drawable.boite3);
                break;
            case 4:
                boiteContainer.setBackgroundResource(R.drawable.boite4);
                break;
            case 5:
                boiteContainer.setBackgroundResource(R.drawable.boite5);
                break;
        }
    }

    private void setStyle() {
        // The keys get coloured selectors from Utility.getSelector: red for clear, yellow for
        // digits, green for validate.
        clear.setBackground(Utility.getSelector(this, getResources().getColor(R.color.red), Color.BLACK, 1));
        one.setBackground(Utility.getSelector(this, getResources().getColor(R.color.yellow), Color.BLACK, 1));
        two.setBackground(Utility.getSelector(this, getResources().getColor(R.color.yellow), Color.BLACK, 1));
        three.setBackground(Utility.getSelector(this, getResources().getColor(R.color.yellow), Color.BLACK, 1));
        four.setBackground(Utility.getSelector(this, getResources().getColor(R.color.yellow), Color.BLACK, 1));
        validate.setBackground(Utility.getSelector(this, getResources().getColor(R.color.green), Color.BLACK, 1));
    }

    private void setBackground(int background) {
        // Values outside 1 to 4 leave the current image in place.
        switch (background) {
            case 1:
                backgroundImage.setImageResource(R.drawable.background1);
                break;
            case 2:
                backgroundImage.setImageResource(R.drawable.background2);
                break;
            case 3:
                backgroundImage.setImageResource(R.drawable.background3);
                break;
            case 4:
                backgroundImage.setImageResource(R.drawable.background4);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of leaving at once.
        showExitDialog();
    }

    private void showExitDialog() {
        dialog = new Dialog(this, R.style.DialogNoTitle);
        dialog.setContentView(R.layout.dialog_exit);

        TextView message = dialog.findViewById(R.id.message);
        Button yes = dialog.findViewById(R.id.yes);
        Button no = dialog.findViewById(R.id.no);

        message.setText(getResources().getString(R.string.exit_message));

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Asks the consent library for the status of the publisher id in R.string.pub_id; both status
     * callbacks do nothing. It then builds a form offering personalized, non-personalized and
     * ad-free choices and shows it once it has loaded.
     */
    private void GDPR() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {getResources().getString(R.string.pub_id)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {

            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
            }
        });

        // If the URL cannot be built, null is passed to the form builder.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://policy.example/home");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Stored in a field because the loaded callback calls form.show(), so the field must be
        // assigned before load is called.
        form = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        form.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
// Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
// Consent form was closed.
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
// Consent form error.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
        form.load();
    }

}
