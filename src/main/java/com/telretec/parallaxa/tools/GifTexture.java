/*
 * Turns a GIF file into a square Rajawali diffuse texture that animates by clock time. The
 * constructor decodes the file with Movie and uploads its first frame. advanceFrame, called once
 * per rendered frame, redraws the frame due now into a reusable bitmap and asks TextureManager to
 * upload it again. releaseResources frees the bitmap and drops the texture.
 */
package com.telretec.parallaxa.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.opengl.GLES20;
import android.os.SystemClock;

import org.rajawali3d.materials.textures.ASingleTexture;
import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.materials.textures.TextureManager;

public class GifTexture extends ASingleTexture {
    public Movie movie;
    public Bitmap frameBitmap;
    public Canvas canvas;
    public int width;
    public int height;
    /**
     * Edge of the uploaded square in pixels; every frame is scaled to size by size whatever the
     * GIF's own aspect ratio.
     */
    public int size;
    public String path;
    public void releaseResources() throws ATexture.TextureException {
        if (frameBitmap != null) {
            frameBitmap.recycle();
            frameBitmap = null;
        }
        canvas = null;
        movie = null;
        TextureManager.getInstance().removeTexture(this);
    }
    public GifTexture(String name,int size,String path) {
        super(ATexture.TextureType.DIFFUSE,name);
        this.size=size;
        this.path=path;
        decodeMovie();
    }



    @Override
    public GifTexture clone() {
        return null;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Final because the constructor calls it, so a subclass cannot swap it in before its own
     * fields exist.
     */
    public final void decodeMovie() {
        movie = Movie.decodeFile(path);
        // A missing or undecodable file leaves a blank frame, which advanceFrame keeps
        width = movie == null ? size : movie.width();
        height = movie == null ? size : movie.height();

        frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(frameBitmap);

        if (movie != null)
            movie.draw(canvas, 0, 0);

        setBitmap(Bitmap.createScaledBitmap(frameBitmap, size, size, false));
    }

    // Draws the GIF frame for the current time and queues a texture update.
    public void advanceFrame() throws ATexture.TextureException {
            long now = SystemClock.uptimeMillis();
            if (movie != null && movie.duration() != 0) {
                // Loops by time: with a 1200 ms GIF and an uptime of 10500 ms the position is
                // 10500 % 1200 = 900 ms; the zero-duration guard above keeps this modulo from
                // dividing by zero.
                int current_movie_pos = (int) ((now) % movie.duration());

                movie.setTime(current_movie_pos);
                // Cleared first so that transparent pixels don't keep showing the previous frame.
                frameBitmap.eraseColor(Color.TRANSPARENT);
                movie.draw(canvas, 0f, 0f);
                setBitmap(Bitmap.createScaledBitmap(frameBitmap, size, size, false));
                TextureManager.getInstance().replaceTexture(this);
            }
    }
}
