// Stand-in for the shrunk download library's error, handed to the listener when a download fails.
package e1;

public class a_2 extends Exception {
    public a_2(Throwable cause) {
        super(cause);
    }
}
