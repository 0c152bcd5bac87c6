/*
 * Checks that getAnswers reads answers by id and not by insertion order, and that dropAnswers
 * empties the store so ids can be filled again.
 */
package com.code.belyamani;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CodeDatabaseTest {

    @Test
    public void answersAreReadInIdOrderAndDropped() {
        CodeDatabase db = new CodeDatabase(RuntimeEnvironment.getApplication());
        db.addAnswer(3, "4");
        db.addAnswer(1, "12");
        db.addAnswer(2, "");
        // Inserted as ids 3, 1, 2 but read as 1, 2, 3; an empty string is kept as an entry of its
        // own.
        assertEquals(Arrays.asList("12", "", "4"), db.getAnswers(3));

        db.dropAnswers();
        db.addAnswer(1, "3");
        assertEquals(Arrays.asList("3"), db.getAnswers(1));
    }
}
