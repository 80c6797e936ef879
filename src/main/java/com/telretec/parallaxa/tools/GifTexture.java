package com.telretec.parallaxa.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.opengl.GLES20;
import android.os.SystemClock;

import y2.l_2;

public class GifTexture extends u2.c_2 {
    public Movie movie;
    public Bitmap frameBitmap;
    public Canvas canvas;
    public int width;
    public int height;
    public int size;
    public String path;
    public void releaseResources() throws u2.d_2.a_2 {
        if (frameBitmap != null) {
            frameBitmap.recycle();
            frameBitmap = null;
        }
        canvas = null;
        movie = null;
        if(this.m!=null)
            GLES20.glDeleteTextures(1,new int[]{m.a}, 0);
        else
            GLES20.glDeleteTextures(1,new int[]{a}, 0);
    }
    public GifTexture(String name,int size,String path) {
        super(1,name);
        this.size=size;
        this.path=path;
        decodeMovie();
    }



    @Override
    public Object clone() throws CloneNotSupportedException {
        return null;
    }

    @Override
    public int d() {
        return width;
    }

    @Override
    public int c() {
        return height;
    }

    public final void decodeMovie() {
        movie = Movie.decodeFile(path);
        width = movie.width();
        height = movie.height();

        frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(frameBitmap);

        movie.draw(canvas, 0, 0);

        s = Bitmap.createScaledBitmap(frameBitmap, size, size, false);
    }


    @Override
    public void e() throws u2.d_2.a_2 {
        super.e();
    }

    @Override
    public void f() throws u2.d_2.a_2 {
        super.f();
        if (frameBitmap != null) {
            frameBitmap.recycle();
            frameBitmap = null;
        }
        canvas = null;
        movie = null;
    }

    // Draws the GIF frame for the current time and queues a texture update.
    public void advanceFrame() throws u2.d_2.a_2 {
            long now = SystemClock.uptimeMillis();
            if (movie != null && movie.duration() != 0) {
                int current_movie_pos = (int) ((now) % movie.duration());

                movie.setTime(current_movie_pos);
                frameBitmap.eraseColor(0x00000000);
                movie.draw(canvas, 0f, 0f);
                s = Bitmap.createScaledBitmap(frameBitmap, size, size, false);
                l_2 tt = u2.l_2.b().b;
                tt.g(new y2.d_2(tt,this));
            }
    }

    @Override
    public u2.d_2 b_5() {
        return null;
    }
}
