/*
 * Drives the box screen under Robolectric by clicking its views and then reading texts, toasts,
 * the latest dialog, started intents, stored answers and log tags. A fresh activity is built
 * before each test. Small helpers press a run of view ids, read a TextView, answer the newest
 * yes/no dialog, and read the drawable resource a view was made from. Tests that reach the
 * questions first press OPEN_CODE and validate it. Interstitials are counted through the
 * "InterstitialAd" log tag, which validateAll clears before each validation.
 */
package com.code.belyamani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoiteActivityTest {
    /**
     * Key presses that the box accepts as its unlock code when validated, with a clear between the
     * two groups of digits.
     */
    private static final int[] OPEN_CODE = {R.id.three, R.id.two, R.id.one, R.id.clear, R.id.four, R.id.three, R.id.two, R.id.one};

    private BoiteActivity box;

    @Before
    public void start() {
        // setup() runs create, start and resume, so views are laid out and the start-up consent
        // form has already been logged when a test begins.
        box = Robolectric.buildActivity(BoiteActivity.class).setup().get();
    }

    private void press(int... ids) {
        // Clicks run one after another and synchronously, so each later id sees the state left by
        // the earlier ones.
        for (int id : ids) box.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) box.findViewById(id)).getText().toString();
    }

    private void answer(int yesOrNo) {
        // Always targets the newest dialog, so it must follow the press that opened the dialog in
        // question.
        ShadowDialog.getLatestDialog().findViewById(yesOrNo).performClick();
    }

    /** The resource that the box's skin, or the screen's background, was made from. */
    private static int skin(BoiteActivity activity, int id) {
        View view = activity.findViewById(id);
        // An ImageView is read through its drawable and any other view through its background; the
        // shadow records which resource id that drawable was inflated from.
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    /** Validates empty answers up to the end and returns after which answers an interstitial showed. */
    private List<Integer> validateAll(int max) {
        List<Integer> shownAfter = new ArrayList<>();
        for (int i = 1; i <= max; i++) {
            // Clearing the log before each press means a non-empty tag list belongs to that one
            // validation; the returned counts start at 1, so [7, 15] means after the 7th and 15th.
            ShadowLog.clear();
            press(R.id.validate);
            if (!ShadowLog.getLogsForTag("InterstitialAd").isEmpty()) shownAfter.add(i);
        }
        return shownAfter;
    }

    @Test
    public void rightSequenceUnlocksAndWrongOneIsForgotten() {
        // A single key is a wrong code: the invalid toast shows, the entry is wiped and the type
        // button stays disabled.
        press(R.id.one, R.id.validate);
        assertEquals(box.getString(R.string.invalid_code_message), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.ans1));
        assertFalse(box.findViewById(R.id.type).isEnabled());

        press(OPEN_CODE);
        press(R.id.validate);
        assertEquals(box.getString(R.string.valid_code_message), ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(R.id.qs_num));
        assertEquals("", text(R.id.ans1) + text(R.id.ans2) + text(R.id.ans3) + text(R.id.ans4));
        assertTrue(box.findViewById(R.id.type).isEnabled());
        assertTrue(box.findViewById(R.id.restart).isEnabled());
    }

    @Test
    public void answersAreStoredUntilTheLastQuestionOpensTheResult() {
        press(OPEN_CODE);
        // The first validate unlocks; then 1, 3, 2 are typed and wiped by clear, which leaves the
        // second field empty.
        press(R.id.validate, R.id.one, R.id.three, R.id.two, R.id.clear);
        assertEquals("", text(R.id.ans2));
        // Stores "13" as the answer to question 1 and moves on to question 2.
        press(R.id.one, R.id.three, R.id.validate);
        assertEquals("2", text(R.id.qs_num));
        // Validates questions 2 to 40 with empty answers; the last of these starts the result
        // screen.
        validateAll(39);

        ArrayList<String> stored = new CodeDatabase(box).getAnswers(3);
        assertEquals(Arrays.asList("13", "", ""), stored);
        Intent next = shadowOf(box).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so this passes only if the box really put isSerie as false; the max
        // check below uses a default of 0 for the same reason.
        assertFalse(next.getBooleanExtra("isSerie", true));
        assertEquals(40, next.getIntExtra("max", 0));
        assertTrue(box.isFinishing());
    }

    @Test
    public void typeSwitchesLengthUntilTheFirstAnswer() {
        press(OPEN_CODE);
        // After unlocking, one tap on type switches the series length to 20.
        press(R.id.validate, R.id.type);
        assertEquals("20", text(R.id.type));
        // Once an answer is stored, the length can no longer be changed.
        press(R.id.validate);
        assertFalse(box.findViewById(R.id.type).isEnabled());
        press(R.id.restart);
        answer(R.id.yes);
        assertTrue(box.findViewById(R.id.type).isEnabled());

        // The 20 chosen before the restart is kept: ads show after the 7th and 15th validations,
        // and the 20th opens the result with max 20.
        assertEquals(Arrays.asList(7, 15), validateAll(20));
        assertEquals(20, shadowOf(box).getNextStartedActivity().getIntExtra("max", 0));
    }

    @Test
    public void restartYesStartsAgainAndNoKeepsAll() {
        press(OPEN_CODE);
        // Unlocks, stores "2" for question 1, then types 4 on question 2 without validating it.
        press(R.id.validate, R.id.two, R.id.validate, R.id.four);
        press(R.id.restart);
        // Answering no keeps the question number and the pending entry.
        answer(R.id.no);
        assertEquals("2", text(R.id.qs_num));
        assertEquals("4", text(R.id.ans4));

        press(R.id.restart);
        answer(R.id.yes);
        assertEquals("1", text(R.id.qs_num));
        assertEquals("", text(R.id.ans4));
        press(R.id.validate);
        // Id 1 now holds the new empty answer instead of the "2" stored before the restart.
        assertEquals(Arrays.asList(""), new CodeDatabase(box).getAnswers(1));
    }

    @Test
    public void resizeStopsAtTheLimitsAndIsKeptForTheNextStart() {
        View plus = box.findViewById(R.id.plus), minus = box.findViewById(R.id.minus), container = box.findViewById(R.id.boite_container);
        plus.performClick();
        // Each tap on plus adds 0.05 to the container's scale.
        assertEquals(1.05f, container.getScaleX(), 1e-4f);
        while (plus.isEnabled()) plus.performClick();
        // Repeated 0.05 steps drift in float, so the upper limit is checked as a range starting at
        // 1.5 rather than as an exact value.
        assertTrue(container.getScaleX() >= 1.5f && container.getScaleX() < 1.55f + 1e-4f);
        while (minus.isEnabled()) minus.performClick();
        float scale = container.getScaleX();
        assertTrue(scale <= 0.5f && scale > 0.45f);

        BoiteActivity next = Robolectric.buildActivity(BoiteActivity.class).setup().get();
        // A delta of 0 requires the saved float to come back exactly, and it is applied to Y as
        // well as X.
        assertEquals(scale, next.findViewById(R.id.boite_container).getScaleY(), 0f);
    }

    @Test
    public void skinsChangeAtOnceAndAreRestored() {
        press(R.id.style_changer);
        Dialog styles = ShadowDialog.getLatestDialog();
        // Picks in the style dialog take effect at once, while it is still open.
        styles.findViewById(R.id.b3).performClick();
        styles.findViewById(R.id.backg2).performClick();
        assertEquals(R.drawable.boite3, skin(box, R.id.boite_container));
        assertEquals(R.drawable.background2, skin(box, R.id.background));
        // Cancelling the dialog does not undo the picks.
        styles.cancel();
        assertEquals(R.drawable.boite3, skin(box, R.id.boite_container));

        BoiteActivity next = Robolectric.buildActivity(BoiteActivity.class).setup().get();
        assertEquals(R.drawable.boite3, skin(next, R.id.boite_container));
        assertEquals(R.drawable.background2, skin(next, R.id.background));
    }

    @Test
    public void aboutOpensItsDialog() {
        press(R.id.about);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        box.onBackPressed();
        answer(R.id.no);
        assertFalse(box.isFinishing());
        box.onBackPressed();
        // The second back press opens the same exit question, this time checked by its message.
        assertEquals(box.getString(R.string.exit_message), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        answer(R.id.yes);
        assertTrue(box.isFinishing());
    }

    @Test
    public void consentFormIsShownAtStartAndInterstitialsAtFixedPoints() {
        // One consent form has been shown by setup alone.
        assertEquals(1, ShadowLog.getLogsForTag("ConsentForm").size());
        press(OPEN_CODE);
        press(R.id.validate);
        // Over 40 questions, interstitials show after the 14th and 29th validations.
        assertEquals(Arrays.asList(14, 29), validateAll(40));
    }
}
