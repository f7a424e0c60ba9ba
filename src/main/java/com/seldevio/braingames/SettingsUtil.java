/*
 * Holds app-wide settings and per-game progress as public static fields shared by every activity
 * in the process. The FinishedLevel counters start at 0, and the result screens raise them only
 * when a higher level is won. As plain statics they are not saved and reset when the process
 * restarts.
 */
package com.seldevio.braingames;

public class SettingsUtil {

    public static int memoryPowerFinishedLevel;
    public static int concentrationPlusFinishedLevel;
    public static int wordMemoryFinishedLevel;
    public static int colorvsbrainFinishedLevel;
    public static int listeningMemoryFinishedLevel;
    public static int gridChallengeFinishedLevel;
    public static int fastestFingersFinishedLevel;
    public static int speedMovingFinishedLevel;
    public static int multitaskingFinishedLevel;
    public static int segregationFinishedLevel;
    public static int memoryMatchFinishedLevel;
    public static int speedWheelFinishedLevel;
    public static int mathSkillFinishedLevel;
    public static int concentrationFinishedLevel;
    public static int quickSearchFinishedLevel;
    public static int rememberFacesFinishedLevel;
    public static boolean playServiceErrorShown = false;
    public static int focusFinishedLevel;
    public static int anagramFinishedLevel;
    public static int goAscFinishedLevel;
    public static int bvsbFinishedLevel;
    public static int gridRotationFinishedLevel;
    public static int oddNumberFinishedLevel;
    public static int attentionSearchFinishedLevel;
    public static int oddOneOutFinishedLevel;
    public static int decisionFinishedLevel;
    public static boolean fromLevelScreen = true;


    public static int currentGameIndex;

    public static boolean isSound = true;
    public static boolean appLaunch = true;

    //ADS settings
    public static boolean displayAds = true;
}
