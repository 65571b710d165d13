/* Stand-in for AndEngine's VertexBufferObjectManager (not served): there are no GL buffers; shapes take it as AndEngine's do. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
