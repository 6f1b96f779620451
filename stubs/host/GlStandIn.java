// STAND-IN. There is no GL under Robolectric; this stand-in takes the place of the surface's GL.
package host;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL11;

/**
 * A GL11 that draws nothing: glGen* hands out new ids (1, 2, 3, ...), every other call does
 * nothing and returns 0, false or null.
 */
public final class GlStandIn {

    public static GL11 create() {
        final int[] lastId = { 0 };
        return (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class },
                (proxy, method, args) -> {
                    if (method.getName().startsWith("glGen")) {
                        int n = (Integer) args[0];
                        for (int i = 0; i < n; i++) {
                            if (args[1] instanceof IntBuffer) {
                                ((IntBuffer) args[1]).put(((IntBuffer) args[1]).position() + i, ++lastId[0]);
                            } else {
                                ((int[]) args[1])[(Integer) args[2] + i] = ++lastId[0];
                            }
                        }
                    }
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "GlStandIn";
                    }
                    // Getters return 0, false or null, and queries such as glGetIntegerv leave
                    // their output arrays untouched, unlike a real GL11, which fills in the
                    // requested state.
                    Class<?> type = method.getReturnType();
                    return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
                });
    }

    private GlStandIn() {
    }
}
