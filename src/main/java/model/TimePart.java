/*
 * Mutable public holder for a start, an end and a colour string.
 */
package model;

/**
 * A stretch of the time ruler that holds a recording, in seconds of the day, drawn in its colour.
 */
public class TimePart {
    public long startTime;
    public long endTime;
    public String color;
}
