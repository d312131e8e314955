/*
 * Collects a security question and answer after a pattern is confirmed; in reset mode it instead
 * checks them against stored pairs before allowing a new pattern. onCreate reads the optional
 * "reset" extra, which swaps the save button for the reset button, and loads the question and
 * answer lists from QuestionDbHelper once. In setup mode, addUser inserts the pair, and
 * savePatternAndFinish then compares the static strings left by PatternLockActivity, stores the
 * confirmed pattern and opens FirstActivity. In reset mode, a matching pair reopens
 * PatternLockActivity.
 */
package com.cyvoria.camscanner.pdfscanner.pattern;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvoria.camscanner.pdfscanner.FirstActivity;
import com.cyvoria.camscanner.pdfscanner.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MessageUtil;
import unnamed.QuestionDbHelper;

public class Secuirty_question_activity extends AppCompatActivity {
    public EditText questionEdit, answerEdit;
    public List<String> questions = new ArrayList<>();
    public List<String> answers = new ArrayList<>();
    public QuestionDbHelper questionDb;
    public LockPreferences prefs;
    public String reset;

    /**
     * Rejects an empty question or answer and otherwise inserts the pair. An id of 0 or less
     * clears both fields and stays on this screen; a positive id goes on to save the pattern. The
     * View argument is not used.
     */
    public void addUser(View v) {

        String question = questionEdit.getText().toString();
        String answer = answerEdit.getText().toString();
        if (question.isEmpty()) {
            MessageUtil.show(getApplicationContext(),"Enter the right answer !");
        } else if (answer.isEmpty()) {
            MessageUtil.show( getApplicationContext(),"Enter the right answer !");
        }
        else {
          long id =  questionDb.insertData(question, answer);
                if(id<=0){
                    MessageUtil.show(getApplicationContext(), "Please Give The Answer ! ");
                    questionEdit.setText("");
                    answerEdit.setText("");
                }
                else {
                    MessageUtil.show( getApplicationContext(),"Insertion Successful");
                    savePatternAndFinish();
                }

        }
    }

    /**
     * Reads the static strings that PatternLockActivity filled earlier in the same process. On a
     * match it stores repeatedPattern and the string "PAttern" in prefs, then opens FirstActivity.
     */
    public final void savePatternAndFinish() {
        if (PatternLockActivity.newPattern.equals(PatternLockActivity.repeatedPattern)) {
            prefs.setconfirmPattern(PatternLockActivity.repeatedPattern);
            prefs.setComman("PAttern");
            Intent intent = new Intent(Secuirty_question_activity.this, FirstActivity.class);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(Secuirty_question_activity.this, "Please Enter Correct Pattern", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // reset is non-null only when the launching intent carried the "reset" extra, so back
        // leads to GetPasswordActivity in reset mode and to pattern setup otherwise.
        if (reset != null) {
            Intent i = new Intent(Secuirty_question_activity.this, GetPasswordActivity.class);
            startActivity(i);
            finish();
        } else {
            Intent i = new Intent(Secuirty_question_activity.this, PatternLockActivity.class);
            startActivity(i);
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secuirty_question_activity);

        questionEdit = findViewById(R.id.editName);

        answerEdit = findViewById(R.id.editPass);

        Button button = findViewById(R.id.button);
        Button reset_Pwd = findViewById(R.id.resepPwd);

        LinearLayout titletxt = findViewById(R.id.titletxt);
        TextView toptxtt = findViewById(R.id.toptxtt);
        View view4 = findViewById(R.id.view4);
        TextView textView2 = findViewById(R.id.textView2);
        TextView textView = findViewById(R.id.textView);
        RelativeLayout rel = findViewById(R.id.rel);

        Intent i = getIntent();
        reset = i.getStringExtra("reset");
        // In reset mode only the reset button is shown; the button for saving a new pair is
        // removed from the layout.
        if (reset != null) {
            reset_Pwd.setVisibility(View.VISIBLE);
            reset_Pwd.setGravity(Gravity.CENTER);
            button.setVisibility(View.GONE);
        }

        prefs = new LockPreferences(this);
        prefs.setSaveData("First");
        questionDb = new QuestionDbHelper(this);
        // The lists are read once here, so rows inserted by addUser are not seen by the reset
        // check until the activity is created again.
        questions = questionDb.getQuestions();
        answers = questionDb.getAnswers();
        Log.d("Tomas", "viewdata: " + answers.size());
        reset_Pwd.setOnClickListener(v -> {

            // A stored question passes only with the answer of its own row. The first match
            // opens pattern setup and ends the click; with none, one toast tells so.
            for (int j = 0; j < questions.size(); j++) {

                for (int k = 0; k < answers.size(); k++) {
                    // j == k pairs each question with the answer at the same index, and both
                    // comparisons are exact. For example, with questions [A, B] and answers [x,
                    // y], typing B and y matches at j = 1, k = 1, but B with x fails because x
                    // sits at index 0.
                    if (j == k && questions.get(j).equals(questionEdit.getText().toString()) && answers.get(k).equals(answerEdit.getText().toString())) {
                        Log.d("nametxt", "onClick: " + questionEdit.getText().toString());
                        Log.d("nametxt2", "onClick: " + questions.get(j));
                        Intent intent = new Intent(Secuirty_question_activity.this, PatternLockActivity.class);
                        startActivity(intent);
                        finish();
                        return;
                    }
                }
            }
            Toast.makeText(Secuirty_question_activity.this, "Wrong Answers", Toast.LENGTH_LONG).show();
        });
    }

}
