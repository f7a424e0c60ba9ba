// Stand-in for the CircleProgressView library (not available here): what the centre text shows.
package at.grabner.circleprogress;

public enum TextMode {
    TEXT,
    PERCENT
}
