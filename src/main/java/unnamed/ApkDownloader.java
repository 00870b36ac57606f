/*
 * Starts an APK download through the system DownloadManager unless the task saved by an earlier
 * call is still pending or running. The target folder is app-specific external storage when it is
 * mounted, otherwise a subfolder of the cache directory. Before a new request is enqueued, any old
 * file at the fixed path is deleted. The new task id and file path are then written to Prefs, so
 * the next call checks that task. Returns true only when a new download was enqueued.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

/**
 * @描述 apk下载工具类
 */
public class ApkDownloader {

    /**
     * 根据url下载文件
     */
    public static boolean startDownload(String url) {
        //下载目录
        String downloadDir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? AppContext.getContext().getExternalFilesDir("apkDownload").getAbsolutePath()
                : new File(AppContext.getContext().getCacheDir(), "apkDownload").getAbsolutePath();
        //下载地址
        Uri uri = Uri.parse(url);
        //输出文件
        File file = new File(downloadDir, "迎晚部落.apk");
        //系统下载管理器
        DownloadManager downloadManager = (DownloadManager) AppContext.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        //查询下载文件的状态
        DownloadManager.Query query = new DownloadManager.Query();
        // When no id is saved yet, the default of -1 matches no task, so the cursor is empty and a
        // new download starts.
        query.setFilterById(Prefs.getLong("task_id", -1L));
        Cursor cursor = downloadManager.query(query);
        //判断需不需要下载
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Any other status (successful, failed or paused) falls through, and the task is
                // replaced by a new download.
                if (DownloadManager.STATUS_PENDING == status || DownloadManager.STATUS_RUNNING == status) {
                    // Closed here because the early return skips the close below.
                    cursor.close();
                    Toast.makeText(AppContext.getContext(), "已在后台开始下载~", Toast.LENGTH_LONG).show();
                    return false;
                }
            }
            cursor.close();
        }
        //删除上一次的文件
        FileUtils.deleteFile(file);
        //下载请求
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedOverRoaming(false);
        request.setVisibleInDownloadsUi(true);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The destination name is fixed, so a new download always reuses the path whose old file
        // was just deleted.
        request.setDestinationUri(Uri.fromFile(file));
        //开始下载
        long taskId = downloadManager.enqueue(request);
        //保存下载任务id和文件路径
        Prefs.putLong("task_id", taskId);
        Prefs.putString("path", file.getAbsolutePath());

        return true;
    }

}
