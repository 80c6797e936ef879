/*
 * Holds one mutable app-wide default, a limit that starts at 10.
 */
package app.parallax;

public class Defaults {

    public static int limit = 10;

}
