// Stand-in for the shrunk download library's download request: d(listener) fetches the URL over
// HTTP into dir/fileName off the main thread and reports to the listener on the main thread.
// System property "downloader.base" (e.g. http://127.0.0.1:8000) replaces the scheme and host of
// the placeholder host downloads.example, keeping the path; other URLs are fetched as given.
package l1;

import android.os.Handler;
import android.os.Looper;

import e1.b_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a_2 {
    public final d_2 request;

    public a_2(d_2 request) {
        this.request = request;
    }

    public void d(final b_2 listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                fetch();
                main.post(listener::b);
            } catch (IOException e) {
                main.post(() -> listener.a(new e1.a_2(e)));
            }
        }).start();
    }

    void fetch() throws IOException {
        URL url = new URL(request.url);
        String base = System.getProperty("downloader.base");
        if (base != null && url.getHost().equals("downloads.example")) {
            url = new URL(base + url.getFile());
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(e1.d_2.config.timeout);
        connection.setReadTimeout(e1.d_2.config.timeout);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            new File(request.dir).mkdirs();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(new File(request.dir, request.fileName))) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
