/*
 * Robolectric tests that drive the lock screens through their own widgets. Patterns are drawn with
 * synthetic touch events on the pattern views and buttons are clicked. Each step is checked by the
 * toast shown, the activity started next, or what LockPreferences and QuestionDbHelper hold
 * afterwards. Patterns come back as strings of cell indices, so drawing cells 0, 1, 2, 5 is stored
 * as "0125". Tests that begin with a lock already on call setPattern instead of going through
 * setup.
 */
package com.cyvoria.camscanner.pdfscanner.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.PatternLockView;
import com.cyvoria.camscanner.pdfscanner.FirstActivity;
import com.cyvoria.camscanner.pdfscanner.MyDocs;
import com.cyvoria.camscanner.pdfscanner.R;
import com.cyvoria.camscanner.pdfscanner.Setting_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.QuestionDbHelper;

/** Setting, unlocking, resetting, changing and disabling the pattern lock, as a user does it. */
@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {
    /**
     * Built on the Robolectric application context, which Robolectric sets up fresh for each test,
     * so values written here do not reach the next test.
     */
    private LockPreferences prefs;

    @Before
    public void setUp() {
        prefs = new LockPreferences(RuntimeEnvironment.getApplication());
        // Static fields are not reset between tests, so a pattern half entered in one test would
        // otherwise reach the next PatternLockActivity.
        PatternLockActivity.newPattern = null;
        PatternLockActivity.repeatedPattern = null;
    }

    /**
     * Drags a finger through the given cells of a 3x3 grid (cell = row * 3 + column), touching the
     * window where each dot is drawn, so a dot outside the window cannot be reached.
     */
    static void draw(PatternLockView view, int... cells) {
        // One down time serves the whole gesture, and each event's time moves on by its index, so
        // the view sees a single continuous drag.
        long time = SystemClock.uptimeMillis();
        int[] at = new int[2];
        // Coordinates are in window space because the events go to the root view, which hit-tests
        // them down to the pattern view. For example, in a 300 px wide view at window x 30, cell 5
        // has column 5 % 3 = 2, so x = 30 + 300 * 2.5 / 3 = 280, and row 5 / 3 = 1 puts it on the
        // middle row.
        view.getLocationInWindow(at);
        View window = view.getRootView();
        for (int i = 0; i < cells.length; i++) {
            float x = at[0] + view.getWidth() * (cells[i] % 3 + 0.5f) / 3;
            float y = at[1] + view.getHeight() * (cells[i] / 3 + 0.5f) / 3;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, x, y, 0));
            // The last cell also gets an UP at the same point, ending the gesture; a one-cell call
            // sends DOWN then UP.
            if (i == cells.length - 1) {
                window.dispatchTouchEvent(MotionEvent.obtain(time, time + i, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /**
     * Pops one recorded start per call, so two calls in a row see two different starts; null means
     * nothing was started, which tests assert with assertNull.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Runs the activity up to resumed with the given intent, so extras reach it as they would from
     * the screen that launched it.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Writes the same pattern into both the confirmed and the saved slot, plus the mode string and
     * position 1. The disable test expects that position to drop to 0 when the lock is turned off.
     */
    private void setPattern(String pattern) {
        prefs.setconfirmPattern(pattern);
        prefs.setSavePattern(pattern);
        prefs.setComman("PAttern");
        prefs.setPosition(1);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void settingALockOnAPhoneScreenRunsPatternConfirmAndQuestionThenShowsTheLockOn() {
        // A fresh settings screen shows the switch off, and checking it must launch pattern setup.
        Setting_Activity settings = Robolectric.setupActivity(Setting_Activity.class);
        assertFalse(settings.toggleSwitch.isChecked());
        settings.toggleSwitch.setChecked(true);
        assertEquals(PatternLockActivity.class.getName(), next(settings));

        PatternLockActivity lock = Robolectric.setupActivity(PatternLockActivity.class);
        int[] at = new int[2];
        lock.patternLockView.getLocationInWindow(at);
        View window = lock.getWindow().getDecorView();
        // On a 360x640 dp screen the pattern view must be square and lie fully inside the window,
        // or draw could not reach every dot.
        assertEquals(lock.patternLockView.getWidth(), lock.patternLockView.getHeight());
        assertTrue(at[0] >= 0 && at[0] + lock.patternLockView.getWidth() <= window.getWidth());
        assertTrue(at[1] >= 0 && at[1] + lock.patternLockView.getHeight() <= window.getHeight());
        draw(lock.patternLockView, 0, 1, 2, 5);
        // Saving a four-dot pattern reveals the confirm view; drawing the same cells there and
        // confirming leads on to the security question.
        lock.saveButton.performClick();
        assertEquals(View.VISIBLE, lock.confirmLockView.getVisibility());
        draw(lock.confirmLockView, 0, 1, 2, 5);
        lock.confirmButton.performClick();
        assertEquals(Secuirty_question_activity.class.getName(), next(lock));

        Secuirty_question_activity question = Robolectric.setupActivity(Secuirty_question_activity.class);
        question.questionEdit.setText("Pet");
        question.answerEdit.setText("Rex");
        // Saving the question ends setup on the home screen, with the confirmed pattern stored and
        // the answer in the question database.
        question.findViewById(R.id.button).performClick();
        assertEquals(FirstActivity.class.getName(), next(question));
        assertEquals("0125", prefs.getconfirmPattern());
        assertEquals("Rex", new QuestionDbHelper(question).getAnswers().get(0));

        // A new settings screen reads the stored state back, so the switch is on and the extra
        // options are shown.
        Setting_Activity after = Robolectric.setupActivity(Setting_Activity.class);
        assertTrue(after.toggleSwitch.isChecked());
        assertEquals(View.VISIBLE, after.extraLayout.getVisibility());
    }

    @Test
    public void setupRefusesShortPatternsMismatchesAndEmptyAnswers() {
        PatternLockActivity lock = Robolectric.setupActivity(PatternLockActivity.class);
        // Three dots are one short of the minimum, so a toast is shown and the save button stays
        // for another try.
        draw(lock.patternLockView, 0, 1, 2);
        lock.saveButton.performClick();
        assertEquals("Connect at least 4 dots. Try Again.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, lock.saveButton.getVisibility());

        draw(lock.patternLockView, 0, 4, 8, 7);
        lock.saveButton.performClick();
        // The confirm pattern differs only in its last cell (5 instead of 7), which is enough to
        // refuse it and start nothing.
        draw(lock.confirmLockView, 0, 4, 8, 5);
        lock.confirmButton.performClick();
        assertEquals("Please Enter Correct Pattern", ShadowToast.getTextOfLatestToast());
        assertNull(next(lock));

        Secuirty_question_activity question = Robolectric.setupActivity(Secuirty_question_activity.class);
        question.questionEdit.setText("Pet");
        // A question with an empty answer is refused, and no row is written.
        question.findViewById(R.id.button).performClick();
        assertEquals("Enter the right answer !", ShadowToast.getTextOfLatestToast());
        assertNull(next(question));
        assertTrue(new QuestionDbHelper(question).getQuestions().isEmpty());
    }

    @Test
    public void unlockOpensDocumentsOnlyForTheConfirmedPattern() {
        setPattern("0125");
        FirstActivity home = Robolectric.setupActivity(FirstActivity.class);
        // With the lock on, the documents button goes through the unlock screen; its intent is
        // reused so that screen starts as it would from home.
        home.findViewById(R.id.documents).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GetPasswordActivity.class.getName(), intent.getComponent().getClassName());

        GetPasswordActivity unlock = start(GetPasswordActivity.class, intent);
        // Unlock checks the pattern as soon as it is drawn, with no button. A one-cell difference
        // (4 instead of 5) gives the error and no start, while the stored pattern opens MyDocs.
        draw(unlock.patternLockView, 0, 1, 2, 4);
        assertEquals("Please Enter the Correct Password!", ShadowToast.getTextOfLatestToast());
        assertNull(next(unlock));
        draw(unlock.patternLockView, 0, 1, 2, 5);
        assertEquals(MyDocs.class.getName(), next(unlock));
    }

    @Test
    public void forgottenPatternIsResetThroughTheSecurityQuestion() {
        setPattern("0125");
        // The question row is written straight to the database, standing in for the one setup
        // would have stored.
        new QuestionDbHelper(RuntimeEnvironment.getApplication()).insertData("Pet", "Rex");
        GetPasswordActivity unlock = Robolectric.setupActivity(GetPasswordActivity.class);
        unlock.findViewById(R.id.forgetpwd).performClick();
        Intent intent = shadowOf(unlock).getNextStartedActivity();
        // The forget link marks the question screen with the "reset" extra, which switches it to
        // reset mode and shows the reset button.
        assertEquals("reset", intent.getStringExtra("reset"));

        Secuirty_question_activity question = start(Secuirty_question_activity.class, intent);
        assertEquals(View.VISIBLE, question.findViewById(R.id.resepPwd).getVisibility());
        question.questionEdit.setText("Pet");
        // The right question with a wrong answer is refused; the right answer reopens pattern
        // setup so a new pattern can be drawn.
        question.answerEdit.setText("Cat");
        question.findViewById(R.id.resepPwd).performClick();
        assertEquals("Wrong Answers", ShadowToast.getTextOfLatestToast());
        assertNull(next(question));
        question.answerEdit.setText("Rex");
        question.findViewById(R.id.resepPwd).performClick();
        assertEquals(PatternLockActivity.class.getName(), next(question));
    }

    @Test
    public void changeTakesTheCurrentPatternOnTheFirstSaveThenStoresTheNewOne() {
        setPattern("0125");
        ChangePasswordActivity change = Robolectric.setupActivity(ChangePasswordActivity.class);
        // The first save on the change screen checks the current pattern drawn in
        // secondPatternView, and the new-pattern button appears only after a match.
        draw(change.secondPatternView, 0, 1, 2, 4);
        change.saveButton.performClick();
        assertEquals("Wrong Pattern", ShadowToast.getTextOfLatestToast());

        draw(change.secondPatternView, 0, 1, 2, 5);
        change.saveButton.performClick();
        assertEquals(View.VISIBLE, change.saveNewPatternButton.getVisibility());
        // The new pattern goes in firstPatternView and replaces the confirmed one, "0125" becoming
        // "6785".
        draw(change.firstPatternView, 6, 7, 8, 5);
        change.saveNewPatternButton.performClick();
        assertEquals("Password Changed", ShadowToast.getTextOfLatestToast());
        assertEquals("6785", prefs.getconfirmPattern());
        assertEquals(FirstActivity.class.getName(), next(change));
    }

    @Test
    public void disableNeedsTheConfirmedPatternEvenAfterAnAbandonedChange() {
        setPattern("0125");
        // The saved slot now holds a different pattern, as an abandoned change would leave it.
        // Disable compares against the confirmed slot, so drawing the saved pattern is refused and
        // position stays 1.
        prefs.setSavePattern("6785");
        DisablePasswordActivity disable = Robolectric.setupActivity(DisablePasswordActivity.class);
        draw(disable.patternLockView, 6, 7, 8, 5);
        disable.findViewById(R.id.save_Pattern).performClick();
        assertEquals("Wrong pattern", ShadowToast.getTextOfLatestToast());
        assertEquals(1, prefs.getPosition());

        draw(disable.patternLockView, 0, 1, 2, 5);
        // The confirmed pattern turns the lock off: position 0, the mode string replaced, a return
        // to settings, and the switch shown off there.
        disable.findViewById(R.id.save_Pattern).performClick();
        assertEquals(0, prefs.getPosition());
        assertEquals("jdoe", prefs.getComman());
        assertEquals(Setting_Activity.class.getName(), next(disable));
        assertFalse(Robolectric.setupActivity(Setting_Activity.class).toggleSwitch.isChecked());
    }

    @Test
    public void resetTakesAQuestionOnlyWithItsOwnAnswerAndOpensSetupOnce() {
        setPattern("0125");
        QuestionDbHelper store = new QuestionDbHelper(RuntimeEnvironment.getApplication());
        store.insertData("Pet", "Rex");
        store.insertData("City", "Rome");
        // The same question is stored twice, so a reset that acted once per matching row would
        // start setup twice.
        store.insertData("City", "Rome");
        Secuirty_question_activity question = start(Secuirty_question_activity.class, new Intent().putExtra("reset", "reset"));
        question.questionEdit.setText("Pet");
        // An answer that belongs to a different question is refused, so the answer is checked
        // against the question typed.
        question.answerEdit.setText("Rome");
        question.findViewById(R.id.resepPwd).performClick();
        assertEquals("Wrong Answers", ShadowToast.getTextOfLatestToast());
        assertNull(next(question));

        question.questionEdit.setText("City");
        question.findViewById(R.id.resepPwd).performClick();
        // Exactly one start follows the match, and the only toast in the whole test is the earlier
        // refusal, so a successful reset shows none.
        assertEquals(PatternLockActivity.class.getName(), next(question));
        assertNull(next(question));
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
