package de.zendefen.app.parking;

/**
 * The two colours of the free-spaces button: deny for a full car park, accept for one with space.
 */
public final class ParkingColors {

    private static int denyColor;
    private static int acceptColor;

    private ParkingColors() {
    }

    public static void setDenyColor(int color) {
        denyColor = color;
    }

    public static void setAcceptColor(int color) {
        acceptColor = color;
    }

    public static int getFullColor() {
        return denyColor;
    }

    public static int getAvailableColor() {
        return acceptColor;
    }
}
