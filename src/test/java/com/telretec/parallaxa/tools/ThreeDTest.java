/*
 * Robolectric tests that drive the parallax wallpaper scenes on the host JVM. Each test builds
 * model folders in a temporary directory, stores their paths in the "db" shared preferences, and
 * runs NameLuxScene, ParallaxView, SceneEffects, ParallaxSensorListener or the wallpaper engine
 * against them. setUp pretends GL limits were already read and adds a gravity sensor, and GifMovie
 * takes the place of GIF decoding. Scene tests register the renderer with onGlThread before
 * initScene, and they call onRenderFrame before checking anything, because an update broadcast
 * only swaps in the new scene on the next frame.
 */
package com.telretec.parallaxa.tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;

import android.content.*;
import android.graphics.Movie;
import android.hardware.*;
import android.os.*;
import android.view.MotionEvent;

import app.parallax.ParallaxView;
import app.parallax.SceneEffects;
import app.ui.ParallaxSensorListener;

import com.android.internal.os.HandlerCaller;
import com.telretec.parallaxa.services.BaseWallpaperService.ParallaxEngine;
import com.telretec.parallaxa.services.WpService;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.rajawali3d.Object3D;
import org.rajawali3d.lights.ALight;
import org.rajawali3d.loader.LoaderOBJ;
import org.rajawali3d.materials.*;
import org.rajawali3d.materials.methods.*;
import org.rajawali3d.materials.plugins.AlphaMaskMaterialPlugin;
import org.rajawali3d.materials.textures.*;
import org.rajawali3d.renderer.*;
import org.rajawali3d.util.Capabilities;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import javax.imageio.ImageIO;

import sun.misc.Unsafe;

/**
 * GifMovie is registered as the shadow of Movie for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ThreeDTest.GifMovie.class)
public class ThreeDTest {
    /**
     * Gives each test its own fresh folders, which are deleted after the test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this manager records registered listeners, so hasListener can check
     * registration and unregistration.
     */
    private final SensorManager sm = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
    /**
     * One triangle: three vertices, three texture coordinates and one normal, which every face
     * built by o() reuses through indices 1 to 3.
     */
    private static final String TRI = "v 0 0 0\nv 1 0 0\nv 0 1 0\nvt 0 0\nvt 1 0\nvt 0 1\nvn 0 0 1\n";

    /** No GIF decoder on the host: each GIF file is 4x4 and lasts 1 s; the frame times asked are kept. */
    @Implements(Movie.class)
    public static class GifMovie {
        /**
         * Static, so it outlives a single test; setUp clears it, and the GIF test clears it again
         * after loading so it keeps only its own render calls.
         */
        static final List<Integer> times = new ArrayList<>();
        @Implementation protected static Movie decodeFile(String path) {
            // A missing file yields null, as a failed decode would, so a model that names a GIF
            // with no file falls back to a blank frame. An existing file yields a real Movie made
            // through its long constructor.
            return new File(path).exists() ? callConstructor(Movie.class, ClassParameter.from(long.class, 1L)) : null;
        }
        @Implementation protected int width() { return 4; }
        @Implementation protected int height() { return 4; }
        @Implementation protected int duration() { return 1000; }
        /**
         * ArrayList.add always returns true, so every setTime reports success.
         */
        @Implementation protected boolean setTime(int t) { return times.add(t); }
    }

    /**
     * Runs before each test, so the faked Capabilities singleton and the gravity sensor are in
     * place before any renderer is created.
     */
    @Before
    public void setUp() throws Exception {
        // No EGL here: GLES 2 and the GL limits a device reports.
        setStaticField(Capabilities.class, "sGLChecked", true);
        setStaticField(Capabilities.class, "mGLESMajorVersion", 2);
        // allocateInstance creates Capabilities without running any constructor, so every field
        // stays at its zero default except mMaxTextureImageUnits, which is set below.
        Field f = Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        Object caps = ((Unsafe) f.get(null)).allocateInstance(Capabilities.class);
        setField(caps, "mMaxTextureImageUnits", 8);
        setStaticField(Capabilities.class, "instance", caps);
        // Without this sensor, a lookup for TYPE_GRAVITY finds nothing to register a listener on.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GRAVITY));
        GifMovie.times.clear();
    }

    /**
     * For example, o("gif1", "plain") gives "o gif1", "usemtl plain" and one face whose
     * vertex/texcoord/normal indices are 1/1/1, 2/2/1 and 3/3/1.
     */
    private static String o(String name, String mtl) {
        return "o " + name + "\nusemtl " + mtl + "\nf 1/1/1 2/2/1 3/3/1\n";
    }

    /** A folder of name/content pairs; .png and .jpg names get a 2x2 image. */
    private File folder(String... files) throws Exception {
        File dir = tmp.newFolder();
        // Arguments come in name/content pairs. For a .png or .jpg name the content is ignored,
        // and an odd count fails on files[i + 1] if the last name is not an image.
        for (int i = 0; i < files.length; i += 2) {
            String n = files[i];
            // Type 1 is BufferedImage.TYPE_INT_RGB. The last three characters of the name, "png"
            // or "jpg", become the ImageIO format, so a ".jpeg" name would not match and would be
            // written as text.
            if (n.matches(".*\\.(png|jpg)")) ImageIO.write(new BufferedImage(2, 2, 1), n.substring(n.length() - 3), new File(dir, n));
            else Files.write(new File(dir, n).toPath(), files[i + 1].getBytes());
        }
        return dir;
    }

    /** Registers with the resource managers, as onRenderSurfaceCreated does on the GL thread. */
    private static <T extends Renderer> T onGlThread(T renderer) {
        // Both managers get the renderer before initScene creates textures and materials.
        TextureManager.getInstance().registerRenderer(renderer);
        MaterialManager.getInstance().registerRenderer(renderer);
        return renderer;
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due by then, including
        // posted sensor registrations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static SensorEvent event(Sensor sensor, float... values) {
        // A fixed timestamp of 1, so successive events cannot be told apart by time.
        return SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1).build();
    }

    private static void send(SensorEventListener listener, int type, float... values) {
        // Each call makes a new Sensor of the given type, not the one the listener registered, so
        // only the type reaches the listener.
        listener.onSensorChanged(event(ShadowSensor.newInstance(type), values));
    }

    /** What the system's attach() gives an engine: its caller and its wrapper (not a preview). */
    private static void attach(Context service, ParallaxEngine engine) {
        // The callback does nothing, so messages the engine hands to its caller are not run.
        setField(engine, "mCaller", new HandlerCaller(service, Looper.getMainLooper(), m -> { }, true));
        setField(engine, "mIWallpaperEngine", Shadow.newInstanceOf("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
    }

    /** The model folder the editor leaves at "path2" (LoaderOBJ reads "mtllib model.mtl" from model_mtl). */
    private NameLuxScene loadedScene() throws Exception {
        // The object names carry the effects checked in initSceneBuildsTheModelFolder: UV and
        // normal-map offsets, "spec", "light", a zxr sphere map, a GIF, "notrans", and the gfx and
        // fnt textures. fx.txt and lux.txt set the camera, ratio, sensor limit, powers, colours
        // and light positions.
        File dir = folder("model.obj", "mtllib model.mtl\n" + TRI + o("a_UV_0.1_0.2_NUV_0.3_0.4_spec", "tex")
                        + o("wall_normal_NUV_0.5_0", "tex") + o("zxr0_8_light", "plain") + o("gif1", "plain")
                        + o("gfx_notrans", "tex") + o("fnt", "tex"),
                "model_mtl", "newmtl tex\nmap_Kd tex.png\nnewmtl plain\nKd 1 0 0\n",
                "fx.txt", "camera:20\nratio:2,3\nlimit:on lock\npower:4\npower2:6\ncolor1:#ff0000\ncolor2:#00ff00\n"
                        + "light1:1,2,3\nlight2:4,5,6\nalpha: masking\n",
                "lux.txt", "light:7,8,9,3,#0000ff\n", "static.telretec", TRI + o("stat", "plain"), "gif1.gif", "GIF89a",
                "tex.png", "", "wall.jpg", "", "zxr.jpg", "", "photo.png", "", "fnt.png", "");
        // commit() writes synchronously, so the scene reads these paths in initScene.
        ctx.getSharedPreferences("db", 0).edit().putString("path2", dir + "/model.obj")
                .putString("photo", dir + "/photo.png").putString("fnt", dir + "/fnt.png").commit();
        NameLuxScene scene = onGlThread(new NameLuxScene(ctx, true));
        scene.initScene();
        // The first frame runs whatever initScene queued for the GL thread.
        scene.onRenderFrame(null);
        return scene;
    }

    @Test
    public void wallpaperEngineBindsPausesAndReleasesTheScene() {
        // setupService also runs the service's onCreate.
        WpService service = Robolectric.setupService(WpService.class);
        ParallaxEngine engine = (ParallaxEngine) service.onCreateEngine();
        NameLuxScene scene = (NameLuxScene) engine.renderer;
        assertTrue(scene.receiveUpdates);
        attach(service, engine);
        // After this the engine's GL view is the surface the scene renders to.
        engine.onCreate(engine.getSurfaceHolder());
        assertSame(engine.glView, getField(scene, "mSurface"));
        engine.onVisibilityChanged(true);
        // Sensor registration after visibility changes is posted, so the looper gets 200 ms before
        // the listener is checked.
        idle(200);
        assertTrue(shadowOf(sm).hasListener(scene.sensorListener));
        engine.onVisibilityChanged(false);
        assertFalse(shadowOf(sm).hasListener(scene.sensorListener));
        engine.onDestroy();
        // onDestroy drops both references, so a destroyed engine holds neither the renderer nor
        // the view.
        assertTrue(engine.renderer == null && engine.glView == null);

        List<String> calls = new ArrayList<>();
        // The proxy records each renderer method name and returns null. That works only for
        // methods returning void or an object, since a null result for a primitive return type
        // throws.
        engine = service.new ParallaxEngine(service, (ISurfaceRenderer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ISurfaceRenderer.class}, (p, m, a) -> { calls.add(m.getName()); return null; }));
        attach(service, engine);
        engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 100, 0);
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        // Surface destruction pauses the renderer before telling it the surface is gone, and
        // offsets and touches reach the renderer in the order they were sent.
        assertEquals(Arrays.asList("onOffsetsChanged", "onTouchEvent", "onPause", "onRenderSurfaceDestroyed"), calls);
    }

    @Test
    public void initSceneBuildsTheModelFolder() throws Exception {
        NameLuxScene s = loadedScene();
        Object3D uvChild = s.scene.getChildByName("a_UV_0.1_0.2_NUV_0.3_0.4_spec");
        Material uv = uvChild.getMaterial();
        // "UV_0.1_0.2" in the name becomes the diffuse texture's offset, (0.1, 0.2).
        assertArrayEquals(new float[] {0.1f, 0.2f}, uv.getTextureList().get(0).getOffset(), 0f);
        assertTrue(uv.getDiffuseMethod() instanceof DiffuseMethod.Lambert && uv.getSpecularMethod() instanceof SpecularMethod.Phong);
        // "alpha: masking": faded through the mask instead of transparent
        assertTrue(!uvChild.isTransparent() && uv.getColorInfluence() == 0 && uv.getPlugin(AlphaMaskMaterialPlugin.class) != null);

        // Index 1 is the normal map, after the diffuse texture; "NUV_0.5_0" sets its U offset to
        // 0.5.
        ATexture normal = s.scene.getChildByName("wall_normal_NUV_0.5_0").getMaterial().getTextureList().get(1);
        assertTrue(normal instanceof NormalMapTexture && normal.getTextureName().equals("wall") && normal.getOffsetU() == 0.5f);
        Material zxr = s.scene.getChildByName("zxr0_8_light").getMaterial();
        SphereMapTexture sphere = (SphereMapTexture) zxr.getTextureList().get(0);
        // "zxr0_8" gives an environment sphere map with influence 0.8, and "light" keeps lighting
        // on but leaves no specular method.
        assertTrue(sphere.getInfluence() == 0.8f && sphere.isEnvironmentTexture() && zxr.lightingEnabled() && zxr.getSpecularMethod() == null);
        Material gif = s.scene.getChildByName("gif1").getMaterial();
        assertTrue(gif.getTextureList().get(0) == s.gif1Texture && !gif.lightingEnabled());
        Material gfx = s.scene.getChildByName("gfx_notrans").getMaterial();
        assertTrue(gfx.getTextureList().get(0).getTextureName().equals("gfxt") && gfx.getColor() == 0xFF000000);
        assertEquals("fntt", s.scene.getChildByName("fnt").getMaterial().getTextureList().get(0).getTextureName());

        // The scene comes before the static scene among the current scene's children.
        assertEquals(Arrays.asList(s.scene, s.staticScene), s.getCurrentScene().getChildrenCopy());
        assertEquals(s.lights, s.getCurrentScene().getLights());
        // Index 0 takes power:4, index 1 is light2 with power2:6 and colour2, and index 2 is the
        // lux.txt light at (7, 8, 9) with power 3 and blue.
        ALight l2 = s.lights.get(1), lux = s.lights.get(2);
        assertTrue(l2.getX() == 4 && l2.getZ() == 6 && l2.getPower() == 6 && lux.getY() == 8 && lux.getPower() == 3);
        assertArrayEquals(new float[] {0, 1, 0}, l2.getColor(), 0f);
        assertArrayEquals(new float[] {0, 0, 1}, lux.getColor(), 0f);
        // camera:20 sets the camera Z, and ratio:2,3 sets ratioX and ratioY.
        assertTrue(s.lights.get(0).getPower() == 4 && s.getCurrentCamera().getZ() == 20 && s.ratioX == 2 && s.ratioY == 3);
        assertTrue(s.sensorListener.invert && s.sensorListener.extendedOutput && !s.sensorListener.alternateMode);
    }

    @Test
    public void sensorReadingsPositionTheSceneEachFrame() throws Exception {
        NameLuxScene s = loadedScene();
        // Registration is posted by onResume, hence the idle before checking.
        s.onResume();
        idle(200);
        assertTrue(shadowOf(sm).hasListener(s.sensorListener, s.sensorListener.sensor));
        // Delivered through the sensor manager to the sensor the listener registered, then applied
        // to the scene on the next frame.
        shadowOf(sm).sendSensorEventToListeners(event(s.sensorListener.sensor, -8.3f, 2, -3));
        s.onRenderFrame(null);
        // "limit:on lock": the clamped reading is followed by the locked one, (6/2+6, 5/5+0.03, 23)
        assertArrayEquals(new double[] {9, 1.03, 23}, s.scene.getPosition().toArray(), 1e-5);
    }

    @Test
    public void updateBroadcastRebuildsFromTheNewPath() throws Exception {
        // Loads the full model folder so that the update below has a GIF texture and a static
        // scene to release.
        NameLuxScene s = loadedScene();
        GifTexture gif = s.gif1Texture;
        Object3D old = s.scene;
        File next = folder("next.obj", TRI + o("next_light", "plain"));
        // The receiver is called directly, with a path to a folder holding no fx.txt, lux.txt or
        // static.telretec.
        s.new Receiver().onReceive(ctx, new Intent("UPDATE").putExtra("path", next + "/next.obj"));
        assertSame("rebuilt on the GL thread, before its next frame", old, s.scene);
        s.onRenderFrame(null);
        // The old GIF texture's frame is released and no static scene is kept, since the new
        // folder has no static.telretec.
        assertTrue(s.gif1Texture == null && gif.frameBitmap == null && s.staticScene == null);
        assertTrue(shadowOf(sm).hasListener(s.sensorListener));
        assertEquals("next_light", s.scene.getName());
        // no fx.txt there: the defaults, not the last folder's settings
        assertTrue(s.getCurrentCamera().getZ() == 15 && s.ratioX == 1 && !s.sensorListener.extendedOutput);
        assertEquals(Arrays.asList(s.scene), s.getCurrentScene().getChildrenCopy());
        // Two lights remain after rebuilding, with lux.txt absent.
        assertEquals(2, s.getCurrentScene().getNumLights());
    }

    @Test
    public void filesThatFailToLoadLeaveTheRestOfTheScene() throws Exception {
        // The faces skip texture indices and point at a normal that is never defined, so this
        // static file fails to parse.
        String noNormals = "v 0 0 0\nv 1 0 0\nv 0 1 0\nf 1//1 2//1 3//1\n";
        File dir = folder("model.obj", TRI + o("gif2", "plain") + o("wall", "plain"), "static.telretec", noNormals);
        ctx.getSharedPreferences("db", 0).edit().putString("path2", dir + "/model.obj").commit();
        NameLuxScene s = onGlThread(new NameLuxScene(ctx, true));
        s.initScene();
        s.onRenderFrame(null);
        // The failed static file leaves an empty static scene that is still attached.
        assertEquals(0, s.staticScene.getNumChildren());
        assertNotNull("no gif2.gif: a blank frame", s.gif2Texture.getBitmap());
        assertEquals(Arrays.asList(s.scene, s.staticScene), s.getCurrentScene().getChildrenCopy());
        // An update to the unparsable file leaves an empty main scene but keeps the lights.
        s.new Receiver().onReceive(ctx, new Intent("UPDATE").putExtra("path", dir + "/static.telretec"));
        s.onRenderFrame(null);
        assertEquals(0, s.scene.getNumChildren());
        assertEquals(2, s.getCurrentScene().getNumLights());
    }

    @Test
    public void eachRenderShowsTheGifFrameForNow() throws Exception {
        NameLuxScene s = loadedScene();
        GifMovie.times.clear();
        // GifMovie lasts 1000 ms, so each frame asks for uptime modulo 1000; for example, uptime
        // 10100 asks for 100, and 250 ms later for 350.
        long t = SystemClock.uptimeMillis();
        Object frame = s.gif1Texture.getBitmap();
        s.onRenderFrame(null);
        idle(250);
        s.onRenderFrame(null);
        assertEquals(Arrays.asList((int) (t % 1000), (int) ((t + 250) % 1000)), GifMovie.times);
        assertNotSame(frame, s.gif1Texture.getBitmap());
        // The new frame's upload is queued for the following frame instead of running at once.
        assertEquals(1, ((Collection<?>) getField(s, "mFrameTaskQueue")).size()); // its upload, for the next frame
    }

    @Test
    public void parallaxViewLoadsRawModelsAndFollowsGravity() {
        // No preferences are set, so ParallaxView builds its scene from its own bundled models.
        ParallaxView v = onGlThread(new ParallaxView(ctx));
        v.initScene();
        v.onRenderFrame(null);
        Object3D top = v.scene.getChildByName("top_spec");
        assertTrue(top.isTransparent() && top.getMaterial().getSpecularMethod() instanceof SpecularMethod.Phong);
        // The current scene holds two children, and the first of them contains the logo object.
        assertEquals(2, v.getCurrentScene().getNumChildren());
        Object3D logo = v.getCurrentScene().getChildrenCopy().get(0).getChildByName("telretec_light_notrans");
        assertTrue(!logo.isTransparent() && logo.getMaterial().getSpecularMethod() == null);
        assertEquals(2f, ((DiffuseMethod.Lambert) logo.getMaterial().getDiffuseMethod()).getIntensity(), 0f);
        assertEquals(Arrays.asList(v.shadowObj, v.lightObj), v.getCurrentScene().getLights());
        assertTrue(v.shadowObj.getPower() == 26 && v.getCurrentCamera().getZ() == 4.5);

        v.onResume();
        // ParallaxView is its own listener, registered on its accelerometer field in onResume.
        assertTrue(shadowOf(sm).hasListener(v, v.accelerometer));
        send(v, Sensor.TYPE_GRAVITY, 1, 9.8f, 0);
        // One gravity reading moves the scene to (-1, -2.8, 7); a second reading of (0, 0, -3)
        // leaves Z at 6.
        assertArrayEquals(new double[] {-1, -2.8, 7}, v.scene.getPosition().toArray(), 1e-5);
        send(v, Sensor.TYPE_GRAVITY, 0, 0, -3);
        assertEquals(6, v.scene.getZ(), 0);
    }

    @Test
    public void sceneEffectsNameRulesWithoutMasking() throws Exception {
        // fx.txt has two "alpha:" lines, and "x_UV_0.5_-0.25" checks that a negative offset is
        // parsed.
        File dir = folder("m.obj", "mtllib m.mtl\n" + TRI + o("x_UV_0.5_-0.25", "tex") + o("plain", "plain") + o("zxr1", "plain"),
                "m_mtl", "newmtl tex\nmap_Kd tex.png\nnewmtl plain\nKd 1 0 0\n", "tex.png", "", "fx.txt", "alpha: none\nalpha: masking\n");
        File obj = new File(dir, "m.obj");
        // false is passed to NameLuxScene here, unlike the true in the scene tests; the loader
        // only needs it as a renderer for parsing.
        Object3D model = new LoaderOBJ(onGlThread(new NameLuxScene(ctx, false)), obj).parse().getParsedObject();
        SceneEffects.applyEffects(obj, model);
        assertArrayEquals(new float[] {0.5f, -0.25f}, model.getChildByName("x_UV_0.5_-0.25").getMaterial().getTextureList().get(0).getOffset(), 0f);
        // only the first "alpha:" line counts, so masking is off: transparent, colour 0, no mask
        Material plain = model.getChildByName("plain").getMaterial();
        assertTrue(model.getChildByName("plain").isTransparent() && !plain.lightingEnabled());
        assertTrue(plain.getColor() == 0 && plain.getPlugin(AlphaMaskMaterialPlugin.class) == null);
        // "zxr1" has fewer than three characters after the marker: once zxr.jpg exists that throws
        ImageIO.write(new BufferedImage(2, 2, 1), "jpg", new File(dir, "zxr.jpg"));
        // The same model is run through applyEffects again, now with zxr.jpg present.
        assertThrows(StringIndexOutOfBoundsException.class, () -> SceneEffects.applyEffects(obj, model));
    }

    @Test
    public void sensorListenerClampsAndLowPass() {
        // Created with true, and send() delivers gravity events straight to it, without
        // registration.
        ParallaxSensorListener l = new ParallaxSensorListener(sm, true);
        send(l, Sensor.TYPE_GRAVITY, 8.3f, 2, -3);
        // A reading of (8.3, 2, -3) with invert on ends at (-7.2, 5, 5).
        assertArrayEquals(new double[] {-7.2, 5, 5}, l.position.toArray(), 1e-5);
        l.invert = false;
        send(l, Sensor.TYPE_GRAVITY, 1, 2, 3);
        // With invert turned off, the next reading of (1, 2, 3) ends at (-1, 5, 3).
        assertArrayEquals(new double[] {-1, 5, 3}, l.position.toArray(), 1e-5);

        // Created with false and fed accelerometer readings instead of gravity.
        ParallaxSensorListener acc = new ParallaxSensorListener(sm, false);
        send(acc, Sensor.TYPE_ACCELEROMETER, 0, 0, 9.8f);
        assertArrayEquals(new double[] {0, 40, 35}, acc.position.toArray(), 1e-5);
        for (int i = 1; i < 10; i++) send(acc, Sensor.TYPE_ACCELEROMETER, 0, 0, 9.8f);
        // After ten equal readings, Z matches 68.6 times (1 - 0.9^10) to within 0.001.
        assertEquals(68.6 * (1 - Math.pow(0.9, 10)), acc.position.z, 1e-3);
    }
}
