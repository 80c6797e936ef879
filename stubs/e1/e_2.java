// Stand-in for the shrunk download library's configuration (its builder sets the timeout and a
// database switch); only the members SplashActivity uses.
package e1;

public class e_2 {
    public final int timeout;

    e_2(b_2 builder) {
        this.timeout = builder.a;
    }

    /** The builder: a is the connect and read timeout in milliseconds, c the database switch (kept, unused here). */
    public static class b_2 {
        public int a = 20000;
        public boolean c;

        public e_2 a() {
            return new e_2(this);
        }
    }
}
