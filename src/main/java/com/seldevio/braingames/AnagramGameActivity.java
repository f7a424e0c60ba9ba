/*
 * Runs a timed anagram quiz: each round shows an upper-cased word and four letter arrangements,
 * and only one of them uses exactly that word's letters. onCreate picks a word list and a time
 * limit from the static level, and newgame() then fills each round while a MyCountDownTimer drives
 * the progress bar. Each tap is checked with equivalent(). A right answer adds a point and starts
 * a fresh round and timer. A wrong answer, the timer running out, or reaching targetScore opens
 * AnagramResultActivity with "F" or "T" in its static fields. The flag field, shared by the click
 * handlers and the timer, keeps the timer from reporting a loss once a result screen is already on
 * its way.
 */
package com.seldevio.braingames;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Game state is split between instance fields and the statics scoreInt, targetScore and level. The
 * statics outlive any one instance, which is why onCreate resets scoreInt itself.
 */
public class AnagramGameActivity extends AppCompatActivity {

    /**
     * The four tappable options; newgame() writes one real anagram and three decoys into them in a
     * random order.
     */
    private TextView anagram_text_1, anagram_text_2, anagram_text_3, anagram_text_4;
    /**
     * The list newgame() draws from for every round. It starts as this three-letter list, which
     * level 1 keeps, and every other level replaces it in onCreate. Repeated entries such as "now"
     * only make that word more likely to be picked.
     */
    private String[] namesArray = {"dog","Cow","act","all","and","car","Fox","any","are","bar","him","mad","zoo","odd","one","two","six","far","gym","out","saw",
            "see","not","now","key","eat","sit","now","how","buy","jet","ink","our","man","get"};
    /**
     * Word list for level 2. Letter case in these lists does not affect play, because newgame()
     * upper-cases the chosen word before showing and comparing it, so "Bear" is asked as "BEAR".
     */
    private String[] namesArray1 =   {"Bear","Deer", "Lamb", "Lion","blog","bang","cute","four","five","nine",
            "take","fold","bold","make","made","more","come","just","much","navy","very","your","this",
            "time","were","many","some","spew","know","just","tact","slow"};
    /**
     * Word list for level 3.
     */
    private String[] namesArray2 = {"arena","augur","cheer","aurin","baric","chart","cloud","evade",
            "exode","exult","farse","chair","death","devil","fever","hepar","hexad","homor","photo","rouge",
            "scrat","screw","sense","scene","shoot","phone","mouse","watch","know","first","third","argon"};

    /**
     * Word list for level 4.
     */
    private String[] namesArray3 = {"dossel","dosser","dossil","former",
            "icecap","iceman","invite","invoke","twelve","exult","eleven","purvey","survey",
            "pushed","punish","regret","regrew","rehash","sorrow","sorrel","sortet",
            "actual","adopt","arise","erase","phone","bangle","badget","gadget","second","fourth","eighty"};

    /**
     * Word list for level 5.
     */
    private String[] namesArray4 = {"seventh","twelvth","aerist","aerobat","aerobic","charles","chouses"
            ,"created","creates","quizzer","swizzle","economy","ecotone","eclipse",
            "diggers","diggling","fairway","digests","diffuse","idolize","idiotic","fairing",
            "lighten","minutes","ability","alcohol","against","analyst","advised","airport","academy","advance"};
    /**
     * Word list for level 6.
     */
    private String[] namesArray5 = {"aboslute","academic","abstract","accepted",
            "bachelor","baseball","bacteria","capacity","calender","chemical",
            "circular","database","daughter","discover","election","electric",
            "external","footbll","interior","mountain","operator","practice",
            "quantity","question","specific","spectrum","vertical","withdraw","yourself","wildlife","woodland","whatever"};
    /**
     * Word list for level 7.
     */
    private String[] namesArray6 = {"Fireboard","Identical","chocolate","christmas","beautiful",
            "happyness","wednesday","challenge","celebrate",
            "dangerous","masculine","database","daughter","discover","election","electric",
            "external","footbll","interior","mountain","operator",
            "practice","quantity","question","specific","spectrum","vertical",
            "withdraw","yourself","wildlife","woodland","whatever"};
    /**
     * Word list for level 8.
     */
    private String[] namesArray7 = {"california","everything","characters","literature","ferfection","depression",
            "technology","watermelon","appreciate",
            "relaxation","convection","government","television","aberrtion","retirement","friendship","punishment","university",
            "helicopter","generation","adaption","apocalypse","understand","leadership","revolution","motivation",
            "absolution","instrument","accelerate","breathless","disposable","affliction"};
    /**
     * Word list for level 9.
     */
    private String[] namesArray8 = {"abandonment", "abbreviated", "abbreviates", "abdications", "abdominally",
            "aberrations","abjurations", "abnormality", "abominating", "abolishment",
            "abortionist","abracadabra", "aboveground", "abreactions", "absenteeism", "abomination"};
    /**
     * Word list for level 10.
     */
    private String[] namesArray9 = {"Alliteration", "Unidentified", "Intermittent",
            "Pennsylvania",   "Exacerbation", "aberrations", "abjurations", "Independence", "Relationship", "Professional",
            "Intelligence",   "Organization", "Thanksgiving", "Commensalism", "absenteeism", "abomination"};
    /**
     * Word list for level 11.
     */
    private String[] namesArray10 = {"Syllabication",  "Entertainment", "Constellation", "Communication",  "Weightlifting",
            "aberrations", "abjurations", "Concentration", "Deforestation", "Appropriation", "Mummification", "Righteousness",
            "Globalization", "Extraordinary", "absenteeism", "abomination"};
    /**
     * currentword holds the word the current round asks about, as picked by newgame() before
     * upper-casing.
     */
    String randomWord1,randomWord2,randomWord3,currentword;
    private TextView questionNo, questionText, resultTextView, scoreAnagram;
    Button button;
    /**
     * False while a round is in play, because newgame() clears it. True once a result screen is
     * being started. MyCountDownTimer.onFinish only reports a timeout while it is false.
     */
    boolean flag ;
    Random r;
    MyCountDownTimer myCountDownTimer;
    /**
     * onCreate resets scoreInt to 0 and sets targetScore to 10, so ten correct taps in a row win
     * the game.
     */
    public static int scoreInt, targetScore;
    RoundCornerProgressBar progress1;
    /**
     * onCreate only reads this value and this class never assigns it. Values 1 to 11 each have a
     * branch; any other value keeps the default list and starts no timer.
     */
    public static int level;
    /**
     * Round length in milliseconds. onCreate adds 2000 per level above 1, so level n gets 15000 +
     * 2000 × (n − 1), for example 23000 ms at level 5 and 35000 ms at level 11.
     */
    long timeLimit = 15000;
    /**
     * Each player is created once, rewound with seekTo(0) before every play so a quick repeat
     * restarts the sound, and released in onDestroy.
     */
    MediaPlayer successSound, failSound;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_anagram_game);

        // MediaPlayer.create returns null when it cannot create the player, which releaseWhenDone
        // allows for.
        successSound = MediaPlayer.create(this, R.raw.correct_answer_1);
        failSound = MediaPlayer.create(this, R.raw.wrong_answer);

        // Needed because scoreInt is static and would otherwise carry the score of the previous
        // game.
        scoreInt = 0;
        if (SettingsUtil.displayAds) {
            AdMobUtility.loadFullScreenAd(AnagramGameActivity.this);
        }
        flag = false;

        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/AVERIASANSLIBRE-REGULAR.TTF");
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "font/AVERIASANSLIBRE-BOLD.TTF");

        anagram_text_1 = findViewById(R.id.anagram_text_1);
        anagram_text_2 = findViewById(R.id.anagram_text_2);
        anagram_text_3 = findViewById(R.id.anagram_text_3);
        anagram_text_4 = findViewById(R.id.anagram_text_4);

        questionText = findViewById(R.id.anagram);
        questionText.setTypeface(typeface1);

        anagram_text_1.setTypeface(typeface);
        anagram_text_2.setTypeface(typeface);
        anagram_text_3.setTypeface(typeface);
        anagram_text_4.setTypeface(typeface);

        questionNo = findViewById(R.id.ques_num);
        scoreAnagram = findViewById(R.id.score);
        scoreAnagram.setTypeface(typeface);

        r = new Random();

        // This first round uses the default three-letter list. Every level branch below except
        // level 1 draws again once it has set its own list.
        newgame();

        progress1 = findViewById(R.id.progress_bar);

        progress1.setProgressColor(Color.parseColor("#757f9a"));
        progress1.setProgressBackgroundColor(Color.parseColor("#2a2e31"));
        // onTick sets values from 0 to 100, matching this maximum.
        progress1.setMax(100);

        // Set before the click handlers can run, so they compare against 10.
        targetScore = 10;

        // Each branch shows one word from a level list and sets four plain shuffles of it. The
        // branch then sets namesArray, which is the list newgame() uses for every round, and calls
        // newgame() so the first question also has three wrong answers.
        if (level == 1) {
            progress1.setProgress(100);
            // Level 1 keeps the 15000 ms default. A 100 ms interval gives the bar about 150
            // updates per round.
            myCountDownTimer = new MyCountDownTimer((long) (timeLimit), 100);
            myCountDownTimer.start();
        } else if (level == 2) {
            newgame();

            int max = namesArray1.length;
            // nextInt(max) returns 0 to max − 1, so n is always a valid index into the level list.
            int n = r.nextInt(max);
            questionText.setText(namesArray1[n]);
            namesArray = namesArray1;
            anagram_text_1.setText(shuffleword(questionText.getText().toString()));
            anagram_text_2.setText(shuffleword(questionText.getText().toString()));
            anagram_text_3.setText(shuffleword(questionText.getText().toString()));
            anagram_text_4.setText(shuffleword(questionText.getText().toString()));
            newgame();
            // 17000 is 15000 + 2000 × 1 for level 2. The field is updated before the timer is
            // built, and the click handlers reuse it for every later round.
            timeLimit = 17000;
            progress1.setProgress(100);
            myCountDownTimer = new MyCountDownTimer((long) (timeLimit), 100);
            myCountDownTimer.start();
        } else if (level == 3) {
            newgame();

            int max = namesArray2.length;
            int n = r.nextInt(max);

            questionText.setText(namesArray2[n]);
            anagram_text_1.setText(shuffleword(questionText.getText().toString()));
            anagram_text_2.setText(shuffleword(questionText.getText().toString()));
            anagram_text_3.setText(shuffleword(questionText.getText().toString()));
            anagram_text_4.setText(shuffleword(questionText.getText().toString()));
            progress1.setProgress(100);
            // Level 3 gets 19000 ms. The timer starts before namesArray is switched, but the round
            // shown comes from the newgame() call that follows.
            timeLimit = 19000;
            myCountDownTimer = new MyCountDownTimer((long) (timeLimit), 100);
            myCountDownTimer.start();
            namesArray = namesArray2;
            newgame();

        } else if (level == 4) {
            newgame();

            int max = namesArray3.length;
            int n = r.nextInt(max);

            questionText.setText(namesArray3[n]);
            anagram_text_1.setText(shuffleword(questionText.getText().toString()));
            anagram_text_2.setText(shuffleword(questionText.getText().toString()));
            anagram_text_3.setText(shuffleword(questionText.getText().toString()));
            anagram_text_4.setText(shuffleword(questionText.getText().toString()));
            progress1.setProgress(100);
            timeLimit = 21000;
            myCountDownTimer = new MyCountDownTimer((long) (timeLimit), 100);
            myCountDownTimer.start();
            namesArray = namesArray3;
            newgame();

        } else if (level == 5) {
            newgame();

            int max = namesArray4.length;
            int n = r.nextInt(max);

            questionText.setText(namesArray4[n]);
            anagram_text_1.setText(shuffleword(questionText.getText().toString()));
            anagram_text_2.setText(shuffleword(questionText.getText().toString()));
            anagram_text_3.setText(shuffleword(questionText.getText().toString()));
            anagram_text_4.setText(shuffleword(questionText.getText().toString()));
            namesArray = namesArray4;
            newgame();
            progress1.setProgress(100);
            timeLimit = 23000;
            myCountDownTimer = new MyCountDownTimer((long) (timeLimit), 100);
            myCountDownTimer.start();
        } else if (level == 6) {
            newgame();

            int max = namesArray5.length;
            int n = r.nextInt(max);

            questionText.setText(namesArray5[n]);
            anagram_text_1.setText(shuffleword(questionText.getText().toString()));
            anagram_text_2.setText(shuffleword(questionText.getText().toString()));
            anagram_text_3.setText(shuffleword(questionText.getText().toString()));
            anagram_text_4.setText(shuffleword(questionText.getText().toString()));
            namesArray = namesArray5;
            newgame();
            progress1.setProgress(100);
            timeLimit = 25000;
            myCountDownTimer = new MyCountDownTimer((long) (timeLimit), 100);
            myCountDownTimer.start();
        } else if (level == 7) {
            newgame();

            int max = namesArray6.length;
            int n = r.nextInt(max);

            questionText.setText(namesArray6[n]);
            anagram_text_1.setText(shuffleword(questionText.getText().toString()));
            anagram_text_2.setText(shuffleword(questionText.getText().toString()));
            anagram_text_3.setText(shuffleword(questionText.getText().toString()));
            anagram_text_4.setText(shuffleword(questionText.getText().toString()));
            namesArray = namesArray6;
            newgame();
            progress1.setProgress(100);
            timeLimit = 27000;
            myCountDownTimer = new MyCountDownTimer((long) (timeLimit), 100);
            myCountDownTimer.start();
        } else if (level == 8) {
            newgame();

            int max = namesArray7.length;
            int n = r.nextInt(max);

            questionText.setText(namesArray7[n]);
            anagram_text_1.setText(shuffleword(questionText.getText().toString()));
            anagram_text_2.setText(shuffleword(questionText.getText().toString()));
            anagram_text_3.setText(shuffleword(questionText.getText().toString()));
            anagram_text_4.setText(shuffleword(questionText.getText().toString()));
            namesArray = namesArray7;
            progress1.setProgress(100);
            newgame();
            timeLimit = 29000;
            myCountDownTimer = new MyCountDownTimer((long) (timeLimit), 100);
            myCountDownTimer.start();
        } else if (level == 9) {
            newgame();

            int max = namesArray8.length;
            int n = r.nextInt(max);

            questionText.setText(namesArray8[n]);
            anagram_text_1.setText(shuffleword(questionText.getText().toString()));
            anagram_text_2.setText(shuffleword(questionText.getText().toString()));
            anagram_text_3.setText(shuffleword(questionText.getText().toString()));
            anagram_text_4.setText(shuffleword(questionText.getText().toString()));
            namesArray = namesArray8;
            progress1.setProgress(100);
            newgame();
            timeLimit = 31000;
            myCountDownTimer = new MyCountDownTimer((long) (timeLimit), 100);
            myCountDownTimer.start();

        } else if (level == 10) {
            newgame();

            int max = namesArray9.length;
            int n = r.nextInt(max);

            questionText.setText(namesArray9[n]);
            anagram_text_1.setText(shuffleword(questionText.getText().toString()));
            anagram_text_2.setText(shuffleword(questionText.getText().toString()));
            anagram_text_3.setText(shuffleword(questionText.getText().toString()));
            anagram_text_4.setText(shuffleword(questionText.getText().toString()));
            namesArray = namesArray9;
            progress1.setProgress(100);
            newgame();
            timeLimit = 33000;
            myCountDownTimer = new MyCountDownTimer((long) (timeLimit), 100);
            myCountDownTimer.start();
        } else if (level == 11) {
            newgame();

            int max = namesArray10.length;
            int n = r.nextInt(max);

            questionText.setText(namesArray10[n]);
            anagram_text_1.setText(shuffleword(questionText.getText().toString()));
            anagram_text_2.setText(shuffleword(questionText.getText().toString()));
            anagram_text_3.setText(shuffleword(questionText.getText().toString()));
            anagram_text_4.setText(shuffleword(questionText.getText().toString()));
            namesArray = namesArray10;
            progress1.setProgress(100);
            newgame();
            timeLimit = 35000;
            myCountDownTimer = new MyCountDownTimer((long) (timeLimit), 100);
            myCountDownTimer.start();

        }

        // Tap handler for the first option. A matching arrangement continues the game; any other
        // arrangement ends it with a loss.
        anagram_text_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // equivalent sorts both strings' characters, so any order of the shown word's
                // letters counts. A decoy never matches, because shuffle replaced one of its
                // letters.
                if(equivalent(anagram_text_1.getText().toString(), questionText.getText().toString())){

                    if (SettingsUtil.isSound) {
                        successSound.seekTo(0);
                        successSound.start();
                    }
                    anagram_text_1.setEnabled(true);

                    // Draws the next word and options first. This also clears flag, so the new
                    // round can time out normally.
                    newgame();
                    // Cancelling the old timer is required. Otherwise it keeps running, and
                    // because newgame() has just cleared flag, its onFinish would end the game as
                    // a loss partway through the new round.
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                    progress1.setProgress(100);
                    // This handler ticks every 100 ms and the other three every 150 ms. Only how
                    // often the bar redraws differs; the round length is timeLimit in every case.
                    myCountDownTimer = new MyCountDownTimer((long) (timeLimit),  100);
                    myCountDownTimer.start();

                    // The score is counted after the timer restart. On the tenth correct answer,
                    // scoreInt goes from 9 to 10, meets targetScore, and the result screen opens
                    // with "T".
                    scoreInt++;
                    if (scoreInt >= targetScore) {
                        flag = true;
                        Intent intent = new Intent(AnagramGameActivity.this, AnagramResultActivity.class);
                        Bundle bundle = new Bundle();
                        AnagramResultActivity.score = "T";
                        AnagramResultActivity.level = String.valueOf(level);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // finish() does not return from onClick, so the two setText calls below
                        // still run before the screen closes.
                        finish();
                    }
                    scoreAnagram.setText("" + scoreInt);
                    // The question number shown is one past the score, for example 3 after two
                    // correct answers.
                    questionNo.setText("" + (scoreInt + 1));
                }else{
                    // Marks the game as ended so a timer callback cannot also start a result
                    // screen.
                    flag = true;
                    anagram_text_3.setEnabled(true);
                    anagram_text_2.setEnabled(true);
                    anagram_text_4.setEnabled(true);

                    // Stops the countdown so onFinish cannot fire after the loss has already been
                    // reported.
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }

                    Intent intent = new Intent(AnagramGameActivity.this, AnagramResultActivity.class);
                    Bundle bundle = new Bundle();
                    AnagramResultActivity.score = "F";
                    AnagramResultActivity.level = String.valueOf(level);
                    // The fail sound starts as the result screen opens. releaseWhenDone lets it
                    // finish before the player is released.
                    if (SettingsUtil.isSound) {
                        failSound.seekTo(0);
                        failSound.start();
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // Same flow as the first option's handler, with a 150 ms tick interval.
        anagram_text_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(equivalent(anagram_text_2.getText().toString(), questionText.getText().toString())){

                    if (SettingsUtil.isSound) {
                        successSound.seekTo(0);
                        successSound.start();
                    }

                    anagram_text_2.setEnabled(true);

                    newgame();
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                    progress1.setProgress(100);
                    myCountDownTimer = new MyCountDownTimer((long) (timeLimit), 150);
                    myCountDownTimer.start();

                    scoreInt++;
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
                }else{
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
                    if (SettingsUtil.isSound) {
                        failSound.seekTo(0);
                        failSound.start();
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Same flow as the first option's handler. Here flag is set true first, but newgame()
        // clears it again before the new timer starts.
        anagram_text_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(equivalent(anagram_text_3.getText().toString(), questionText.getText().toString())){
                    flag = true;
                    if (SettingsUtil.isSound) {
                        successSound.seekTo(0);
                        successSound.start();
                    }
                    anagram_text_3.setEnabled(true);

                    newgame();
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                    progress1.setProgress(100);
                    myCountDownTimer = new MyCountDownTimer((long) (timeLimit), 150);
                    myCountDownTimer.start();

                    scoreInt++;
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
                }else{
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
                    if (SettingsUtil.isSound) {
                        failSound.seekTo(0);
                        failSound.start();
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Same flow as the third option's handler, including the early flag assignment that
        // newgame() then clears.
        anagram_text_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(equivalent(anagram_text_4.getText().toString(), questionText.getText().toString())){
                    flag = true;
                    if (SettingsUtil.isSound) {
                        successSound.seekTo(0);
                        successSound.start();
                    }
                    anagram_text_4.setEnabled(true);

                    newgame();
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                    progress1.setProgress(100);
                    myCountDownTimer = new MyCountDownTimer((long) (timeLimit), 150);
                    myCountDownTimer.start();

                    scoreInt++;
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
                }else{
                    flag = true;
                    anagram_text_3.setEnabled(true);
                    anagram_text_2.setEnabled(true);
                    anagram_text_1.setEnabled(true);

                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                    Bundle bundle = new Bundle();
                    AnagramResultActivity.score = "F";
                    AnagramResultActivity.level = String.valueOf(level);
                    if (SettingsUtil.isSound) {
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
     * Reorders the letters of word without changing any of them, so the result always passes
     * equivalent against word with the same case. For example, "lamb" may become "blam". split("")
     * yields one-character strings. The list from Arrays.asList is fixed-size, but
     * Collections.shuffle only swaps elements, so it still works.
     */
    private String shuffleword(String word) {
        String s = "";
        List<String> wordlist = Arrays.asList(word.split(""));
        Collections.shuffle(wordlist);
        for (String st : wordlist) {
            s += st;
        }
        return s;
    }

    /**
     * Starts a round. It picks currentword from namesArray, shows it upper-cased, and fills the
     * four options with one real anagram and three decoys in random positions. It also clears
     * flag, which the click handlers rely on when they restart the timer.
     */
    private void newgame(){
        flag = false;
        currentword = namesArray[r.nextInt(namesArray.length)];
        randomWord1 = namesArray[r.nextInt(namesArray.length)];
        randomWord2 = namesArray[r.nextInt(namesArray.length)];
        randomWord3 = namesArray[r.nextInt(namesArray.length)];

        while (currentword.equalsIgnoreCase(randomWord1)) {
            randomWord1 = namesArray[r.nextInt(namesArray.length)];
        }
        while (currentword.equalsIgnoreCase(randomWord2)) {
            randomWord2 = namesArray[r.nextInt(namesArray.length)];
        }
        while (currentword.equalsIgnoreCase(randomWord3)) {
            randomWord3 = namesArray[r.nextInt(namesArray.length)];
        }
        // The upper-cased text is what the click handlers pass to equivalent, so every option must
        // be built from the upper-cased word as well.
        questionText.setText(currentword.toUpperCase());

        List<Integer> answerId = new ArrayList<>();
        for(int i = 0; i <= 3; i++)
            answerId.add(i);

        Collections.shuffle(answerId);

        List<String> answerlists = new ArrayList<String>();

        // One real anagram plus three decoys with a replaced letter, all upper-cased
        answerlists.add(shuffle(currentword.toUpperCase(), true));
        answerlists.add(shuffle(currentword.toUpperCase(), false));
        answerlists.add(shuffle(currentword.toUpperCase(), false));
        answerlists.add(shuffle(currentword.toUpperCase(), false));

        // Randomises which view gets the real anagram, since it was added at index 0. Each view
        // can hold the answer in any round.
        Collections.shuffle(answerlists);

        // Each list index maps to one view, so after the shuffle the real anagram lands on
        // whichever view received its index.
        anagram_text_1.setText(answerlists.get(0));
        anagram_text_2.setText(answerlists.get(1));
        anagram_text_3.setText(answerlists.get(2));
        anagram_text_4.setText(answerlists.get(3));

    }

    /**
     * Builds one option from an upper-cased word. The index n is drawn before the shuffle, so
     * afterwards it points at a random letter. For a decoy, that letter becomes 'A', or 'B' if it
     * already was 'A', so the letter counts always differ from the word by one. For example, "DOG"
     * shuffled to "GDO" with n = 1 becomes "GAO"; sorted, that is "AGO" against "DGO", so
     * equivalent returns false. s must be non-empty, because nextInt(0) throws
     * IllegalArgumentException.
     */
    public String shuffle(String s, boolean isactual) {
        List<Character> wordlist = new ArrayList<Character>();
        for (char ch : s.toCharArray()) {
            wordlist.add(ch);
        }
        int n = wordlist.size();
        // A separate Random from the field r, created on each call; it only picks the index.
        Random rand = new Random();
        n = rand.nextInt(n);
        Collections.shuffle(wordlist);
        char c = wordlist.get(n);
        if(!isactual) {
            if (c == 'A') {
                wordlist.remove(n);
                wordlist.add(n, 'B');
            } else {
                wordlist.remove(n);
                wordlist.add(n, 'A');
            }
        }
        String str = "";
        for (Character w : wordlist) {
            str += w;
        }
        return str;
    }
    /**
     * Compares letter counts by sorting both char arrays. Order is ignored, but case is not, and
     * strings of different lengths never match. For example, "GOD" and "DOG" both sort to "DGO"
     * and return true.
     */
    public static boolean equivalent(String str1, String str2) {
        char[] char_str1 = str1.toCharArray();
        char[] char_str2 = str2.toCharArray();
        Arrays.sort(char_str1);
        Arrays.sort(char_str2);
        return java.util.Arrays.equals(char_str1, char_str2);
    }

    /**
     * A non-static inner class, so its callbacks read and write the activity's flag, level,
     * timeLimit and progress1 directly.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }
        @Override
        public void onFinish() {

            // flag is true once a tap has already ended the game. In that case the timeout is
            // ignored and no second result screen is opened.
            if (flag == false) //to prevent time continuing after finish
            {
                Intent intent = new Intent(AnagramGameActivity.this, AnagramResultActivity.class);
                // Results are handed over through static fields on AnagramResultActivity, not
                // intent extras. This path sets score and level.
                AnagramResultActivity.score = "F";
                AnagramResultActivity.level = String.valueOf(level);
                startActivity(intent);
                finish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // This is elapsed time as a percentage of timeLimit. With timeLimit 15000 and 12000 ms
            // left, it is 3000 / 15000 × 100 = 20, so the bar climbs toward 100 as time runs out.
            // The double cast matters: with long division, 3000 / 15000 would give 0 on every
            // tick.
            int progress1i = (int) ((double)(timeLimit - millisUntilFinished) /timeLimit * 100);
            progress1.setProgress(progress1i);
        }

    }

    @Override
    public void onBackPressed() {
        // Cancels the countdown so onFinish cannot open a result screen after the player has left,
        // then returns to the level list instead of the previous screen.
        super.onBackPressed();
        if(myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        Intent intent = new Intent(AnagramGameActivity.this, AnagramLevelsActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A timer still pending here could later fire onFinish and start a result screen from an
        // activity that has already been destroyed.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        releaseWhenDone(successSound);
        releaseWhenDone(failSound);
    }

    /**
     * A fail sound started just before finish() may still be playing when onDestroy runs. In that
     * case, release is deferred to the completion listener so the sound is not cut off. A player
     * that is not playing is released at once, and a null player is skipped.
     */
    private void releaseWhenDone(MediaPlayer player) {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        } else {
            player.release();
        }
    }

}
