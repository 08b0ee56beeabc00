/*
 * Holds one calendar entry: a colour, an instant in epoch milliseconds and an arbitrary payload,
 * all set only in the constructor. Equality and hashing cover all three, so two events with the
 * same values count as equal.
 */
package de.zendefen.app.ui.calenderview.event;

public class CalendarEvent {

    private int color;

    private long timeInMillis;

    /**
     * No getter exposes the payload here, but it takes part in equals, hashCode and toString.
     */
    private Object data;

    public CalendarEvent(int color, long timeInMillis, Object data) {
        this.color = color;
        this.timeInMillis = timeInMillis;
        this.data = data;
    }



    public int getColor() {
        return color;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CalendarEvent that = (CalendarEvent) o;

        if (color != that.color) return false;
        if (timeInMillis != that.timeInMillis) return false;
        // Payloads compare with their own equals, and two null payloads count as equal.
        return data != null ? data.equals(that.data) : that.data == null;

    }

    @Override
    public int hashCode() {
        int result = color;
        // Folds the 64-bit time into 32 bits by XOR of its high and low halves, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (timeInMillis ^ (timeInMillis >>> 32));
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CalendarEvent{" +
                "color=" + color +
                ", timeInMillis=" + timeInMillis +
                ", data=" + data +
                '}';
    }
}
