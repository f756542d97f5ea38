// Host stand-in for the device's GL (a renderer, not rebuilt): calls succeed and draw nothing.
package in.veltafen.host;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * A GL interface whose compile and link checks pass, whose gen and create calls hand out fresh ids,
 * which names a version, and whose other calls do nothing and answer zero.
 */
public class GlStandIn {
	private static int ids;

	@SuppressWarnings("unchecked")
	public static <T> T create(Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			String name = method.getName();
			Class<?> r = method.getReturnType();
			if (name.equals("glGetString")) {
				// Every glGetString query gives this one string, unlike GL, where vendor, renderer
				// and extensions differ.
				return "OpenGL ES 2.0";
			}
			if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
				((IntBuffer) args[2]).put(0, 1);
				return null;
			}
			if (name.startsWith("glGen") || name.startsWith("glCreate")) {
				if (r == int.class) {
					return ++ids;
				}
				if (args.length > 1 && args[1] instanceof IntBuffer) {
					((IntBuffer) args[1]).put(0, ++ids);
				}
				return null;
			}
			if (r == int.class) return 0;
			if (r == boolean.class) return false;
			if (r == float.class) return 0f;
			if (r == String.class) return "";
			return null;
		});
	}
}
