/*
 * Configures the children of a loaded model from markers in their names and from files beside the
 * model. An optional fx.txt picks alpha masking or plain transparency. Children named with
 * "normal" or "zxr" get extra textures loaded from jpg files in the same directory. The lighting,
 * colour and transparency rules match those in ParallaxView, except that children marked "notrans"
 * keep black as their base colour.
 */
package app.parallax;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.rajawali3d.Object3D;
import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.methods.DiffuseMethod;
import org.rajawali3d.materials.methods.SpecularMethod;
import org.rajawali3d.materials.plugins.AlphaMaskMaterialPlugin;
import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.materials.textures.NormalMapTexture;
import org.rajawali3d.materials.textures.SphereMapTexture;

public class SceneEffects {

    public static void applyEffects(File rawSceneFile, Object3D mainScene) {

        // fx.txt is optional, and without it, or without an "alpha:" line, children use plain
        // transparency.
        File fxFile = new File(rawSceneFile.getParent() + "/fx.txt");
        boolean alphaMasking = false;
        if (fxFile.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(fxFile));
                String line;
                while ((line=br.readLine()) != null) {
                    // Only the first line containing "alpha:" counts. It turns masking on when it
                    // also contains "masking", and reading stops there.
                    if (line.contains("alpha:")) {
                        alphaMasking = line.contains("masking");
                        break;
                    }
                }
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        for (int i=0; i < mainScene.getNumChildren(); i++) {
            String name = mainScene.getChildAt(i).getName();

            if (name.contains("_UV_")) {
                float[] offsets = parseFloatPair(name.split("_UV_")[1]);

                // With "_NUV_" present, the text between the two markers is read. For
                // "x_UV_0.1_0.2_NUV_0.3_0.4" both readings give (0.1, 0.2).
                if (name.contains("_NUV_")) {
                    String nuv = name.split("_UV_")[1].split("_NUV_")[0];
                    offsets = new float[] {Float.parseFloat(nuv.split("_")[0]), Float.parseFloat(nuv.split("_")[1])};
                }
                mainScene.getChildAt(i).getMaterial().getTextureList().get(0).setOffset(offsets[0], offsets[1]);
            }

            if (name.contains("normal")) {

                // The map file is named by the text before the first underscore, so
                // "rocknormal_UV_0_0_NUV_0.5_0" looks for rocknormal.jpg and offsets it by (0.5,
                // 0).
                File normalFile = new File(rawSceneFile.getParent(), name.split("_")[0] + ".jpg");


                if (normalFile.exists()) {

                    Bitmap normalMap = BitmapFactory.decodeFile(normalFile.getAbsolutePath());
                    ATexture normalTexture = new NormalMapTexture(normalFile.getName().replace(".jpg", ""), normalMap);
                    normalTexture.setWrapType(ATexture.WrapType.REPEAT);

                    float[] offsets = parseFloatPair(name.split("_NUV_")[1]);
                    normalTexture.setOffset(offsets[0], offsets[1]);
                    try {
                        mainScene.getChildAt(i).getMaterial().addTexture(normalTexture);
                    } catch (ATexture.TextureException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (name.contains("zxr")) {

                File xrayMap = new File(rawSceneFile.getParent(), "zxr" + ".jpg");


                if (xrayMap.exists()) {
                    Bitmap xrayBmp = BitmapFactory.decodeFile(xrayMap.getAbsolutePath());
                    // Every child with "zxr" loads the same zxr.jpg, but each texture gets its own
                    // name from the child index.
                    SphereMapTexture xrayTexture = new SphereMapTexture( "zxr_"+i, xrayBmp);
                    // The influence comes from the three characters after "zxr". For "zxr0_5", the
                    // prefix "zxr0_5" loses "zxr" and becomes "0.5".
                    String intense = name.substring(0, name.indexOf("zxr")+6).replace("zxr", "").replace("_", ".");

                    xrayTexture.setInfluence(Float.parseFloat(intense));
                    xrayTexture.isEnvironmentTexture(true);
                    try {
                        mainScene.getChildByName(name).getMaterial().addTexture(xrayTexture);
                    } catch (ATexture.TextureException e) {
                        e.printStackTrace();
                    }
                }
            }

            // As in ParallaxView, "spec" wins over "light", and children with neither are drawn
            // unlit.
            if (name.contains("spec")) {
                mainScene.getChildAt(i).getMaterial().enableLighting(true);
                Material material = mainScene.getChildAt(i).getMaterial();
                material.setDiffuseMethod(new DiffuseMethod.Lambert(2));
                material.setSpecularMethod(new SpecularMethod.Phong());

            } else if (name.contains("light")) {
                mainScene.getChildAt(i).getMaterial().enableLighting(true);
                mainScene.getChildAt(i).getMaterial().setDiffuseMethod(new DiffuseMethod.Lambert(2));
            } else {
                mainScene.getChildAt(i).getMaterial().enableLighting(false);
            }
            // Black is the base colour that "notrans" children keep, and the other children are
            // set to 0 below.
            mainScene.getChildAt(i).getMaterial().setColor(Color.BLACK);

            if (!name.contains("notrans")) {

                if (alphaMasking) {
                    // Masking adds an AlphaMaskMaterialPlugin built with 0.9 and sets colour
                    // influence to 0, in place of marking the child transparent.
                    AlphaMaskMaterialPlugin alphaMask = new AlphaMaskMaterialPlugin(0.9f);
                    mainScene.getChildAt(i).getMaterial().setColorInfluence(0);
                    mainScene.getChildAt(i).getMaterial().addPlugin(alphaMask);
                } else {
                    mainScene.getChildAt(i).setTransparent(true);
                }

                mainScene.getChildAt(i).getMaterial().setAmbientColor(0);
                mainScene.getChildAt(i).getMaterial().setColor(0);
            }
        }
    }

    public static float[] parseFloatPair(String name) {
        // Reads the first two "_"-separated fields as floats, so "0.25_0.5_x" gives {0.25, 0.5}.
        return new float[] {Float.parseFloat(name.split("_")[0]), Float.parseFloat(name.split("_")[1])};
    }

}
