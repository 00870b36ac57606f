/*
 * Deletes a file; the success flag from File.delete is not passed on.
 */
package unnamed;

import java.io.File;

/**
 * @描述 文件工具类
 */
public class FileUtils {

    /**
     * 删除文件
     */
    public static void deleteFile(File file) {
        file.delete();
    }

}
