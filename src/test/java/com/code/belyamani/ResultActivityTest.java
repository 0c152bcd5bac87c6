/*
 * Opens the result screen as the box does, with 20 stored answers and an intent carrying isSerie
 * and max. It then checks the answer grid, the score button's text and colour, the banner log, row
 * reuse in the adapter and the back dialog. The colours are compared against
 * Utility.getResultColor, so this test follows whatever bands that method uses.
 */
package com.code.belyamani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    private ResultActivity screen;
    private GridView grid;
    private Button result;

    /** A 20 series as the box leaves it: every answer stored, the 2nd and 5th empty. */
    @Before
    public void start() {
        CodeDatabase db = new CodeDatabase(RuntimeEnvironment.getApplication());
        // id % 4 + 1 gives 2 for id 1 and 1 for id 20; ids 2 and 5 are stored empty, as a skipped
        // question would be.
        for (int id = 1; id <= 20; id++) db.addAnswer(id, id == 2 || id == 5 ? "" : String.valueOf(id % 4 + 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("isSerie", false).putExtra("max", 20);
        screen = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        grid = screen.findViewById(R.id.grid_view);
        result = screen.findViewById(R.id.result);
        // Moves the main looper two seconds forward so that anything posted with a delay runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private String answerAt(int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.answer)).getText().toString();
    }

    private int resultColor() {
        // getCurrent picks the drawable for the button's present state, whose fill colour is then
        // read as a GradientDrawable.
        return ((GradientDrawable) result.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void gridShowsTheAnswersAndTappingARowFlipsIt() {
        assertEquals(5, grid.getNumColumns());
        assertEquals(20, grid.getChildCount());
        assertEquals("2", answerAt(0));
        assertEquals("", answerAt(1));
        assertEquals("1", answerAt(19));
        // The starting score of 18 matches the 20 answers less the two empty ones.
        assertEquals("18", result.getText().toString());
        assertEquals(Utility.getResultColor(screen, 18, 20), resultColor());
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());

        // Tapping the given answer in row 0 lowers the score to 17, and tapping the empty row 1
        // raises it back to 18; each time the colour follows the score.
        grid.getChildAt(0).findViewById(R.id.answer).performClick();
        assertEquals("17", result.getText().toString());
        assertEquals(Utility.getResultColor(screen, 17, 20), resultColor());
        grid.getChildAt(1).findViewById(R.id.answer).performClick();
        assertEquals("18", result.getText().toString());
        assertEquals(Utility.getResultColor(screen, 18, 20), resultColor());

        // A row view that showed an empty answer, reused for a given one, is enabled again.
        View row = screen.answerAdapter.getView(0, screen.answerAdapter.getView(1, null, grid), grid);
        assertTrue(row.findViewById(R.id.qs_number).isEnabled());
        assertTrue(row.findViewById(R.id.answer).isEnabled());
    }

    @Test
    public void seriesResultOpensWithoutTheAnswerGrid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("isSerie", true).putExtra("max", 20);
        ResultActivity series = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        // With isSerie true, the grid gets no adapter at all.
        assertEquals(null, ((GridView) series.findViewById(R.id.grid_view)).getAdapter());
    }

    @Test
    public void backAsksBeforeOpeningANewBox() {
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Answering yes starts a new box and closes the result screen.
        assertEquals(BoiteActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
