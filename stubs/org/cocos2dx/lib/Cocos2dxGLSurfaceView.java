// Stand-in for the Cocos2d-x engine's GL view (no renderer here): getInstance() is the last one made.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	private static Cocos2dxGLSurfaceView instance;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		instance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	// No renderer runs, so there is no GL thread: the event runs at once.
	@Override
	public void queueEvent(Runnable r) {
		r.run();
	}
}
