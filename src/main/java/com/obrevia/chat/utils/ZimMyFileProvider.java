/*
 * Subclass of androidx FileProvider that adds nothing; all URI-sharing behavior is inherited.
 */
package com.obrevia.chat.utils;

import androidx.core.content.FileProvider;

public class ZimMyFileProvider extends FileProvider {
}
