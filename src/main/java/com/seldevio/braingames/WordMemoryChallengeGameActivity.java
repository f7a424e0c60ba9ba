/*
 * Runs one round of a word-memory game: it shuffles two string pools, floats pairs of real words
 * up the screen in animated bubbles, then after a delay hides the bubbles and asks yes/no whether
 * a randomly picked word was among them. The pick comes from a mixed list of distractors plus
 * display words, and the activity-level set of shown words decides which answer is correct.
 * Correct answers bump a shared counter and, after a two-second lockout, show another random word;
 * reaching the target count or giving any wrong answer opens the result screen with a T or F
 * score. Sound players are created up front and released in onDestroy.
 */
package com.seldevio.braingames;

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

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class WordMemoryChallengeGameActivity extends AppCompatActivity {
    /**
     * Gets the first word view of each bubble, one entry per loop pass.
     */
    ArrayList<TextView> views = new ArrayList<TextView>();
    /**
     * Static, so whatever value it holds when onCreate runs sizes the whole round; with 0 the
     * bubble loop never runs, so no bubbles, no question and no button listeners are set up.
     */
    public static int levels;
    /**
     * Number of correct answers in this round; compared against levels + 2 to decide a win.
     */
    int counter = 0;
    private MediaPlayer correctAnsSound;
    private MediaPlayer wrongAnsSound;
    /**
     * True during the 2000 ms pause after a correct answer; both button handlers return early
     * while it is set, so a double tap cannot score the same word twice.
     */
    private boolean awaitingNextWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_word_memory_challenge_game);
        // Reset here because the field keeps its value only for this instance, and a new round
        // always starts from zero.
        counter = 0;

        // MediaPlayer.create returns null if the resource cannot be prepared; releaseWhenDone
        // checks for that.
        correctAnsSound = MediaPlayer.create(WordMemoryChallengeGameActivity.this, R.raw.correct_anwer);
        wrongAnsSound = MediaPlayer.create(WordMemoryChallengeGameActivity.this, R.raw.wrong_answer);

        TextView read = findViewById(R.id.read_the_words_below);
        TextView answer = findViewById(R.id.answer_the_below_question);
        TextView l = findViewById(R.id.was_this_word_there);

        Typeface myFont = Typeface.createFromAsset(getAssets(), "font/impact.ttf");
        read.setTypeface(myFont);
        answer.setTypeface(myFont);
        l.setTypeface(myFont);

        // Every word placed into a bubble is added here; the yes/no handlers test the asked word
        // against this list, not against displayWords.
        ArrayList<String> shownWords = new ArrayList<String>();

        if (SettingsUtil.displayAds) {
            AdMobUtility.loadFullScreenAd(this);
            AdMobUtility.displayBannerAd(this, (AdView) findViewById(R.id.adView));
        }

        // Pool of candidate memory words; a few strings are added twice, so after shuffling the
        // same word can appear in more than one slot.
        ArrayList<String> words = new ArrayList<String>();
        words.add(getString(R.string.awesome));
        words.add(getString(R.string.perfect));
        words.add(getString(R.string.fantastic));
        words.add(getString(R.string.winter));
        words.add(getString(R.string.summer));
        words.add(getString(R.string.cool));
        words.add(getString(R.string.beat));
        words.add(getString(R.string.tonight));
        words.add(getString(R.string.Morning));
        words.add(getString(R.string.hanging));
        words.add(getString(R.string.yes));
        words.add(getString(R.string.Rolling));
        words.add(getString(R.string.chilling));
        words.add(getString(R.string.wheels));
        words.add(getString(R.string.moment));
        words.add(getString(R.string.busted));
        words.add(getString(R.string.Break));
        words.add(getString(R.string.Mistake));
        words.add(getString(R.string.speeding));
        words.add(getString(R.string.blast));
        words.add(getString(R.string.dump));
        words.add(getString(R.string.epic));
        words.add(getString(R.string.failure));
        words.add(getString(R.string.success));
        words.add(getString(R.string.high));
        words.add(getString(R.string.low));
        words.add(getString(R.string.extreme));
        words.add(getString(R.string.deep));
        words.add(getString(R.string.inside));
        words.add(getString(R.string.outside));
        words.add(getString(R.string.Wheeling));
        words.add(getString(R.string.few));
        words.add(getString(R.string.eternal));
        words.add(getString(R.string.sometime));
        words.add(getString(R.string.temporary));
        words.add(getString(R.string.permanent));
        words.add(getString(R.string.day));
        words.add(getString(R.string.Night));
        words.add(getString(R.string.Morning));
        words.add(getString(R.string.Night));
        words.add(getString(R.string.Noon));
        words.add(getString(R.string.Evening));
        words.add(getString(R.string.Treat));
        words.add(getString(R.string.Better));
        words.add(getString(R.string.Promise));
        words.add(getString(R.string.Never));
        words.add(getString(R.string.Waste));
        words.add(getString(R.string.Crime));
        words.add(getString(R.string.Rise));
        words.add(getString(R.string.Grand));
        words.add(getString(R.string.Top));
        words.add(getString(R.string.Bottom));
        words.add(getString(R.string.Down));
        words.add(getString(R.string.Way));
        words.add(getString(R.string.Plane));
        words.add(getString(R.string.Bus));
        words.add(getString(R.string.Train));
        words.add(getString(R.string.Car));
        words.add(getString(R.string.Bike));
        words.add(getString(R.string.Ship));
        words.add(getString(R.string.Games));
        words.add(getString(R.string.Sports));
        words.add(getString(R.string.Indoor));
        words.add(getString(R.string.Outdoor));
        words.add(getString(R.string.Racing));
        words.add(getString(R.string.Wrestling));
        words.add(getString(R.string.Begin));
        words.add(getString(R.string.End));
        words.add(getString(R.string.Start));
        words.add(getString(R.string.Finish));
        words.add(getString(R.string.Middle));
        words.add(getString(R.string.Above));
        words.add(getString(R.string.Imagime));
        words.add(getString(R.string.Creativity));
        words.add(getString(R.string.Develop));
        words.add(getString(R.string.Design));
        words.add(getString(R.string.Thoughts));
        words.add(getString(R.string.Implement));
        words.add(getString(R.string.Take));
        words.add(getString(R.string.Give));
        words.add(getString(R.string.Make));
        words.add(getString(R.string.Donate));
        words.add(getString(R.string.Help));
        words.add(getString(R.string.Ask));
        words.add(getString(R.string.Refuse));
        words.add(getString(R.string.GiveUp));
        words.add(getString(R.string.Sing));
        words.add(getString(R.string.Love));
        words.add(getString(R.string.City));
        words.add(getString(R.string.HipHop));
        words.add(getString(R.string.Break));
        words.add(getString(R.string.Mistake));
        words.add(getString(R.string.Lonely));
        words.add(getString(R.string.Rolling));
        words.add(getString(R.string.Wheeling));
        words.add(getString(R.string.Burnout));


        // Pool of words never shown in bubbles; 60 entries, so 4 * levels may be at most 60
        // (levels up to 15) before getMixedWords runs past the end.
        ArrayList<String> distractors = new ArrayList<String>();
        distractors.add(getString(R.string.Edition));
        distractors.add(getString(R.string.Tourism));
        distractors.add(getString(R.string.What));
        distractors.add(getString(R.string.Difficult));
        distractors.add(getString(R.string.People));
        distractors.add(getString(R.string.Resource));
        distractors.add(getString(R.string.Learning));
        distractors.add(getString(R.string.Slang));
        distractors.add(getString(R.string.Fluent));
        distractors.add(getString(R.string.Clear));
        distractors.add(getString(R.string.Sunny));
        distractors.add(getString(R.string.Cloudy));
        distractors.add(getString(R.string.Move));
        distractors.add(getString(R.string.Probably));
        distractors.add(getString(R.string.Court));
        distractors.add(getString(R.string.One));
        distractors.add(getString(R.string.Early));
        distractors.add(getString(R.string.Cook));
        distractors.add(getString(R.string.Warrent));
        distractors.add(getString(R.string.Eight));
        distractors.add(getString(R.string.Hold));
        distractors.add(getString(R.string.Allow));
        distractors.add(getString(R.string.Necessary));
        distractors.add(getString(R.string.Leave));
        distractors.add(getString(R.string.When));
        distractors.add(getString(R.string.Farmers));
        distractors.add(getString(R.string.Judge));
        distractors.add(getString(R.string.Reaction));
        distractors.add(getString(R.string.Grow));
        distractors.add(getString(R.string.Paper));
        distractors.add(getString(R.string.Monday));
        distractors.add(getString(R.string.Pocket));
        distractors.add(getString(R.string.Serial));
        distractors.add(getString(R.string.Correct));
        distractors.add(getString(R.string.Decade));
        distractors.add(getString(R.string.Party));
        distractors.add(getString(R.string.Notice));
        distractors.add(getString(R.string.Issue));
        distractors.add(getString(R.string.Too));
        distractors.add(getString(R.string.Six));
        distractors.add(getString(R.string.Myself));
        distractors.add(getString(R.string.Loves));
        distractors.add(getString(R.string.Grass));
        distractors.add(getString(R.string.Shampoo));
        distractors.add(getString(R.string.Radio));
        distractors.add(getString(R.string.sky));
        distractors.add(getString(R.string.John));
        distractors.add(getString(R.string.Super));
        distractors.add(getString(R.string.up));
        distractors.add(getString(R.string.Four));
        distractors.add(getString(R.string.Out));
        distractors.add(getString(R.string.Temper));
        distractors.add(getString(R.string.Rejected));
        distractors.add(getString(R.string.World));
        distractors.add(getString(R.string.Friend));
        distractors.add(getString(R.string.Population));
        distractors.add(getString(R.string.Next));
        distractors.add(getString(R.string.Monkey));
        distractors.add(getString(R.string.Mango));
        distractors.add(getString(R.string.lucky));

        // Shuffling both pools before slicing means each round shows and asks a different subset.
        Collections.shuffle(distractors);
        Collections.shuffle(words);

        // The first 4 * levels shuffled words; for levels = 2 that is 8 words.
        final ArrayList<String> displayWords = getDisplayWords(words, levels);

        // Distractors come first and the display words are appended, so the question pool holds 8
        // * levels words, e.g. 16 for levels = 2.
        final ArrayList<String> mixedWords = getMixedWords(distractors, levels);
        mixedWords.addAll(displayWords);

        final LinearLayout bubbleLayoutCopy = findViewById(R.id.bubbleLayout);
        // Created on the main thread, so the delayed runnables below run on the UI thread and may
        // touch views directly.
        Handler handler = new Handler();
        // The bound is 3 * levels and i also advances inside the body, so passes = ceil(3 * levels
        // / 2); for levels = 2, i takes 0, 2, 4, giving 3 bubbles and 6 shown words (displayWords
        // indices 0 to 5). Display words beyond that index are never put in shownWords, so if one
        // is asked the correct answer is no.
        for (int i = 0; i < (levels + (2 * (levels))); i++) {


            final LinearLayout bubbleLayout = new LinearLayout(this);
            // Sizes are given in dp and converted to pixels with the screen density so the bubble
            // is 400 by 150 dp on any device.
            bubbleLayout.setLayoutParams(new ViewGroup.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics())));
            bubbleLayout.setGravity(Gravity.CENTER);

            final Typeface myFont1 = Typeface.createFromAsset(getAssets(), "font/impact.ttf");

            TextView word1 = new TextView(this);
            word1.setTypeface(myFont1);
            word1.setLayoutParams(new ViewGroup.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics())));

            word1.setTextSize(24);
            // Left word of the bubble at index i; recorded in shownWords so a yes answer on it
            // counts as correct.
            word1.setText(displayWords.get(i));
            shownWords.add(displayWords.get(i));

            TextView word2 = new TextView(this);
            word2.setTypeface(myFont1);
            word2.setLayoutParams(new ViewGroup.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics())));
            word2.setTextSize(32);
            // words and displayWords share their first 4 * levels entries, so words.get(i + 1) is
            // the same string that is recorded in shownWords next.
            word2.setText(words.get(i + 1));
            shownWords.add(displayWords.get(i + 1));

            // The x offset is fixed at (i + 1) * 2 pixels and y runs from 1000 to -2000 pixels, so
            // each bubble rises from below the screen to above it, and later bubbles sit slightly
            // further right.
            TranslateAnimation move = new TranslateAnimation((i + 1) * 2, (i + 1) * 2, 1000, -2000);
            // Later bubbles move slower: i = 0 takes 11800 ms and i = 4 takes 19000 ms.
            move.setDuration((i + 1) * 1800 + 10000);
            // Keeps each bubble at its end position instead of snapping back when the animation
            // finishes.
            move.setFillAfter(true);
            bubbleLayout.addView(word1);
            bubbleLayout.addView(word2);
            bubbleLayout.setAnimation(move);

            // each bubble holds two words, so the index advances by two per pass
            i++;
            bubbleLayoutCopy.addView(bubbleLayout);
            views.add(word1);
            // Posted once per pass, all with the same delay, so the question word is picked again
            // once for each bubble and the last runnable to run decides the first question.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout l = findViewById(R.id.question);
                    final LinearLayout l2 = findViewById(R.id.yesno);

                    final TextView word = findViewById(R.id.word);
                    word.setTypeface(myFont1);

                    l.setVisibility(View.VISIBLE);
                    l2.setVisibility(View.VISIBLE);
                    bubbleLayoutCopy.setVisibility(View.GONE);
                    Random r = new Random();
                    // Any index into the current pool can be drawn, distractor or display word,
                    // and repeats are possible because nothing marks words as already asked.
                    int i = r.nextInt(mixedWords.size());
                    word.setText(mixedWords.get(i));
                }
            }, (5000 + levels * 5000));
            // setOnClickListener replaces any earlier listener, so each pass installs an equal
            // handler and only the one from the last pass stays.
            Button yes = findViewById(R.id.yes);
            yes.setTypeface(myFont);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (awaitingNextWord) {
                        return;
                    }
                    TextView c = findViewById(R.id.word);
                    // A yes answer is correct when the displayed word was put into a bubble.
                    if (shownWords.contains(c.getText())) {
                        // Set before anything else so taps during the pause are ignored until the
                        // runnable below clears the flag.
                        awaitingNextWord = true;
                        final LinearLayout l = findViewById(R.id.question);
                        Handler handler = new Handler();
                        // After 2000 ms a fresh random word replaces the answered one, and the
                        // question layout's animation is cleared.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TextView word = findViewById(R.id.word);
                                Random r = new Random();
                                int i = r.nextInt(mixedWords.size());
                                word.setText(mixedWords.get(i));
                                l.setAnimation(null);
                                awaitingNextWord = false;
                            }
                        }, 2000);
                        if (SettingsUtil.isSound) {
                            // Rewinding first lets the same player replay from the start on every
                            // correct answer, even if it is still playing.
                            correctAnsSound.seekTo(0);
                            correctAnsSound.start();
                        }
                        // Removing the answered word lowers the chance of asking it again in this
                        // round.
                        mixedWords.remove(c.getText());
                        counter++;
                        // The round is won after levels + 2 correct answers, e.g. 4 for levels =
                        // 2, whether they came from yes or no taps.
                        if (levels + 2 == counter) {
                            Intent myIntent = new Intent(WordMemoryChallengeGameActivity.this, WordMemoryChallengeResultScreen.class);
                            // The result screen reads its outcome from static fields, so they must
                            // be set before startActivity.
                            WordMemoryChallengeResultScreen.score = "T";
                            WordMemoryChallengeResultScreen.level = String.valueOf(levels);
                            startActivity(myIntent);
                            // Finishing removes the game from the back stack so back does not
                            // return to a finished round.
                            WordMemoryChallengeGameActivity.this.finish();
                        }
                    } else {
                        // Any wrong answer ends the round at once with an F score; there is no
                        // retry.
                        if (SettingsUtil.isSound) {
                            wrongAnsSound.seekTo(0);
                            wrongAnsSound.start();
                        }
                        Intent myIntent = new Intent(WordMemoryChallengeGameActivity.this, WordMemoryChallengeResultScreen.class);
                        WordMemoryChallengeResultScreen.score = "F";
                        WordMemoryChallengeResultScreen.level = String.valueOf(levels);
                        startActivity(myIntent);
                        WordMemoryChallengeGameActivity.this.finish();

                    }

                }
            });
            Button no = findViewById(R.id.no);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same lockout as the yes handler: taps during the post-answer pause do
                    // nothing.
                    if (awaitingNextWord) {
                        return;
                    }
                    TextView c = findViewById(R.id.word);
                    // A no answer is correct when the displayed word was not put into a bubble.
                    // This is the mirror of the yes check.
                    if (!shownWords.contains(c.getText())) {
                        // Blocks further answers until the delayed runnable shows the next word.
                        awaitingNextWord = true;

                        final LinearLayout l = findViewById(R.id.question);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing the flag first or last makes no difference here,
                                // because the whole runnable runs on the main thread before any
                                // tap can be handled.
                                awaitingNextWord = false;
                                l.setAnimation(null);
                                TextView word = findViewById(R.id.word);
                                Random r = new Random();
                                int i = r.nextInt(mixedWords.size());
                                word.setText(mixedWords.get(i));
                            }
                        }, 2000);
                        if (SettingsUtil.isSound) {
                            // Rewinding before start replays the sound from its beginning on each
                            // correct answer.
                            correctAnsSound.seekTo(0);
                            correctAnsSound.start();
                        }

                        // Drops the answered distractor from the pool so fewer repeats are drawn.
                        mixedWords.remove(c.getText());
                        counter++;
                        // Shares the win rule with the yes handler through the same counter, so a
                        // round can be won by any mix of yes and no answers.
                        if (levels + 2 == counter) {
                            Intent myIntent = new Intent(WordMemoryChallengeGameActivity.this, WordMemoryChallengeResultScreen.class);
                            WordMemoryChallengeResultScreen.score = "T";
                            WordMemoryChallengeResultScreen.level = String.valueOf(levels);
                            startActivity(myIntent);
                            WordMemoryChallengeGameActivity.this.finish();
                        }
                    } else {
                        // A no on a word that was shown is wrong and ends the round with an F
                        // score.
                        if (SettingsUtil.isSound) {
                            wrongAnsSound.seekTo(0);
                            wrongAnsSound.start();
                        }
                        Intent myIntent = new Intent(WordMemoryChallengeGameActivity.this, WordMemoryChallengeResultScreen.class);
                        WordMemoryChallengeResultScreen.score = "F";
                        WordMemoryChallengeResultScreen.level = String.valueOf(levels);
                        startActivity(myIntent);
                        WordMemoryChallengeGameActivity.this.finish();
                    }
                }
            });


        }

    }

    /**
     * Returns the first 4 * levels distractors as a new list, so appending display words later
     * does not change the caller's pool; throws IndexOutOfBoundsException when 4 * levels exceeds
     * the list size.
     */
    private ArrayList<String> getMixedWords(ArrayList<String> distractors, int levels) {
        ArrayList<String> result = new ArrayList<String>();
        int index = 0;
        // levels + 3 * levels is 4 * levels, e.g. 8 entries for levels = 2.
        for (int i = 0; i < levels + (3 * (levels)); i++) {
            result.add(distractors.get(index));
            index++;
        }
        return result;
    }

    /**
     * Same slicing as getMixedWords, applied to the shuffled word pool: the first 4 * levels
     * entries, in shuffled order.
     */
    private ArrayList<String> getDisplayWords(ArrayList<String> response, int levels) {
        ArrayList<String> result = new ArrayList<String>();
        int index = 0;
        for (int i = 0; i < levels + (3 * (levels)); i++) {
            result.add(response.get(index));
            index++;
        }
        return result;
    }

    /**
     * Frees both sound players when the activity goes away, which happens right after the result
     * screen starts.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWhenDone(correctAnsSound);
        releaseWhenDone(wrongAnsSound);
    }

    /**
     * Releases a player without cutting off a sound that is still playing: if it is playing,
     * release waits for the completion callback, otherwise it happens at once; a null player, from
     * a failed create, is skipped.
     */
    private static void releaseWhenDone(MediaPlayer player) {
        if (player == null) {
            return;
        }
        // Releasing a player mid-playback would stop the sound, for example the answer sound
        // started just before finish.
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
