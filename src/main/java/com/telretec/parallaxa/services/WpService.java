package com.telretec.parallaxa.services;

import com.telretec.parallaxa.tools.NameLuxScene;

public class WpService extends BaseWallpaperService
{
	// Returns an engine that renders a NameLuxScene which listens for update broadcasts.
	@Override
	public Engine onCreateEngine()
	{
		return new ParallaxEngine(this, new NameLuxScene(this, true));
	}
}
