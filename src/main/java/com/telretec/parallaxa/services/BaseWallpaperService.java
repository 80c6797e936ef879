/*
 * Runs a Rajawali renderer as an Android live wallpaper, with subclasses choosing the renderer in
 * onCreateEngine. ParallaxEngine builds a GL view on the wallpaper's own surface in onCreate. It
 * forwards offset and touch events to the renderer and resumes or pauses the view as the wallpaper
 * shows or hides. Renderer and view are shared fields that release() pauses, tears down and nulls.
 * Both surface destruction and engine destruction call release(), so every callback checks these
 * fields for null.
 */
package com.telretec.parallaxa.services;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.rajawali3d.renderer.ISurfaceRenderer;
import org.rajawali3d.util.Capabilities;
import org.rajawali3d.view.ISurface;
import org.rajawali3d.view.SurfaceView;

public abstract class BaseWallpaperService extends WallpaperService
{
	public class ParallaxEngine extends Engine
	{
		public EngineSurfaceView glView;
		public Context context;
		public ISurfaceRenderer renderer;
		public ISurface.ANTI_ALIASING_CONFIG antiAliasingMode;

		// Draws into the wallpaper's surface instead of its own.
		public class EngineSurfaceView extends SurfaceView {
			public EngineSurfaceView(Context context) {
				super(context);
			}

			@Override
			public SurfaceHolder getHolder() {
				return ParallaxEngine.this.getSurfaceHolder();
			}

			/**
			 * Public so that release() in the enclosing engine can detach the view directly.
			 */
			@Override
			public void onDetachedFromWindow() {
				super.onDetachedFromWindow();
			}
		}

		public ParallaxEngine(Context context, ISurfaceRenderer newRenderer)
		{
			this.context = context;
			this.renderer = newRenderer;
			// Default only; onCreate reads this field, so any other mode must be set before the
			// engine's onCreate runs.
			this.antiAliasingMode = ISurface.ANTI_ALIASING_CONFIG.NONE;
		}

		public void release()
		{
			if(renderer != null)
			{
				renderer.onPause();
				renderer.onRenderSurfaceDestroyed(null);
			}
			if(glView != null)
			{
				glView.onDetachedFromWindow();
			}
			this.renderer = null;
			this.glView = null;
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);
			glView = new EngineSurfaceView(context);
			/*
			 * Set GL compatibility
			 */
			int requestApiVers = Capabilities.getGLESMajorVersion();
			// Set before the renderer is bound below, because GLSurfaceView takes the client
			// version only before it has a renderer.
			glView.setEGLContextClientVersion(requestApiVers);
			/*
			 * Render only when requested
			 */
			glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
			glView.setAntiAliasingMode(this.antiAliasingMode);
			/*
			 * Bind the renderer to the wallpaper surface
			 */
			glView.setSurfaceRenderer(renderer);
			// Without this the engine receives no touches to pass on to the renderer.
			setTouchEventsEnabled(true);
		}

		@Override
		public void onDestroy()
		{
			super.onDestroy();
			release();
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels)
		{
			super.onOffsetsChanged(xOffset, yOffset, xStep, yStep, xPixels, yPixels);
			if(this.renderer != null)
			{
				this.renderer.onOffsetsChanged(xOffset, yOffset, xStep, yStep, xPixels, yPixels);
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder)
		{
			super.onSurfaceDestroyed(holder);
			release();
		}

		@Override
		public void onTouchEvent(MotionEvent motionEvent)
		{
			super.onTouchEvent(motionEvent);
			if(renderer != null)
				renderer.onTouchEvent(motionEvent);
		}

		@Override
		public void onVisibilityChanged(boolean visible)
		{
			super.onVisibilityChanged(visible);
			// glView is null after release(), so visibility changes after that are ignored.
			if(glView != null)
			{
				if(visible)
					glView.onResume();
				else
					glView.onPause();
			}
		}

		@Override
		public void setOffsetNotificationsEnabled(boolean enabled)
		{
			super.setOffsetNotificationsEnabled(enabled);
		}
	}
}
