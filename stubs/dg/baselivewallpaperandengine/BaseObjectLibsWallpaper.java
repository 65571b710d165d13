/*
 * Stand-in for the dg live-wallpaper library's BaseObjectLibsWallpaper (not served): a part of the
 * wallpaper's scene, holding the service, its buffer manager and the atlases of the images it
 * loaded from the app's assets.
 */
package dg.baselivewallpaperandengine;

import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BaseObjectLibsWallpaper {
    public MainBaseLiveWallpaperService mMainBaseLiveWallpaperService;
    public VertexBufferObjectManager mVertexBufferObjectManager;
    public ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<>();

    public BaseObjectLibsWallpaper(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService) {
        this.mMainBaseLiveWallpaperService = mMainBaseLiveWallpaperService;
        this.mVertexBufferObjectManager = mMainBaseLiveWallpaperService.getVertexBufferObjectManager();
    }

    /** The asset folder + file as a texture region (w x h is the atlas size, ample here), or null. */
    public ITextureRegion loadTextureRegion(String folder, String file, int w, int h,
                                            List<BitmapTextureAtlas> atlases) {
        try (InputStream in = mMainBaseLiveWallpaperService.getAssets().open(folder + file)) {
            return MainBaseLiveWallpaperService.toTextureRegion(BitmapFactory.decodeStream(in), atlases);
        } catch (IOException e) {
            return null;
        }
    }
}
