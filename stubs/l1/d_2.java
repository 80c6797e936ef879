// Stand-in for the shrunk download library's request builder: the URL and where to save it.
package l1;

public class d_2 {
    public final String url;
    public final String dir;
    public final String fileName;

    public d_2(String url, String dir, String fileName) {
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
    }
}
