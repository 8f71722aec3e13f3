/*
 * Downloads a file over HTTP GET into the app cache directory on a single background thread and
 * reports success or failure to a listener. Each call to downloadPdf queues one job on the same
 * executor, so downloads run one after another in order. Listener callbacks run on that executor
 * thread, not on the main thread.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.task;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadPdfTask {

    private static final String TAG = "DownloadPdfTask";
    private final Context context;
    private final DownloadListener listener;
    /**
     * A single worker thread serializes the jobs, so two downloads never write the shared output
     * file at the same time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public DownloadPdfTask(Context context, DownloadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void downloadPdf(String urlToDownload) {
        executor.execute(() -> {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(urlToDownload);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.connect();

                int responseCode = conn.getResponseCode();
                // Any status other than 200 is treated as a failure, including redirects that
                // HttpURLConnection does not follow itself. The return still runs the finally
                // block, which disconnects.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "Erro ao fazer o download. Código de resposta: " + responseCode);
                    listener.onDownloadFailed();
                    return;
                }

                File cacheDir = context.getCacheDir();
                if (!cacheDir.exists()) cacheDir.mkdirs();

                // The fixed file name means each download overwrites the previous one, so a file
                // passed to onDownloadComplete is replaced by the next download.
                File file = new File(cacheDir, "arquivo_baixado.pdf");
                try (InputStream input = new BufferedInputStream(conn.getInputStream());
                     FileOutputStream output = new FileOutputStream(file)) {

                    // Copies the body in 4096-byte chunks and writes only the bytesRead of each
                    // read; read returns -1 at end of stream.
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = input.read(buffer)) != -1) {
                        output.write(buffer, 0, bytesRead);
                    }

                    output.flush();
                }

                // try-with-resources has already closed both streams here, so the file is complete
                // when the listener receives it.
                if (file.exists()) {
                    listener.onDownloadComplete(file);
                } else {
                    listener.onDownloadFailed();
                }

            } catch (Exception e) {
                Log.e(TAG, "Erro ao baixar o arquivo: ", e);
                listener.onDownloadFailed();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    public interface DownloadListener {
        void onDownloadComplete(File file);
        void onDownloadFailed();
    }
}
