/*
 * Holds what the menu shows for one game: its name, medal count, completion percentage, int logo,
 * lock flag, and its progress color both as an int and as a string. It is a plain mutable holder
 * with no checks, so each getter returns exactly what its setter last stored.
 */
package com.seldevio.braingames.menu;

public class BrainGame {
    private String gameName;
    private int medalsCount;
    private int completionPercentage;
    private int logo;

    private boolean isLocked;
    /**
     * The int and string forms of the progress color are separate fields, and setting one leaves
     * the other unchanged, so a caller must set both to keep them in step.
     */
    private int progressColor;
    private String progressClrString;

    public String getProgressClrString() {
        return progressClrString;
    }

    public void setProgressClrString(String progressClrString) {
        this.progressClrString = progressClrString;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getMedalsCount() {
        return medalsCount;
    }

    public void setMedalsCount(int medalsCount) {
        this.medalsCount = medalsCount;
    }

    public int getCompletionPercentage() {
        return completionPercentage;
    }

    public void setCompletionPercentage(int completionPercentage) {
        this.completionPercentage = completionPercentage;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }
}
