/*
 * Lists the two GL-backed render view kinds: texture view and surface view.
 */
package app.display;

/*
 * SurfaceView / TextureView
 */
public enum RenderViewType {
    GL_TEXTURE_VIEW,
    GL_SURFACE_VIEW
}
