/*
 * When the total size exceeds maxSpace, deletes files oldest first until the total falls to
 * remainSpace or below. The directory's total and per-file sizes come from getFileSize, called
 * with the ".zip" suffix. An empty dirPath does nothing.
 */
package app.shop

import com.android.logmaker.constants.Constants
import com.android.logmaker.interfaces.IClearer
import com.android.logmaker.utils.FileUtils
import com.android.logmaker.utils.StringUtils
import java.io.File
import java.util.Arrays
import java.util.HashMap

class LogClearer : IClearer {

    private val tag = javaClass.simpleName
    private val maxSpace = Constants.INSTANCE.getDEFAULT_MAX_SPACE()
    private val remainSpace = Constants.INSTANCE.getDEFAULT_REMAIN_SPACE()

    override fun onClear(dirPath: String) {
        if (!StringUtils.INSTANCE.isEmpty(dirPath)) {
            val dir = File(dirPath)
            val spaceMap = HashMap<File, Long>()
            val totalSize = FileUtils.INSTANCE.getFileSize(dir, spaceMap, ".zip")
            if (totalSize > maxSpace) {
                val result = trimDirSize(spaceMap, totalSize, remainSpace)
                AppLog.LogChannel.debug(tag, "onClear result = $result")
            }
        }
    }

    private fun trimDirSize(
        map: HashMap<File, Long>,
        totalSize: Long,
        remainSpace: Long
    ): Boolean {
        var totalSize = totalSize
        val keySet = map.keys
        val keys = keySet.toTypedArray()
        // Ascending lastModified order puts the oldest files first, so they are deleted first.
        Arrays.sort(keys, LastModifiedComparator)

        for (f in keys) {
            // A failed delete leaves totalSize unchanged and moves on; e.g. total 120, remainSpace
            // 50, sizes 40, 30, 20: after 40 it is 80, after 30 it is 50, and it returns true.
            if (f.delete()) {
                totalSize -= map[f] ?: 0L
                if (totalSize <= remainSpace) {
                    return true
                }
            }
        }
        // Reached only when every file was tried and the total is still above remainSpace.
        return false
    }

}
