package com.telretec.parallaxa.services;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public abstract class BaseWallpaperService extends WallpaperService
{
	public class ParallaxEngine extends Engine
	{
		public EngineSurfaceView glView;
		public Context context;
		public y2.b_2 renderer;
		public e3.a_2.a_3 antiAliasingMode;

		// Draws into the wallpaper's surface instead of its own.
		public class EngineSurfaceView extends WallpaperGLView {
			public EngineSurfaceView(Context context) {
				super(context);
			}

			@Override
			public SurfaceHolder getHolder() {
				return ParallaxEngine.this.getSurfaceHolder();
			}
		}

		public ParallaxEngine(Context context, y2.b_2 newRenderer)
		{
			this.context = context;
			this.renderer = newRenderer;
			this.antiAliasingMode = e3.a_2.a_3.NONE;
		}

		public void release()
		{
			if(renderer != null)
			{
				renderer.onPause();
				renderer.d(null);
			}
			if(glView != null)
			{
				final EngineSurfaceView t = this.glView;
				t.onDetachedFromWindow();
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
			int requestApiVers = c3.a_2.a();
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
				boolean isPreviewMode = this.isPreview();
				this.renderer.b(xOffset, yOffset, xStep, yStep, xPixels, yPixels);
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
