/*
 * Checks with Robolectric that the downloader enqueues a DownloadManager request, records its task
 * id and path in preferences, and refuses a second start while that task is pending or running.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowDownloadManager.ShadowRequest;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {

    private static final String URL = "https://example.com/a.apk";

    /**
     * Shadow of the system DownloadManager, used to look up and count enqueued requests.
     */
    private final ShadowDownloadManager downloads = shadowOf((DownloadManager) AppContext.getContext().getSystemService(Context.DOWNLOAD_SERVICE));

    //开始下载,核对任务并建其文件
    private ShadowRequest start(int status) throws Exception {
        assertTrue(ApkDownloader.startDownload(URL));
        // The request is found through the id the downloader stored under task_id.
        ShadowRequest request = shadowOf(downloads.getRequest(Prefs.getLong("task_id", -1L)));
        assertEquals(URL, request.getUri().toString());
        File file = new File(request.getDestination().getPath());
        assertEquals(AppContext.getContext().getSharedPreferences("prefs", 0).getString("path", null), file.getPath());
        assertFalse(file.exists());
        // Sets the simulated status, then creates the destination file so later starts can be
        // checked for keeping it.
        request.setStatus(status);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return request;
    }

    @Test
    public void startsDownloadAndReplacesFinishedTask() throws Exception {
        start(DownloadManager.STATUS_SUCCESSFUL);
        // A successful or failed task does not block a new start, so two requests exist.
        start(DownloadManager.STATUS_FAILED);
        assertEquals(2, downloads.getRequestCount());
    }

    @Test
    public void pendingOrRunningTaskIsNotStartedTwice() throws Exception {
        ShadowRequest request = start(DownloadManager.STATUS_PENDING);
        assertFalse(ApkDownloader.startDownload(URL));
        assertEquals("已在后台开始下载~", ShadowToast.getTextOfLatestToast());

        request.setStatus(DownloadManager.STATUS_RUNNING);
        assertFalse(ApkDownloader.startDownload(URL));
        // Neither refused call enqueued anything, and the pending task's file is left in place.
        assertEquals(1, downloads.getRequestCount());
        assertTrue(new File(request.getDestination().getPath()).exists());
    }

}
