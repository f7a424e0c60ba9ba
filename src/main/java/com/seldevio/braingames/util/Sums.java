package com.seldevio.braingames.util;

import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The sums of the two arithmetic games (math skill and multitasking): level 1 to 5 ask sums, 6 to
 * 12 also differences, 13 to 20 also products. A difference is never negative.
 */
public class Sums {

    /** Shows "a op b" with operands up to max (products up to productRange + 1) and returns the answer. */
    public static int ask(Random random, int level, int max, int productRange, TextView question) {
        int kind = random.nextInt(level <= 5 ? 1 : (level <= 12 ? 2 : 3));
        int a, b, answer;
        String op;
        if (kind == 0) {
            a = 1 + random.nextInt(max);
            b = 1 + random.nextInt(max);
            op = "+";
            answer = a + b;
        } else if (kind == 1) {
            a = 1 + random.nextInt(max);
            b = 1 + random.nextInt(a);
            op = "-";
            answer = a - b;
        } else {
            a = 2 + random.nextInt(productRange);
            b = 2 + random.nextInt(9);
            op = "x";
            answer = a * b;
        }
        question.setText(a + " " + op + " " + b);
        return answer;
    }

    /** The right answer and different wrong ones at most spread away, in random order. */
    public static void offer(Random random, int answer, int spread, Button[] buttons) {
        List<Integer> values = new ArrayList<Integer>();
        values.add(answer);
        while (values.size() < buttons.length) {
            int wrong = answer + random.nextInt(2 * spread + 1) - spread;
            if (wrong >= 0 && !values.contains(wrong)) {
                values.add(wrong);
            }
        }
        Collections.shuffle(values);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setText(String.valueOf(values.get(i)));
        }
    }
}
