package com.seldevio.braingames.util;

/**
 * The games with leaderboards. value() is the MyPrefs prefix of their best scores per level,
 * which are stored as long values.
 */
public enum GameTypeEnum {
    BvsB("LB_BVB_"), QUICKSEARCH("LB_QUICKSEARCH_"), MATHSKILL("LB_MATHSKILL_"), MULTITASKING("LB_MULTITASKING_");

    private final String value;

    GameTypeEnum(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
