package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

/**
 * STAND-IN for the device's OpenGL ES 1.x renderer: a GL10 that renders nothing. It hands out
 * texture names, keeps the size of each uploaded texture, and records every glDrawArrays of the
 * current frame (from one glClear to the next) with the bound texture and the vertex, texture
 * coordinate and colour arrays it read. Every other call is accepted and ignored.
 */
public class RecordingGL implements InvocationHandler {

    /** One glDrawArrays: mode, texture (0 when texturing is off) and the arrays it used. */
    public static class Draw {
        public int mode;
        public int texture;
        public float[] vertices;
        public float[] texCoords;
        public byte[] colors;
    }

    public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);
    /** Draws since the last glClear. */
    public final List<Draw> frame = new ArrayList<Draw>();
    /** Live texture names and their uploaded width and height. */
    public final Map<Integer, int[]> textures = new HashMap<Integer, int[]>();
    public int frames;

    int nextName = 1;
    int bound;
    final Set<Integer> enabled = new HashSet<Integer>();
    final Set<Integer> clientStates = new HashSet<Integer>();
    final Map<Integer, Object[]> pointers = new HashMap<Integer, Object[]>();

    @Override
    public Object invoke(Object proxy, Method m, Object[] a) {
        switch (m.getName()) {
            case "glGenTextures":
                int[] names = (int[]) a[1];
                for (int i = 0; i < (Integer) a[0]; i++) {
                    names[(Integer) a[2] + i] = nextName;
                    textures.put(nextName++, new int[2]);
                }
                break;
            case "glDeleteTextures":
                for (int i = 0; i < (Integer) a[0]; i++) textures.remove(((int[]) a[1])[(Integer) a[2] + i]);
                break;
            case "glBindTexture":
                bound = (Integer) a[1];
                break;
            case "glTexImage2D":
                if (textures.containsKey(bound)) textures.put(bound, new int[] { (Integer) a[3], (Integer) a[4] });
                break;
            case "glEnable":
                enabled.add((Integer) a[0]);
                break;
            case "glDisable":
                enabled.remove(a[0]);
                break;
            case "glEnableClientState":
                clientStates.add((Integer) a[0]);
                break;
            case "glDisableClientState":
                clientStates.remove(a[0]);
                break;
            case "glVertexPointer":
                pointers.put(GL10.GL_VERTEX_ARRAY, a);
                break;
            case "glTexCoordPointer":
                pointers.put(GL10.GL_TEXTURE_COORD_ARRAY, a);
                break;
            case "glColorPointer":
                pointers.put(GL10.GL_COLOR_ARRAY, a);
                break;
            case "glClear":
                frame.clear();
                frames++;
                break;
            case "glDrawArrays":
                Draw d = new Draw();
                d.mode = (Integer) a[0];
                d.texture = enabled.contains(GL10.GL_TEXTURE_2D) ? bound : 0;
                int count = (Integer) a[2];
                d.vertices = floats(GL10.GL_VERTEX_ARRAY, count);
                d.texCoords = floats(GL10.GL_TEXTURE_COORD_ARRAY, count);
                if (clientStates.contains(GL10.GL_COLOR_ARRAY) && pointers.containsKey(GL10.GL_COLOR_ARRAY)) {
                    ByteBuffer b = ((ByteBuffer) pointers.get(GL10.GL_COLOR_ARRAY)[3]).duplicate();
                    b.position(0);
                    d.colors = new byte[Math.min(count * 4, b.remaining())];
                    b.get(d.colors);
                }
                frame.add(d);
                break;
            default:
                break;
        }
        Class<?> r = m.getReturnType();
        if (r == int.class) return 0;
        if (r == boolean.class) return false;
        if (r == String.class) return "";
        return null;
    }

    /** Reads the array's floats, size per vertex, for count vertices, from index 0. */
    float[] floats(int array, int count) {
        Object[] p = pointers.get(array);
        if (p == null || !clientStates.contains(array) || !(p[3] instanceof FloatBuffer)) return null;
        FloatBuffer b = ((FloatBuffer) p[3]).duplicate();
        b.position(0);
        float[] out = new float[Math.min((Integer) p[0] * count, b.remaining())];
        b.get(out);
        return out;
    }

    /** Textured draws of this frame that used the given texture. */
    public List<Draw> drawsOf(int texture) {
        List<Draw> out = new ArrayList<Draw>();
        for (Draw d : frame) if (d.texture == texture) out.add(d);
        return out;
    }

}
