// Stand-in for the device's OpenGL ES renderer, for the start example and the tests: a GL10 that
// hands out texture names on glGenTextures and draws nothing.
package javax.microedition.khronos.opengles;

import java.lang.reflect.Proxy;

public final class StandInGL10 {
    private StandInGL10() {
    }

    public static GL10 create() {
        int[] lastName = {0};
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glGenTextures")) {
                        int[] names = (int[]) args[1];
                        for (int i = 0; i < (Integer) args[0]; i++) {
                            names[(Integer) args[2] + i] = ++lastName[0];
                        }
                    }
                    return null;
                });
    }
}
