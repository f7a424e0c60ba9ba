/*
 * Runs one timed level of an anagram quiz in which each round shows an uppercased word and four
 * scrambled options, and only one option uses exactly the word's letters. onCreate picks the word
 * list and time limit from the static level, then newgame fills the question and options. Each
 * option's click listener checks its text with equivalent: a correct pick starts a new round with
 * a fresh MyCountDownTimer, and any other pick ends the game. Reaching targetScore, a wrong pick,
 * or the timer running out while flag is false each set AnagramResultActivity's static score and
 * level fields, open that screen and finish this one. flag is shared between the listeners and the
 * timer so that a game already ended by a click is not ended again by onFinish.
 */
package com.seldevio.braingames.game.anagram;

import com.seldevio.braingames.AnagramResultActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;
import com.seldevio.braingames.util.Sounds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class AnagramGameActivity extends AppCompatActivity {

    /**
     * Only read here. It selects the word list and time limit in onCreate and is copied as text to
     * AnagramResultActivity.level on every result. A value outside 1 to 11 matches no branch, so
     * the three-letter list stays in use and no timer runs until the first correct answer.
     */
    public static int level;
    /**
     * Set to 10 in onCreate for every level; a correct answer that brings scoreInt to this value
     * ends the level as a win.
     */
    public static int targetScore;
    /**
     * Raised by one per correct answer. The score label shows it, and the question label shows it
     * plus one.
     */
    public static int scoreInt;
    /**
     * Set to true once a click has ended the game, either by a wrong pick or by reaching the
     * target, so that MyCountDownTimer.onFinish does not open a second result screen. newgame sets
     * it back to false for each round.
     */
    boolean flag;
    Random r;
    RoundCornerProgressBar progress1;
    /**
     * Holds the current round's timer. It is replaced on each correct answer after the old one is
     * cancelled, and it stays null until first started, which is why every cancel is guarded.
     */
    MyCountDownTimer myCountDownTimer;
    /**
     * Filled by newgame. currentword is the round's word, and the three others are redrawn until
     * they differ from it, ignoring case.
     */
    String randomWord1, randomWord2, randomWord3, currentword;
    TextView textView;
    private TextView questionText, questionNo, scoreAnagram;
    /**
     * Active list for newgame. It starts as the three-letter list, and onCreate replaces it with
     * namesArray1 to namesArray10 for levels 2 to 11. A word that appears twice in a list is
     * simply drawn more often.
     */
    private String[] namesArray = {"dog", "Cow", "act", "all", "and", "car", "Fox", "any", "are", "bar",
                    "him", "mad", "zoo", "odd", "one", "two", "six", "far", "gym", "out", "saw", "see",
                    "not", "now", "key", "eat", "sit", "now", "how", "buy", "jet", "ink", "our", "man", "get"};
    /**
     * Lists for levels 2 to 11 in order; their word lengths roughly grow with the level.
     */
    private String[] namesArray1 = {"Bear", "Deer", "Lamb", "Lion", "blog", "bang", "cute", "four", "five", "nine",
            "take", "fold", "bold", "make", "made", "more", "come", "just", "much", "navy", "very", "your", "this",
            "time", "were", "many", "some", "spew", "know", "just", "tact", "slow"};
    private String[] namesArray2 = {"arena", "augur", "cheer", "aurin", "baric", "chart", "cloud", "evade", "exode", "exult", "farse",
            "chair", "death", "devil", "fever", "hepar", "hexad", "homor", "photo", "rouge", "scrat", "screw", "sense", "scene", "shoot", "phone", "mouse",
            "watch", "know", "first", "third", "argon"};
    private String[] namesArray3 = {"dossel", "dosser", "dossil", "former", "icecap", "iceman", "invite", "invoke", "twelve", "exult",
            "eleven", "purvey", "survey", "pushed", "punish", "regret", "regrew", "rehash", "sorrow", "sorrel", "sortet", "actual", "adopt",
            "arise", "erase", "phone", "bangle", "badget", "gadget", "second", "fourth", "eighty"};

    private String[] namesArray4 = {"seventh","twelvth","aerist","aerobat","aerobic","charles","chouses","created","creates",
            "quizzer","swizzle","economy","ecotone","eclipse","diggers","diggling","fairway","digests","diffuse","idolize","idiotic",
            "fairing","lighten","minutes","ability","alcohol","against","analyst","advised","airport","academy","advance"};

    private String[] namesArray5 = {"aboslute","academic","abstract","accepted","bachelor","baseball","bacteria","capacity","calender","chemical","circular",
            "database","daughter","discover","election","electric","external","footbll","interior","mountain","operator","practice","quantity","question","specific",
            "spectrum","vertical","withdraw","yourself","wildlife","woodland","whatever"};

    private String[] namesArray6 = {"Fireboard","Identical","chocolate","christmas","beautiful","happyness","wednesday","challenge","celebrate","dangerous","masculine",
            "database","daughter","discover","election","electric","external","footbll","interior","mountain","operator","practice","quantity","question","specific",
            "spectrum","vertical","withdraw","yourself","wildlife","woodland","whatever"};

    private String[] namesArray7 = {"california","everything","characters","literature","ferfection","depression","technology","watermelon","appreciate",
            "relaxation","convection","government","television","aberrtion","retirement","friendship","punishment","university","helicopter","generation",
            "adaption","apocalypse","understand","leadership","revolution","motivation","absolution","instrument","accelerate","breathless","disposable","affliction"};

    private String[] namesArray8 = {"abandonment","abbreviated","abbreviates","abdications","abdominally","aberrations","abjurations","abnormality","abominating",
            "abolishment","abortionist","abracadabra","aboveground","abreactions","absenteeism","abomination"};

    private String[] namesArray9 = {"Alliteration","Unidentified","Intermittent","Pennsylvania","Exacerbation","aberrations","abjurations","Independence",
            "Relationship","Professional","Intelligence","Organization","Thanksgiving","Commensalism","absenteeism","abomination"};

    private String[] namesArray10 = {"Syllabication","Entertainment","Constellation","Communication","Weightlifting","aberrations","abjurations","Concentration",
            "Deforestation","Appropriation","Mummification","Righteousness","Globalization","Extraordinary","absenteeism","abomination"};


    /**
     * Created once in onCreate. Each play calls seekTo(0) first so the sound restarts from the
     * beginning, and onDestroy passes both players to Sounds.releaseWhenDone.
     */
    MediaPlayer successSound, failSound;
    /**
     * The four option views. newgame writes one correct and three altered scrambles into them in
     * random order.
     */
    private TextView anagram_text_1, anagram_text_2, anagram_text_3, anagram_text_4, resultTextView;

    Button button;

    /**
     * Round length in milliseconds. onCreate adds 2000 for each level above 1 (level 4 gives 15000
     * + 3 * 2000 = 21000), and each new round's timer and the percentage in onTick use it.
     */
    long timeLimit = 15000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_anagram_game);

        AdsUtils.addBanner(findViewById(R.id.max_ad_view), getApplicationContext());


        successSound = MediaPlayer.create(this, R.raw.correct_answer_1);
        failSound = MediaPlayer.create(this, R.raw.wrong_answer);

        // scoreInt is static, so it must be cleared here or a previous game's score would carry
        // into this one.
        scoreInt = 0;
        flag = false;
        Typeface plainFont = Typeface.createFromAsset(getAssets(), "font/AVERIASANSLIBRE-REGULAR.TTF");
        Typeface boldFont = Typeface.createFromAsset(getAssets(), "font/AVERIASANSLIBRE-BOLD.TTF");

        anagram_text_1 = findViewById(R.id.anagram_text_1);
        anagram_text_2 = findViewById(R.id.anagram_text_2);
        anagram_text_3 = findViewById(R.id.anagram_text_3);
        anagram_text_4 = findViewById(R.id.anagram_text_4);

        questionText = findViewById(R.id.anagram);
        questionText.setTypeface(boldFont);

        anagram_text_1.setTypeface(plainFont);
        anagram_text_2.setTypeface(plainFont);
        anagram_text_3.setTypeface(plainFont);
        anagram_text_4.setTypeface(plainFont);
        questionNo = findViewById(R.id.ques_num);
        scoreAnagram = findViewById(R.id.score);
        scoreAnagram.setTypeface(plainFont);

        // r must exist, and all the TextViews must be found, before newgame runs, since it draws
        // from r and writes to those views. This first round uses the default three-letter list,
        // and the level branches below may redraw it.
        r = new Random();
        newgame();

        progress1 = findViewById(R.id.progress_bar);
        progress1.setProgressColor(Color.parseColor("#757f9a"));
        progress1.setProgressBackgroundColor(Color.parseColor("#2a2e31"));
        progress1.setMax(100);

        targetScore = 10;

        // Level 1 keeps the default list, the 15000 ms limit and the round already drawn above.
        if (level == 1) {
            progress1.setProgress(100);
            myCountDownTimer = new MyCountDownTimer(timeLimit, 100);
            myCountDownTimer.start();
        }

        else if (level == 2) {
            // Branches 2 to 11 share one pattern. The question and option texts set before
            // namesArray is switched are overwritten by the newgame call after the switch, which
            // draws the shown word from the level's list. Whether the timer starts before or after
            // that call makes no difference, because newgame only changes texts, word fields and
            // flag.
            newgame();
            int index = r.nextInt(namesArray1.length);
            questionText.setText(namesArray1[index]);
            namesArray = namesArray1;
            anagram_text_1.setText(shuffleword(questionText.getText().toString()));
            anagram_text_2.setText(shuffleword(questionText.getText().toString()));
            anagram_text_3.setText(shuffleword(questionText.getText().toString()));
            anagram_text_4.setText(shuffleword(questionText.getText().toString()));
            newgame();
            // 17000 ms here; each later level adds 2000, up to 35000 at level 11.
            timeLimit = 17000;

            progress1.setProgress(100);
            myCountDownTimer = new MyCountDownTimer(timeLimit, 100);
            myCountDownTimer.start();
        }

        else if (level == 3) {
            newgame();
            int index = r.nextInt(namesArray2.length);
            questionText.setText(namesArray2[index]);
            anagram_text_1.setText(shuffleword(questionText.getText().toString()));
            anagram_text_2.setText(shuffleword(questionText.getText().toString()));
            anagram_text_3.setText(shuffleword(questionText.getText().toString()));
            anagram_text_4.setText(shuffleword(questionText.getText().toString()));
            progress1.setProgress(100);
            timeLimit = 19000;
            myCountDownTimer = new MyCountDownTimer(timeLimit, 100);
            myCountDownTimer.start();
            namesArray = namesArray2;
            newgame();
        }

        else if (level == 4) {
            newgame();
            int index = r.nextInt(namesArray3.length);
            questionText.setText(namesArray3[index]);
            anagram_text_1.setText(shuffleword(questionText.getText().toString()));
            anagram_text_2.setText(shuffleword(questionText.getText().toString()));
            anagram_text_3.setText(shuffleword(questionText.getText().toString()));
            anagram_text_4.setText(shuffleword(questionText.getText().toString()));
            progress1.setProgress(100);
            timeLimit = 21000;
            myCountDownTimer = new MyCountDownTimer(timeLimit, 100);
            myCountDownTimer.start();
            namesArray = namesArray3;
            newgame();
        }

        else if (level == 5) {
            newgame();
            int index = r.nextInt(namesArray4.length);
            questionText.setText(namesArray4[index]);
            anagram_text_1.setText(shuffleword(questionText.getText().toString()));
            anagram_text_2.setText(shuffleword(questionText.getText().toString()));
            anagram_text_3.setText(shuffleword(questionText.getText().toString()));
            anagram_text_4.setText(shuffleword(questionText.getText().toString()));
            namesArray = namesArray4;
            newgame();

            progress1.setProgress(100);
            timeLimit = 23000;
            myCountDownTimer = new MyCountDownTimer(timeLimit, 100);
            myCountDownTimer.start();
        }

        else if (level == 6) {
            newgame();
            int index = r.nextInt(namesArray5.length);
            questionText.setText(namesArray5[index]);
            anagram_text_1.setText(shuffleword(questionText.getText().toString()));
            anagram_text_2.setText(shuffleword(questionText.getText().toString()));
            anagram_text_3.setText(shuffleword(questionText.getText().toString()));
            anagram_text_4.setText(shuffleword(questionText.getText().toString()));
            namesArray = namesArray5;
            newgame();
            progress1.setProgress(100);
            timeLimit = 25000;
            myCountDownTimer = new MyCountDownTimer(timeLimit, 100);
            myCountDownTimer.start();
        }

        else if (level == 7) {
            newgame();
            int index = r.nextInt(namesArray6.length);
            questionText.setText(namesArray6[index]);
            anagram_text_1.setText(shuffleword(questionText.getText().toString()));
            anagram_text_2.setText(shuffleword(questionText.getText().toString()));
            anagram_text_3.setText(shuffleword(questionText.getText().toString()));
            anagram_text_4.setText(shuffleword(questionText.getText().toString()));
            namesArray=namesArray6;
            newgame();
            progress1.setProgress(100);
            timeLimit=27000;
            myCountDownTimer = new MyCountDownTimer(timeLimit, 100);
            myCountDownTimer.start();
        }

        else if (level == 8) {
            newgame();
            int index = r.nextInt(namesArray7.length);
            questionText.setText(namesArray7[index]);
            anagram_text_1.setText(shuffleword(questionText.getText().toString()));
            anagram_text_2.setText(shuffleword(questionText.getText().toString()));
            anagram_text_3.setText(shuffleword(questionText.getText().toString()));
            anagram_text_4.setText(shuffleword(questionText.getText().toString()));
            namesArray = namesArray7;
            newgame();

            progress1.setProgress(100);
            timeLimit = 29000;
            myCountDownTimer = new MyCountDownTimer(timeLimit, 100);
            myCountDownTimer.start();
        }

        else if (level==9) {
            newgame();
            int index = r.nextInt(namesArray8.length);
            questionText.setText(namesArray8[index]);
            anagram_text_1.setText(shuffleword(questionText.getText().toString()));
            anagram_text_2.setText(shuffleword(questionText.getText().toString()));
            anagram_text_3.setText(shuffleword(questionText.getText().toString()));
            anagram_text_4.setText(shuffleword(questionText.getText().toString()));
            namesArray = namesArray8;
            newgame();

            progress1.setProgress(100);
            timeLimit = 31000;
            myCountDownTimer = new MyCountDownTimer(timeLimit, 100);
            myCountDownTimer.start();
        }

        else if (level==10) {
            newgame();
            int index = r.nextInt(namesArray9.length);
            questionText.setText(namesArray9[index]);
            anagram_text_1.setText(shuffleword(questionText.getText().toString()));
            anagram_text_2.setText(shuffleword(questionText.getText().toString()));
            anagram_text_3.setText(shuffleword(questionText.getText().toString()));
            anagram_text_4.setText(shuffleword(questionText.getText().toString()));
            namesArray = namesArray9;
            newgame();

            progress1.setProgress(100);
            timeLimit = 33000;
            myCountDownTimer = new MyCountDownTimer(timeLimit, 100);
            myCountDownTimer.start();
        }

        else if (level==11) {
            newgame();
            int index = r.nextInt(namesArray10.length);
            questionText.setText(namesArray10[index]);
            anagram_text_1.setText(shuffleword(questionText.getText().toString()));
            anagram_text_2.setText(shuffleword(questionText.getText().toString()));
            anagram_text_3.setText(shuffleword(questionText.getText().toString()));
            anagram_text_4.setText(shuffleword(questionText.getText().toString()));
            namesArray = namesArray10;
            newgame();

            progress1.setProgress(100);
            timeLimit = 35000;
            myCountDownTimer = new MyCountDownTimer(timeLimit, 100);
            myCountDownTimer.start();
        }

        // All four listeners follow the same flow: a match plays the success sound, starts a new
        // round with a fresh timer and counts the point, while any other text ends the game as a
        // loss.
        anagram_text_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The question holds the uppercased word and every option is built from it, so
                // only the unaltered scramble has the same sorted letters. For example, DOG
                // against GOD sorts to DGO on both sides.
                if (equivalent(anagram_text_1.getText().toString(), questionText.getText().toString())) {

                    if (SettingsUtil.isSound){
                        successSound.seekTo(0);
                        successSound.start();
                    }

                    anagram_text_1.setEnabled(true);
                    // newgame also resets flag to false, so the new timer below can end the game
                    // if this round runs out.
                    newgame();
                    // The old timer must be cancelled before it is replaced; otherwise its
                    // onFinish would still fire and end the game mid-round.
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                    // Shows a full bar until the new timer's first tick repaints it with the
                    // elapsed share.
                    progress1.setProgress(100);
                    myCountDownTimer = new MyCountDownTimer(timeLimit, 100);
                    myCountDownTimer.start();

                    scoreInt = scoreInt + 1;
                    // This check runs after the new round and timer are already set up. Setting
                    // flag to true keeps that fresh timer's onFinish from posting a loss before
                    // the activity is destroyed, and onDestroy then cancels the timer.
                    if (scoreInt >= targetScore) {
                        flag = true;

                        Intent intent = new Intent(AnagramGameActivity.this, AnagramResultActivity.class);
                        Bundle bundle = new Bundle();
                        // The result travels in AnagramResultActivity's static fields: score is T
                        // on reaching the target and F on a wrong pick or timeout. The bundle
                        // attached to the intent is empty.
                        AnagramResultActivity.score = "T";
                        AnagramResultActivity.level = String.valueOf(level);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }

                    // This still runs after finish on the winning tap, where it only updates the
                    // labels of the closing screen.
                    scoreAnagram.setText("" + scoreInt);
                    // Shows the next round's number, so after three correct answers it reads 4.
                    questionNo.setText("" + (scoreInt + 1));
                } else {
                    // Setting flag before the timer is cancelled makes sure no timeout is reported
                    // for this game as well.
                    flag = true;
                    anagram_text_3.setEnabled(true);
                    anagram_text_2.setEnabled(true);

                    anagram_text_4.setEnabled(true);
                    // Cancelling before the result activity starts ensures only this loss is
                    // reported.
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                    Intent intent = new Intent(AnagramGameActivity.this, AnagramResultActivity.class);
                    Bundle bundle = new Bundle();
                    AnagramResultActivity.score = "F";
                    AnagramResultActivity.level = String.valueOf(level);

                    if (SettingsUtil.isSound){
                        failSound.seekTo(0);
                        failSound.start();
                    }

                    intent.putExtras(bundle);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Same flow as the first listener, applied to the second option.
        anagram_text_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (equivalent(anagram_text_2.getText().toString(), questionText.getText().toString())) {

                    if (SettingsUtil.isSound){
                        successSound.seekTo(0);
                        successSound.start();
                    }

                    anagram_text_2.setEnabled(true);
                    newgame();
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                    progress1.setProgress(100);
                    // Ticks every 150 ms here, as in the third and fourth listeners, compared with
                    // 100 ms in the first. onTick derives the percentage from the remaining time,
                    // so the interval only sets how often the bar moves.
                    myCountDownTimer = new MyCountDownTimer(timeLimit, 150);
                    myCountDownTimer.start();

                    scoreInt = scoreInt + 1;
                    if (scoreInt >= targetScore) {
                        flag = true;

                        Intent intent = new Intent(AnagramGameActivity.this, AnagramResultActivity.class);
                        Bundle bundle = new Bundle();
                        AnagramResultActivity.score = "T";
                        AnagramResultActivity.level = String.valueOf(level);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }

                    scoreAnagram.setText("" + scoreInt);
                    questionNo.setText("" + (scoreInt + 1));
                } else {
                    flag = true;
                    anagram_text_3.setEnabled(true);
                    anagram_text_1.setEnabled(true);

                    anagram_text_4.setEnabled(true);
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                    Intent intent = new Intent(AnagramGameActivity.this, AnagramResultActivity.class);
                    Bundle bundle = new Bundle();

                    AnagramResultActivity.score = "F";
                    AnagramResultActivity.level = String.valueOf(level);
                    if (SettingsUtil.isSound){
                        failSound.seekTo(0);
                        failSound.start();
                    }

                    intent.putExtras(bundle);
                    startActivity(intent);

                    finish();
                }
            }
        });

        anagram_text_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (equivalent(anagram_text_3.getText().toString(), questionText.getText().toString())) {
                    // newgame below sets flag back to false, so this assignment does not stop the
                    // new round's timer from ending the game.
                    flag = true;


                    if (SettingsUtil.isSound){
                        successSound.seekTo(0);
                        successSound.start();
                    }

                    anagram_text_3.setEnabled(true);


                    newgame();
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                    progress1.setProgress(100);
                    myCountDownTimer = new MyCountDownTimer(timeLimit, 150);
                    myCountDownTimer.start();

                    scoreInt = scoreInt + 1;
                    if (scoreInt >= targetScore) {
                        flag = true;

                        Intent intent = new Intent(AnagramGameActivity.this, AnagramResultActivity.class);
                        Bundle bundle = new Bundle();
                        AnagramResultActivity.score = "T";
                        AnagramResultActivity.level = String.valueOf(level);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }

                    scoreAnagram.setText("" + scoreInt);
                    questionNo.setText("" + (scoreInt + 1));
                } else {
                    flag = true;

                    anagram_text_1.setEnabled(true);
                    anagram_text_2.setEnabled(true);
                    anagram_text_4.setEnabled(true);
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                    Intent intent = new Intent(AnagramGameActivity.this, AnagramResultActivity.class);
                    Bundle bundle = new Bundle();


                    AnagramResultActivity.score = "F";
                    AnagramResultActivity.level = String.valueOf(level);
                    if (SettingsUtil.isSound){
                        failSound.seekTo(0);
                        failSound.start();
                    }


                    intent.putExtras(bundle);
                    startActivity(intent);

                    finish();
                }
            }
        });

        anagram_text_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (equivalent(anagram_text_4.getText().toString(), questionText.getText().toString())) {
                    // As in the third listener, newgame clears this flag again before the new
                    // timer starts.
                    flag = true;


                    if (SettingsUtil.isSound){
                        successSound.seekTo(0);
                        successSound.start();
                    }

                    anagram_text_4.setEnabled(true);
                    newgame();
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                    progress1.setProgress(100);
                    myCountDownTimer = new MyCountDownTimer(timeLimit, 150);
                    myCountDownTimer.start();
                    scoreInt = scoreInt + 1;
                    if (scoreInt >= targetScore) {
                        flag = true;

                        Intent intent = new Intent(AnagramGameActivity.this, AnagramResultActivity.class);
                        Bundle bundle = new Bundle();
                        AnagramResultActivity.score = "T";
                        AnagramResultActivity.level = String.valueOf(level);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                    scoreAnagram.setText("" + scoreInt);


                    questionNo.setText("" + (scoreInt + 1));

                } else {

                    flag = true;

                    anagram_text_3.setEnabled(true);
                    anagram_text_2.setEnabled(true);
                    anagram_text_1.setEnabled(true);
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }

                    // This bundle carries no extras; the outcome is passed through the static
                    // fields set below.
                    Bundle bundle = new Bundle();

                    AnagramResultActivity.score = "F";
                    AnagramResultActivity.level = String.valueOf(level);
                    if (SettingsUtil.isSound){
                        failSound.seekTo(0);
                        failSound.start();
                    }

                    Intent intent = new Intent(AnagramGameActivity.this, AnagramResultActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);

                    finish();
                }
            }

            private void updateWord() {
            }
        });
    }

    /**
     * Returns the characters of str in random order, for example "dog" may become "gdo". split("")
     * breaks str into single-character strings, and the Arrays.asList view can be shuffled in
     * place because it supports set, though not add or remove. Only the onCreate level branches
     * call this, and their results are replaced by the newgame call that follows.
     */
    private String shuffleword(String str) {
        String newstring = "";
        List<String> letters = Arrays.asList(str.split(""));
        Collections.shuffle(letters);
        for (String letter : letters) {
            newstring += letter;
        }
        return newstring;
    }

    /**
     * Starts a round. It draws the word from namesArray, shows it uppercased in questionText, and
     * writes one correct and three altered scrambles into the option views in random order. It
     * resets flag so that the round's timer may end the game.
     */
    private void newgame() {
        flag = false;

        currentword = namesArray[r.nextInt(namesArray.length)];
        randomWord1 = namesArray[r.nextInt(namesArray.length)];
        randomWord2 = namesArray[r.nextInt(namesArray.length)];
        randomWord3 = namesArray[r.nextInt(namesArray.length)];
        // Each redraw loop ends only when a word that differs ignoring case is drawn, so
        // namesArray must hold at least two such words; every list here does.
        while (currentword.equalsIgnoreCase(randomWord1)) {
            randomWord1 = namesArray[r.nextInt(namesArray.length)];
        }

        while (currentword.equalsIgnoreCase(randomWord2)) {
            randomWord2 = namesArray[r.nextInt(namesArray.length)];
        }

        while (currentword.equalsIgnoreCase(randomWord3)) {
            randomWord3 = namesArray[r.nextInt(namesArray.length)];
        }
        // Uppercasing here and in the options matters because equivalent compares characters
        // case-sensitively; "Cow" is shown as COW.
        questionText.setText(currentword.toUpperCase());

        List<Integer> answerplacer = new ArrayList<>();
        for (int i = 0; i <= 3; i++) {
            answerplacer.add(i);
        }
        Collections.shuffle(answerplacer);

        ArrayList<String> options = new ArrayList<String>();
        // Passing true keeps the letters intact, making this the single correct option.
        options.add(shuffle(currentword.toUpperCase(), true));
        // All options are built from the uppercased word, as is the question, so the options
        // differ only in their letters and equivalent, which compares characters exactly, matches
        // only the correct option.
        options.add(shuffle(currentword.toUpperCase(), false));
        options.add(shuffle(currentword.toUpperCase(), false));
        options.add(shuffle(currentword.toUpperCase(), false));

        // Shuffling the list places the correct option in a random one of the four views.
        Collections.shuffle(options);
        anagram_text_1.setText(options.get(0));
        anagram_text_2.setText(options.get(1));
        anagram_text_3.setText(options.get(2));
        anagram_text_4.setText(options.get(3));

    }

    /**
     * Returns the characters of input in random order. When currentWord is false, one character is
     * replaced, which changes the letter counts so that equivalent can no longer match. Input must
     * not be empty, since nextInt(0) throws IllegalArgumentException.
     */
    public String shuffle(String input, boolean currentWord) {
        List<Character> characters = new ArrayList<Character>();
        for (char c : input.toCharArray()) {
            characters.add(c);
        }
        // The index is drawn before the shuffle, but the list is shuffled afterwards, so the
        // replaced position still lands on a random letter of the word.
        int index = (new Random()).nextInt(characters.size());

        Collections.shuffle(characters);
        Character character = characters.get(index);

        // Wrong options get one letter replaced so they are no longer anagrams of the word
        if (currentWord == false) {
            // Replacing a non-A letter with A raises the count of A by one, and replacing an A
            // with B lowers it, so the sorted letters always differ from the word's. For example,
            // DOG with its O replaced gives DGA, which sorts to ADG against DGO.
            if (character != 'A') {
                characters.remove(index);
                characters.add(index, 'A');

            } else {
                characters.remove(index);
                characters.add(index, 'B');
            }
        }


        String output = "";
        for (Character character1 :characters) {
            output+=character1;
        }
        return output;
    }


    /**
     * Returns true when both strings hold the same characters with the same counts in any order,
     * by sorting the copies from toCharArray and comparing them. The check is case-sensitive, so
     * "DOG" and "GOD" match but "dog" and "GOD" do not. A null argument throws
     * NullPointerException.
     */
    public static boolean equivalent(String word1, String word2) {
        char[] charOne = word1.toCharArray();
        char[] charTwo = word2.toCharArray();

        Arrays.sort(charOne);
        Arrays.sort(charTwo);
        return Arrays.equals(charOne, charTwo);
    }

    /**
     * Cancels the timer so its onFinish cannot open a result screen after the player has left,
     * then opens the level list in place of this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(myCountDownTimer!=null){
            myCountDownTimer.cancel();
        }
        Intent intent=new Intent(AnagramGameActivity.this, AnagramLevelsActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Cancels any timer still running when the activity is destroyed, including after a result's
     * finish, so it cannot fire later. The sound players are then passed to
     * Sounds.releaseWhenDone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        Sounds.releaseWhenDone(successSound);
        Sounds.releaseWhenDone(failSound);
    }

    /**
     * An inner class, so its callbacks can read flag, timeLimit and progress1 and start activities
     * from this screen.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // A timeout counts as a loss unless a click has already ended the game and set flag.
            if(!flag) {
                Intent intent = new Intent(AnagramGameActivity.this, AnagramResultActivity.class);
                AnagramResultActivity.score = "F";
                AnagramResultActivity.level = String.valueOf(level);
                startActivity(intent);
                finish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Computes the share of the round already elapsed. It is done in double because
            // integer division would give 0 for every tick before the end. For example, a
            // timeLimit of 15000 with 12000 ms left gives 3000 / 15000 * 100 = 20, so the bar
            // fills from 0 toward 100 as time runs out. timeLimit matches the running timer's
            // length because it is only changed in onCreate, before each timer is built.
            int elapsedPercent = (int) ((double) (timeLimit - millisUntilFinished) / timeLimit * 100);
            progress1.setProgress(elapsedPercent);
        }
    }
}
