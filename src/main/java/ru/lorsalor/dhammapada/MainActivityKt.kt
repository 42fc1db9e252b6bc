package ru.lorsalor.dhammapada

/**
 * These keys are private to this file, so only code in this file can read or write state under
 * them.
 */
private const val TAG = "MainActivity"

private const val KEY_CHAPTER_ID = "KEY_CHAPTER_ID"

private const val KEY_SENTENCE_POSITION = "KEY_SENTENCE_POSITION"

private const val KEY_CHAPTER_POSITION = "KEY_CHAPTER_POSITION"
