/*
 * Plain holder that pairs a SceneState with one of its targets and exposes them as a SceneHolder.
 */
package app.parallax;

import task.SceneHolder;

public class SceneBinding implements SceneHolder {

    public final SceneState.Target target;
    public final SceneState scene;


    public SceneBinding(SceneState scene, SceneState.Target target) {
        this.scene = scene;
        this.target = target;
    }


}
