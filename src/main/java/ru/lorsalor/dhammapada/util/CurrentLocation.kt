package ru.lorsalor.dhammapada.util

/**
 * Where reading stopped; -1 means none.
 */
object CurrentLocation {
    /**
     * Kept only in memory; MainActivity stores these in preferences and restores them.
     */
    var chapterPosition = -1
    var sentencePosition = -1
    var chapterId = -1
}
