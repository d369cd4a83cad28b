/*
 * Opens QuizResult with a fixed score of 70 and each known source, then checks the line it shows.
 * None of these lines is expected to include the score.
 */
package com.evnera.genderpredictiontest;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class QuizResultTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private QuizResult show(String source, boolean isGirl) {
        Intent intent = new Intent(app, QuizResult.class)
                .putExtra("result", 70).putExtra("isgirl", isGirl).putExtra("source", source);
        return Robolectric.buildActivity(QuizResult.class, intent).setup().get();
    }

    private static String text(QuizResult screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void eachSourceShowsItsOwnLine() {
        String[][] sources = {{"maya", "Maya takvimine göre"}, {"china", "Çin takvimine göre"},
                {"rus", "Rus takvimine göre"}, {"jap", "Japon takvimine göre"}};
        for (String[] source : sources) {
            assertEquals(source[1] + " bebeğiniz kız olacak", text(show(source[0], true), R.id.txtQuizResult));
        }
        // A boy result from the luck source checks the other gender word and the button label.
        QuizResult luck = show("luck", false);
        assertEquals("Şansınıza göre bebeğiniz erkek olacak", text(luck, R.id.txtQuizResult));
        assertEquals(app.getString(R.string.main), text(luck, R.id.btnMainMenu));
        // An unknown source gets no prefix, so the line starts with the space before the gender.
        assertEquals(" kız olacak", text(show("other", true), R.id.txtQuizResult));
    }
}
