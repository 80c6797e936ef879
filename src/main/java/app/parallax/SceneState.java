/*
 * Shared scene state holding a last-update time that starts at 0, plus an empty Target marker
 * interface.
 */
package app.parallax;

public class SceneState {

    public long lastUpdate = 0;
    public interface Target {}

}
