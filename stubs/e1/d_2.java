// Stand-in for the shrunk download library's entry point: initialise it with a configuration.
package e1;

import android.content.Context;

public class d_2 {
    public static e_2 config = new e_2.b_2().a();

    public static void a(Context context, e_2 config) {
        d_2.config = config;
    }
}
