package app.parallax;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import effect.FadeEffect;
import material.MeshMaterial;
import reflection.ReflectionShader;
import scene.SceneGraph;
import specular.SpecularShader;
import texture.BitmapTexture;
import texture.ImageTexture;
import texture.TextureLayer;

public class SceneEffects {

    /**
     * Applies per-child material settings, encoded in child names, plus an optional fx.txt from
     * the scene file's folder.
     */
    public static void applyEffects(File rawSceneFile, SceneGraph mainScene) {

        File fxFile = new File(rawSceneFile.getParent() + "/fx.txt");
        boolean alphaMasking = false;
        if (fxFile.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(fxFile));
                String line;
                // Only the first line containing "alpha:" counts. Masking is on only if that same
                // line also contains "masking". With no file or no such line, it stays off.
                while ((line=br.readLine()) != null) {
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
        
        for (int i=0; i < mainScene.getChildCount(); i++) {
            String name = mainScene.getChildAt(i).name;

            if (name.contains("_UV_")) {
                float[] offsets = parseFloatPair(name.split("_UV_")[1]);

                // With "_NUV_" present, texture 0 uses only the text between the two markers. For
                // example "a_UV_0.1_0.2_NUV_0.3_0.4" gives (0.1, 0.2).
                if (name.contains("_NUV_")) {
                    String nuv = name.split("_UV_")[1].split("_NUV_")[0];
                    offsets = new float[] {Float.parseFloat(nuv.split("_")[0]), Float.parseFloat(nuv.split("_")[1])};
                }
                mainScene.getChildAt(i).material.textures.get(0).setOffset(offsets[0], offsets[1]);
            }

            if (name.contains("normal")) {

                // The image name is the part before the first "_". For example
                // "wall_normal_NUV_0.5_0" loads wall.jpg with offset (0.5, 0).
                File normalFile = new File(rawSceneFile.getParent(), name.split("_")[0] + ".jpg");


                if (normalFile.exists()) {

                    Bitmap normalMap = BitmapFactory.decodeFile(normalFile.getAbsolutePath());
                    TextureLayer texl = new BitmapTexture(normalFile.getName().replace(".jpg", ""), normalMap);
                    texl.wrapMode = 2;

                    if (texl.linkedLayer != null) {
                        texl.linkedLayer.wrapMode = 2;
                    }
                    // Once the image exists, the name must contain "_NUV_" followed by two
                    // numbers, or this throws.
                    float[] offsets = parseFloatPair(name.split("_NUV_")[1]);
                    texl.setOffset(offsets[0], offsets[1]);
                    try {
                        mainScene.getChildAt(i).material.addTexture(texl);
                    } catch (TextureLayer.TextureException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (name.contains("zxr")) {

                // Every "zxr" child uses the same zxr.jpg from the scene's folder.
                File xrayMap = new File(rawSceneFile.getParent(), "zxr" + ".jpg");


                if (xrayMap.exists()) {
                    Bitmap normalBmp = BitmapFactory.decodeFile(xrayMap.getAbsolutePath());
                    // The index makes each texture name distinct per child.
                    ImageTexture imtexl = new ImageTexture( "zxr_"+i, normalBmp);
                    // Keeps everything up to three characters past the marker, so the name must
                    // start with it. For example "zxr0_8_spec" gives "0.8". Fewer than three
                    // characters after "zxr" throws StringIndexOutOfBoundsException.
                    String intense = name.substring(0, name.indexOf("zxr")+6).replace("zxr", "").replace("_", ".");

                    imtexl.intensity = Float.parseFloat(intense);
                    imtexl.overlay = true;
                    imtexl.tiled = false;
                    try {
                        mainScene.getChildByName(name).material.addTexture(imtexl);
                    } catch (TextureLayer.TextureException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (name.contains("spec")) {
                mainScene.getChildAt(i).material.lightingEnabled = true;
                MeshMaterial material = mainScene.getChildAt(i).material;
                SpecularShader specular = new SpecularShader(2);
                if (material.specularShader != specular) {
                    material.specularShader = specular;
                    material.dirty = true;
                }
                MeshMaterial reflectiveMaterial = mainScene.getChildAt(i).material;
                ReflectionShader reflection = new ReflectionShader();
                if (reflectiveMaterial.reflectionShader != reflection) {
                    reflectiveMaterial.reflectionShader = reflection;
                    reflectiveMaterial.dirty = true;
                }

            } else if (name.contains("light")) {
                mainScene.getChildAt(i).material.lightingEnabled = true;
                MeshMaterial material = mainScene.getChildAt(i).material;
                SpecularShader specular = new SpecularShader(2);
                if (material.specularShader != specular) {
                    material.specularShader = specular;
                    material.dirty = true;
                }
            } else {
                mainScene.getChildAt(i).material.lightingEnabled = false;
            }
            // This is 0xFF000000, opaque black. Only "notrans" children keep it, because the
            // others are reset to 0 below.
            mainScene.getChildAt(i).material.setColor(-0x1000000);

            if (!name.contains("notrans")) {

                // With masking on, the child starts at alpha 0 and fades in through the effect,
                // instead of being marked transparent.
                if (alphaMasking) {
                    FadeEffect fadeEffect = new FadeEffect(0.9f);
                    mainScene.getChildAt(i).material.alpha = 0;
                    mainScene.getChildAt(i).material.addEffect(fadeEffect);
                } else {
                    mainScene.getChildAt(i).setTransparent(true);
                }

                mainScene.getChildAt(i).material.setAmbientColor(0);
                mainScene.getChildAt(i).material.setColor(0);
            }
        }
    }

    public static float[] parseFloatPair(String name) {
        return new float[] {Float.parseFloat(name.split("_")[0]), Float.parseFloat(name.split("_")[1])};
    }

}
