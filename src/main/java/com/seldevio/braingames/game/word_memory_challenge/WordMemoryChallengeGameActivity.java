/*
 * Runs one round of a word-memory game: words drawn at random from a fixed list float up the
 * screen in rows of two, then the rows are hidden and the player is asked, yes or no, whether a
 * randomly drawn word was among them. onCreate does all of the setup. It fills two word lists from
 * string resources, shuffles them, and takes levels*4 words from each through getDisplayWords and
 * getMixedWords. It then builds and animates the rows and schedules the switch to the question
 * view. The words shown on screen are collected in displayWordList, which both button handlers
 * check, and the handlers share counter and awaitingNextWord. A wrong answer, or levels+2 correct
 * ones, sets the static score and level on WordMemoryChallengeResultScreen and replaces this
 * activity with it.
 */
package com.seldevio.braingames.game.word_memory_challenge;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;
import com.seldevio.braingames.util.Sounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class WordMemoryChallengeGameActivity extends AppCompatActivity {

    /**
     * Static and read throughout onCreate; every count comes from it. At 0, no rows are built and
     * the question switch is never scheduled, because that is posted inside the row loop.
     */
    public static int levels;
    ArrayList<TextView> views = new ArrayList<>();
    /**
     * Number of correct answers in this round, raised by both buttons and compared with levels +
     * 2.
     */
    int counter = 0;
    /**
     * Each player is rewound with seekTo(0) before start, so quick repeated answers replay the
     * sound from the beginning.
     */
    MediaPlayer mp_correct, mp_wrong;
    /**
     * True for the 2000 ms between a correct answer and the next question word; both buttons
     * ignore taps while it is set.
     */
    boolean awaitingNextWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_word_memory_challenge_game);
        counter = 0;
        mp_correct = MediaPlayer.create(WordMemoryChallengeGameActivity.this, R.raw.correct_anwer);
        mp_wrong = MediaPlayer.create(WordMemoryChallengeGameActivity.this, R.raw.wrong_answer);


        TextView textView1 = findViewById(R.id.read_the_words_below);
        TextView textView2 = findViewById(R.id.answer_the_below_question);
        TextView textView3 = findViewById(R.id.was_this_word_there);
        // This typeface is used for the three headings and the yes button; the word rows and the
        // question word use wordtf instead.
        final Typeface tf = Typeface.createFromAsset(getAssets(), "font/impact.ttf");
        textView1.setTypeface(tf);
        textView2.setTypeface(tf);
        textView3.setTypeface(tf);

        final ArrayList<String> displayWordList = new ArrayList<>();
        LinearLayout max_ad_view = findViewById(R.id.max_ad_view);
        AdsUtils.addBanner(max_ad_view, getApplicationContext());
        // The 96 entries added below include some string resources more than once, such as Morning
        // and Night. After shuffling, the same word can therefore fill two display slots, and
        // answering it removes only one copy from the pool.
        final ArrayList<String> allWordList = new ArrayList<>();

        allWordList.add(getString(R.string.awesome));
        allWordList.add(getString(R.string.perfect));
        allWordList.add(getString(R.string.fantastic));
        allWordList.add(getString(R.string.winter));
        allWordList.add(getString(R.string.summer));

        allWordList.add(getString(R.string.cool));
        allWordList.add(getString(R.string.beat));
        allWordList.add(getString(R.string.tonight));
        allWordList.add(getString(R.string.Morning));
        allWordList.add(getString(R.string.hanging));

        allWordList.add(getString(R.string.yes));
        allWordList.add(getString(R.string.Rolling));
        allWordList.add(getString(R.string.chilling));
        allWordList.add(getString(R.string.wheels));
        allWordList.add(getString(R.string.moment));

        allWordList.add(getString(R.string.busted));
        allWordList.add(getString(R.string.Break));
        allWordList.add(getString(R.string.Mistake));
        allWordList.add(getString(R.string.speeding));
        allWordList.add(getString(R.string.blast));

        allWordList.add(getString(R.string.dump));
        allWordList.add(getString(R.string.epic));
        allWordList.add(getString(R.string.failure));
        allWordList.add(getString(R.string.success));
        allWordList.add(getString(R.string.high));

        allWordList.add(getString(R.string.low));
        allWordList.add(getString(R.string.extreme));
        allWordList.add(getString(R.string.deep));
        allWordList.add(getString(R.string.inside));
        allWordList.add(getString(R.string.outside));

        allWordList.add(getString(R.string.Wheeling));
        allWordList.add(getString(R.string.few));
        allWordList.add(getString(R.string.eternal));
        allWordList.add(getString(R.string.sometime));
        allWordList.add(getString(R.string.temporary));

        allWordList.add(getString(R.string.permanent));
        allWordList.add(getString(R.string.day));
        allWordList.add(getString(R.string.Night));
        allWordList.add(getString(R.string.Morning));
        allWordList.add(getString(R.string.Night));

        allWordList.add(getString(R.string.Noon));
        allWordList.add(getString(R.string.Evening));
        allWordList.add(getString(R.string.Treat));
        allWordList.add(getString(R.string.Better));
        allWordList.add(getString(R.string.Promise));

        allWordList.add(getString(R.string.Never));
        allWordList.add(getString(R.string.Waste));
        allWordList.add(getString(R.string.Crime));
        allWordList.add(getString(R.string.Rise));
        allWordList.add(getString(R.string.Grand));

        allWordList.add(getString(R.string.Top));
        allWordList.add(getString(R.string.Bottom));
        allWordList.add(getString(R.string.Down));
        allWordList.add(getString(R.string.Way));
        allWordList.add(getString(R.string.Plane));

        allWordList.add(getString(R.string.Bus));
        allWordList.add(getString(R.string.Train));
        allWordList.add(getString(R.string.Car));
        allWordList.add(getString(R.string.Bike));
        allWordList.add(getString(R.string.Ship));

        allWordList.add(getString(R.string.Games));
        allWordList.add(getString(R.string.Sports));
        allWordList.add(getString(R.string.Indoor));
        allWordList.add(getString(R.string.Outdoor));
        allWordList.add(getString(R.string.Racing));

        allWordList.add(getString(R.string.Wrestling));
        allWordList.add(getString(R.string.Begin));
        allWordList.add(getString(R.string.End));
        allWordList.add(getString(R.string.Start));
        allWordList.add(getString(R.string.Finish));

        allWordList.add(getString(R.string.Middle));
        allWordList.add(getString(R.string.Above));
        allWordList.add(getString(R.string.Imagime));
        allWordList.add(getString(R.string.Creativity));
        allWordList.add(getString(R.string.Develop));

        allWordList.add(getString(R.string.Design));
        allWordList.add(getString(R.string.Thoughts));
        allWordList.add(getString(R.string.Implement));
        allWordList.add(getString(R.string.Take));
        allWordList.add(getString(R.string.Give));

        allWordList.add(getString(R.string.Make));
        allWordList.add(getString(R.string.Donate));
        allWordList.add(getString(R.string.Help));
        allWordList.add(getString(R.string.Ask));
        allWordList.add(getString(R.string.Refuse));

        allWordList.add(getString(R.string.GiveUp));
        allWordList.add(getString(R.string.Sing));
        allWordList.add(getString(R.string.Love));
        allWordList.add(getString(R.string.City));
        allWordList.add(getString(R.string.HipHop));

        allWordList.add(getString(R.string.Break));
        allWordList.add(getString(R.string.Mistake));
        allWordList.add(getString(R.string.Lonely));
        allWordList.add(getString(R.string.Rolling));
        allWordList.add(getString(R.string.Wheeling));

        allWordList.add(getString(R.string.Burnout));

        // These 60 words are only ever asked, never shown, so a yes to any of them is wrong.
        // Because getMixedWords needs levels*4 of them, levels above 15 makes it throw
        // IndexOutOfBoundsException.
        final ArrayList<String> mixWordList = new ArrayList<>();
        mixWordList.add(getString(R.string.Edition));
        mixWordList.add(getString(R.string.Tourism));
        mixWordList.add(getString(R.string.What));
        mixWordList.add(getString(R.string.Difficult));
        mixWordList.add(getString(R.string.People));

        mixWordList.add(getString(R.string.Resource));
        mixWordList.add(getString(R.string.Learning));
        mixWordList.add(getString(R.string.Slang));
        mixWordList.add(getString(R.string.Fluent));
        mixWordList.add(getString(R.string.Clear));

        mixWordList.add(getString(R.string.Sunny));
        mixWordList.add(getString(R.string.Cloudy));
        mixWordList.add(getString(R.string.Move));
        mixWordList.add(getString(R.string.Probably));
        mixWordList.add(getString(R.string.Court));

        mixWordList.add(getString(R.string.One));
        mixWordList.add(getString(R.string.Early));
        mixWordList.add(getString(R.string.Cook));
        mixWordList.add(getString(R.string.Warrent));
        mixWordList.add(getString(R.string.Eight));

        mixWordList.add(getString(R.string.Hold));
        mixWordList.add(getString(R.string.Allow));
        mixWordList.add(getString(R.string.Necessary));
        mixWordList.add(getString(R.string.Leave));
        mixWordList.add(getString(R.string.When));

        mixWordList.add(getString(R.string.Farmers));
        mixWordList.add(getString(R.string.Judge));
        mixWordList.add(getString(R.string.Reaction));
        mixWordList.add(getString(R.string.Grow));
        mixWordList.add(getString(R.string.Paper));

        mixWordList.add(getString(R.string.Monday));
        mixWordList.add(getString(R.string.Pocket));
        mixWordList.add(getString(R.string.Serial));
        mixWordList.add(getString(R.string.Correct));
        mixWordList.add(getString(R.string.Decade));

        mixWordList.add(getString(R.string.Party));
        mixWordList.add(getString(R.string.Notice));
        mixWordList.add(getString(R.string.Issue));
        mixWordList.add(getString(R.string.Too));
        mixWordList.add(getString(R.string.Six));

        mixWordList.add(getString(R.string.Myself));
        mixWordList.add(getString(R.string.Loves));
        mixWordList.add(getString(R.string.Grass));
        mixWordList.add(getString(R.string.Shampoo));
        mixWordList.add(getString(R.string.Radio));

        mixWordList.add(getString(R.string.sky));
        mixWordList.add(getString(R.string.John));
        mixWordList.add(getString(R.string.Super));
        mixWordList.add(getString(R.string.up));
        mixWordList.add(getString(R.string.Four));

        mixWordList.add(getString(R.string.Out));
        mixWordList.add(getString(R.string.Temper));
        mixWordList.add(getString(R.string.Rejected));
        mixWordList.add(getString(R.string.World));
        mixWordList.add(getString(R.string.Friend));

        mixWordList.add(getString(R.string.Population));
        mixWordList.add(getString(R.string.Next));
        mixWordList.add(getString(R.string.Monkey));
        mixWordList.add(getString(R.string.Mango));
        mixWordList.add(getString(R.string.lucky));

        // Shuffling first makes the fixed-length prefixes taken next a random pick each round.
        Collections.shuffle(mixWordList);
        Collections.shuffle(allWordList);
        ArrayList<String> displayWords = getDisplayWords(allWordList, levels);
        ArrayList<String> mixedWord = getMixedWords(mixWordList, levels);
        // mixedWord now holds levels*4 unshown words followed by all of displayWords. For levels 2
        // that is 8 + 8 = 16 entries.
        mixedWord.addAll(displayWords);

        final LinearLayout bubbles = findViewById(R.id.bubbleLayout);
        // The Handler is made on the main thread in onCreate, so its delayed runnables update
        // views on that thread. The loop below runs while i < levels*3. For levels 2 that gives i
        // = 0, 2 and 4: three rows showing indices 0 to 5 of displayWords, with 6 and 7 left
        // unshown.
        Handler moveQuestion = new Handler();
        // Each bubble row shows two words, so the index advances by two.
        for (int i = 0; i < (levels * 2 + levels); i = i + 2) {
            LinearLayout linearLayout = new LinearLayout(this);
            // Row size is 400 by 150 dp, turned into pixels for this screen's density by
            // applyDimension.
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, getResources().getDisplayMetrics())
                    , (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics())
            ));
            linearLayout.setGravity(Gravity.CENTER);
            // A new typeface is loaded for every row; the delayed runnable captures it to style
            // the question word.
            final Typeface wordtf = Typeface.createFromAsset(getAssets(), "font/impact.ttf");
            TextView textView = new TextView(this);
            textView.setTypeface(wordtf);
            textView.setLayoutParams(new ViewGroup.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics())
                    , (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics())
            ));
            // setTextSize takes sp here, so the left word is 24 sp and the right one 32 sp.
            textView.setTextSize(24);
            textView.setText(displayWords.get(i));
            // Only words that actually go on screen are added here, so displayWordList is what the
            // yes and no checks compare against.
            displayWordList.add(displayWords.get(i));
            TextView secondWordView = new TextView(this);
            secondWordView.setTypeface(wordtf);
            secondWordView.setLayoutParams(new ViewGroup.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics())
            ));
            secondWordView.setTextSize(32);
            // The right word is read from allWordList, not displayWords. displayWords is the first
            // levels*4 entries of allWordList and i+1 is at most levels*3, so both hold the same
            // word, and the word added on the next line is the one shown.
            secondWordView.setText(allWordList.get(i + 1));
            displayWordList.add(displayWords.get(i + 1));

            // Values are pixels. The x offset stays at 2*(i+1), for example 2 px for i = 0 and 10
            // px for i = 4, while the row moves from 1000 px below its place to 2000 px above it.
            TranslateAnimation animate = new TranslateAnimation(2 * (i + 1), 2 * (i + 1), 1000, -2000);
            // The duration grows with the row: 11800 ms for i = 0, 15400 ms for i = 2 and 19000 ms
            // for i = 4. Later rows therefore rise more slowly.
            animate.setDuration(10000 + ((i + 1) * 1800));
            // With fillAfter, a row that finishes its flight stays at the end position instead of
            // jumping back into the layout.
            animate.setFillAfter(true);
            linearLayout.addView(textView);
            linearLayout.addView(secondWordView);
            linearLayout.setAnimation(animate);
            bubbles.addView(linearLayout);
            views.add(textView);
            // This is posted once per row with the same delay, e.g. 15000 ms for levels 2. Each
            // run hides the bubbles and picks a fresh random word from the question pool, so the
            // last one to run sets the first question word.
            moveQuestion.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout question = findViewById(R.id.question);
                    LinearLayout yesno = findViewById(R.id.yesno);
                    TextView wordText = findViewById(R.id.word);
                    wordText.setTypeface(wordtf);
                    question.setVisibility(View.VISIBLE);
                    yesno.setVisibility(View.VISIBLE);
                    bubbles.setVisibility(View.GONE);
                    Random rand = new Random();
                    // The draw covers the whole pool. For levels 2 that is 16 entries, of which
                    // only the 6 shown words make yes the right answer.
                    int wordIndex = rand.nextInt(mixedWord.size());
                    wordText.setText(mixedWord.get(wordIndex));
                }
            }, (levels * 5000) + 5000);
            // Both listeners are set again on every pass of the loop. Each setOnClickListener call
            // replaces the previous one, so a single listener per button stays active, and it
            // reads displayWordList at click time, after all rows are in it.
            final Button yes = findViewById(R.id.yes);
            yes.setTypeface(tf);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps during the 2000 ms pause are dropped, so one question cannot be counted
                    // twice.
                    if (awaitingNextWord) return;
                    TextView textView = findViewById(R.id.word);
                    // A yes is right only when the asked word was shown (displayWordList; the
                    // last words of displayWords are never shown from level 2 on).
                    if ((displayWordList.contains(textView.getText()))) {
                        awaitingNextWord = true;
                        final LinearLayout question = findViewById(R.id.question);
                        android.os.Handler handler = new android.os.Handler();
                        // After 2000 ms this clears the pause flag and draws the next word. It
                        // runs after the removal below, so the removed copy of the answered word
                        // is no longer in the pool.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                awaitingNextWord = false;
                                TextView textView = findViewById(R.id.word);
                                Random rand = new Random();
                                int wordIndex = rand.nextInt(mixedWord.size());
                                textView.setText(mixedWord.get(wordIndex));
                                question.setAnimation(null);
                            }
                        }, 2000);
                        if (SettingsUtil.isSound) {
                            mp_correct.seekTo(0);
                            mp_correct.start();
                        }
                        // The pool starts with levels*8 entries and loses at most one per correct
                        // answer before the round ends at levels+2. For levels 1 that leaves at
                        // least 5 entries, so later draws never see an empty list.
                        mixedWord.remove(textView.getText());
                        counter++;
                        // For levels 2 the round is won on the fourth correct answer.
                        if (levels + 2 == counter) {
                            Intent i = new Intent(WordMemoryChallengeGameActivity.this, WordMemoryChallengeResultScreen.class);
                            // The result screen gets its outcome through static fields, so these
                            // must be set before startActivity. finish then removes the game from
                            // the back stack.
                            WordMemoryChallengeResultScreen.score = "T";
                            WordMemoryChallengeResultScreen.level = levels + "";
                            startActivity(i);
                            finish();
                        }
                    } else {
                        if (SettingsUtil.isSound) {
                            mp_wrong.seekTo(0);
                            mp_wrong.start();
                        }
                        // A single wrong answer ends the round at once with score F, whatever the
                        // counter has reached.
                        Intent i = new Intent(WordMemoryChallengeGameActivity.this, WordMemoryChallengeResultScreen.class);
                        WordMemoryChallengeResultScreen.score = "F";
                        WordMemoryChallengeResultScreen.level = levels + "";
                        startActivity(i);
                        finish();
                    }

                }
            });
            final Button no = findViewById(R.id.no);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This uses the same pause guard as the yes button, since both share
                    // awaitingNextWord.
                    if (awaitingNextWord) return;
                    TextView textView = findViewById(R.id.word);
                    // This mirrors the yes button: no is right only when the word is absent from
                    // displayWordList.
                    if ((!displayWordList.contains(textView.getText()))) {
                        awaitingNextWord = true;
                        final LinearLayout question = findViewById(R.id.question);
                        android.os.Handler handler = new android.os.Handler();
                        // This clears the flag and draws a new word after 2000 ms, like the yes
                        // branch; the order of its two view updates does not change the result.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                awaitingNextWord = false;
                                question.setAnimation(null);
                                TextView textView = findViewById(R.id.word);
                                Random rand = new Random();
                                int wordIndex = rand.nextInt(mixedWord.size());
                                textView.setText(mixedWord.get(wordIndex));
                            }
                        }, 2000);
                        if (SettingsUtil.isSound) {
                            mp_correct.seekTo(0);
                            mp_correct.start();
                        }
                        // One copy of the word is removed, and the round ends at levels+2 correct
                        // answers, counted together with the yes button.
                        mixedWord.remove(textView.getText());
                        counter++;
                        if (levels + 2 == counter) {
                            Intent i = new Intent(WordMemoryChallengeGameActivity.this, WordMemoryChallengeResultScreen.class);
                            WordMemoryChallengeResultScreen.score = "T";
                            WordMemoryChallengeResultScreen.level = levels + "";
                            startActivity(i);
                            finish();
                        }
                    } else {
                        if (SettingsUtil.isSound) {
                            mp_wrong.seekTo(0);
                            mp_wrong.start();
                        }
                        // Answering no to a word that was shown ends the round with score F.
                        Intent i = new Intent(WordMemoryChallengeGameActivity.this, WordMemoryChallengeResultScreen.class);
                        WordMemoryChallengeResultScreen.score = "F";
                        WordMemoryChallengeResultScreen.level = levels + "";
                        startActivity(i);
                        finish();
                    }

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The two players made in onCreate are handed to Sounds.releaseWhenDone only once the
        // activity is being destroyed, after the answer handlers can no longer run.
        Sounds.releaseWhenDone(mp_correct);
        Sounds.releaseWhenDone(mp_wrong);
    }

    /**
     * Returns the first levels*4 words of the list, for example 8 for levels 2. The caller
     * shuffles beforehand, so these are a random pick. The list must hold at least that many
     * entries, and levels 0 gives an empty list.
     */
    private ArrayList<String> getMixedWords(ArrayList<String> listOfWords, int levels) {
        ArrayList<String> listToReturn = new ArrayList<>();
        int numberOfWordsToGet = levels * 3 + levels;
        for (int i = 0; i < numberOfWordsToGet; i++) {
            listToReturn.add(listOfWords.get(i));
        }
        return listToReturn;
    }

    /**
     * Built the same way as getMixedWords: the first levels*4 entries of the shuffled list. The
     * row loop then shows only some of them, which is 6 of 8 for levels 2.
     */
    private ArrayList<String> getDisplayWords(ArrayList<String> listOfWords, int levels) {
        ArrayList<String> listToReturn = new ArrayList<>();
        int numberOfWordsToGet = levels * 3 + levels;
        for (int i = 0; i < numberOfWordsToGet; i++) {
            listToReturn.add(listOfWords.get(i));
        }
        return listToReturn;
    }

}
