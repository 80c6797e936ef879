// Stand-in for the shrunk download library's listener: b() on completion, a(error) on failure,
// both on the main thread.
package e1;

public interface b_2 {
    void b();

    void a(a_2 error);
}
