/*
 * Inherits all FileProvider behaviour unchanged under its own class name.
 */
package com.norvarix.premlive.utils;

import androidx.core.content.FileProvider;

public class SnapchatPictureFileProvider extends FileProvider {
}
