/*
 * Sets up fixed-function OpenGL ES 1.0 state for 2D textured drawing. onSurfaceCreated sets
 * blending, culling and client arrays, onSurfaceChanged sets the viewport and a centered
 * orthographic projection, and onDrawFrame clears each frame.
 */
package Sources;

import android.opengl.GLES10;

public class Renderer{
    public static void onSurfaceCreated(){
        GLES10.glHint(GLES10.GL_PERSPECTIVE_CORRECTION_HINT, GLES10.GL_NICEST);
        GLES10.glDepthMask(false);
        GLES10.glEnable(GLES10.GL_BLEND);
        // Source colour is added unscaled, so textures are expected to carry premultiplied alpha.
        GLES10.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE_MINUS_SRC_ALPHA);
        GLES10.glShadeModel(GLES10.GL_SMOOTH);
        GLES10.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // With clockwise faces treated as front and back faces culled, triangles wound
        // counter-clockwise on screen are dropped.
        GLES10.glFrontFace(GLES10.GL_CW);
        GLES10.glCullFace(GLES10.GL_BACK);
        GLES10.glEnable(GLES10.GL_CULL_FACE);
        //关闭深度缓存
        GLES10.glDisable(GLES10.GL_DITHER);
        GLES10.glDisable(GLES10.GL_DEPTH_TEST);
        
        GLES10.glEnable(GLES10.GL_TEXTURE_2D);

        // Draw calls must supply both vertex and texture-coordinate arrays while these stay
        // enabled.
        GLES10.glEnableClientState(GLES10.GL_VERTEX_ARRAY);
        GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
    }
    public static void onSurfaceChanged( int w, int h,int x, int y ){
        //以视口中心为坐标原点
        float halfHeight = h * 0.5f;
        float halfWidth  = w * 0.5f;
        GLES10.glViewport(x, y, w, h);
        GLES10.glMatrixMode(GLES10.GL_PROJECTION);
        GLES10.glLoadIdentity();
        // The origin is the viewport centre with y pointing up; e.g. w=800 and h=480 give x from
        // -400 to 400 and y from -240 to 240.
        GLES10.glOrthof(-halfWidth,halfWidth,-halfHeight,halfHeight,1.0f,-1.0f); 
        GLES10.glMatrixMode(GLES10.GL_MODELVIEW);
        GLES10.glLoadIdentity(); 
    }
    public static void onDrawFrame(){
        GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT|GLES10.GL_DEPTH_BUFFER_BIT);
    }
    
}
