/* Stand-in for AndEngine's IRendererListener (not served): told the render surface's size. */
package org.andengine.opengl.view;

public interface IRendererListener {
    void onSurfaceChanged(RenderSurfaceView pRenderSurfaceView, int pWidth, int pHeight);
}
