/*
 * Sorts files by last-modified time, oldest first.
 */
package app.shop

import java.io.File
import java.util.Comparator

internal object LastModifiedComparator : Comparator<File> {
    override fun compare(o1: File, o2: File): Int {
        return o1.lastModified().compareTo(o2.lastModified())
    }
}
