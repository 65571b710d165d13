/* Stand-in for AndEngine's AnimatedSprite (not served): named by the app's button interfaces; draws like a Sprite. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
    public AnimatedSprite(float pX, float pY, ITextureRegion pTextureRegion,
                          VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }
}
