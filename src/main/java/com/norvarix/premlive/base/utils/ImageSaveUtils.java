/*
 * Saves a local image file into the device's shared pictures location. saveImageToGallery reads
 * the file header with Glide's DefaultImageHeaderParser to choose a MIME type and extension. On
 * Android 10 and later it inserts a MediaStore row under a relative pictures path and writes
 * through saveBitmapToUri. Earlier versions write a file directly with encodeBitmapToFile and
 * broadcast a media scan. Both writers copy GIFs byte for byte via copyGifToStream, and decode and
 * re-encode other images as JPEG or PNG at quality 100. getSaveDirectory supplies the target
 * location for both paths.
 */
package com.norvarix.premlive.base.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.norvarix.premlive.base.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import logging.AppContextHolder;
import logging.LogUtils;

/**
 * 公共图片/GIF编码与保存方法
 */
public class ImageSaveUtils {

    /**
     * 保存文件(Bitmap)到URI（Android 10+专用）
     * @param context 上下文
     * @param srcFile 原图文件（本地缓存路径）
     * @param desUri 目标URI（MediaStore生成的）
     * @param type 媒体类型（MIME）
     * @return 保存结果
     */
    public static boolean saveBitmapToUri(Context context, File srcFile, Uri desUri, String type) {
        // Returns false before opening any stream when a required input is null; a null type is
        // allowed and falls through to PNG encoding.
        if (context == null || desUri == null || srcFile == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = context.getContentResolver().openOutputStream(desUri);
            // GIFs are copied unchanged because BitmapFactory decodes only a single frame, which
            // would drop the animation.
            if ("image/gif".equals(type)) {
                return copyGifToStream(srcFile, out);
            }
            // decodeFile yields null for data it cannot decode, which reaches the false return
            // below.
            Bitmap compressedBitmap = BitmapFactory.decodeFile(srcFile.getAbsolutePath());
            if (compressedBitmap != null) {
                if ("image/jpeg".equals(type)) {
                    compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } else {
                    // Any type other than image/jpeg, including png, null or an unknown string, is
                    // written as PNG.
                    compressedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } else {
                return false;
            }
            return true;
        } catch (FileNotFoundException e) {
            LogUtils.logErrorWithThrowable("SaveFileUtils", "图片保存本地失败，I/O异常", e, true);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存图片(Bitmap)到相册（根据版本适配存储方式）
     * @param context 上下文
     * @param srcFile 本地缓存文件
     * @param imageName 图片名称
     * @return 保存路径（空字符串表示失败）
     */
    public static String saveImageToGallery(Context context, File srcFile, String imageName) {
        // A null context or file returns null, while every later failure returns an empty string,
        // so callers must treat both as failure.
        if (context == null || srcFile == null) return null;
        // An empty name falls back to the source file name, so a PNG cached as cache.tmp is saved
        // as cache.tmp.png.
        if (TextUtils.isEmpty(imageName)) {
            imageName = srcFile.getName();
        }

        File desFile = null;
        String imgName = "";
        String type = "";
        Uri desUri;
        DefaultImageHeaderParser imageHeaderParser = new DefaultImageHeaderParser();
        try {
            // If reading the header throws IOException, desFile stays null and the method returns
            // an empty string at the check below.
            ImageHeaderParser.ImageType format = imageHeaderParser.getType(new FileInputStream(srcFile));
            // PNG and PNG_A (with alpha) both take the PNG branch at the bottom of this block.
            if (!format.equals(ImageHeaderParser.ImageType.PNG) && !format.equals(ImageHeaderParser.ImageType.PNG_A)) {
                if (format.equals(ImageHeaderParser.ImageType.JPEG)) {
                    type = "image/jpeg";
                    imgName = imageName + ".jpeg";
                    // desFile here mainly records that a format was chosen; both save branches
                    // read from srcFile, and the pre-Android 10 branch replaces desFile.
                    desFile = new File(imgName);
                    srcFile.renameTo(desFile);
                } else if (format.equals(ImageHeaderParser.ImageType.GIF)) {
                    type = "image/gif";
                    imgName = imageName + ".gif";
                    desFile = new File(imgName);
                    srcFile.renameTo(desFile);
                } else {
                    // An unrecognised format keeps the name without an extension and sets type to
                    // "image/png", since it later encodes as PNG.
                    type = "image/png";
                    desFile = srcFile;
                    imgName = imageName;
                }
            } else {
                type = "image/png";
                imgName = imageName + ".png";
                desFile = new File(imgName);
                srcFile.renameTo(desFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // desFile is null only when header parsing threw, because every branch above assigns it.
        if (desFile == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            final ContentValues newValues = new ContentValues();
            // DISPLAY_NAME gets the name without the extension, while the returned path uses
            // imgName; for imageName photo saved as JPEG, the display name is photo and the result
            // is Pictures/<app name>/photo.jpeg.
            newValues.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
            newValues.put(MediaStore.Images.Media.DESCRIPTION, imageName);
            newValues.put(MediaStore.Images.Media.MIME_TYPE, type);
            String relativeLocation = getSaveDirectory();
            newValues.put(MediaStore.Images.Media.RELATIVE_PATH, relativeLocation);
            // insert can return null; saveBitmapToUri then returns false and this method returns
            // an empty string.
            desUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, newValues);
            boolean bool = saveBitmapToUri(context, srcFile, desUri, type);
            if (bool) {
                // The result is the MediaStore relative path plus the file name, not an absolute
                // filesystem path.
                return relativeLocation + imgName;
            } else {
                return "";
            }
        } else {
            String absPath = "";
            Intent intent;
            desFile = new File(getSaveDirectory(), imgName);// 目标文件
            // This file Uri identifies the new file in the media scanner broadcast below.
            desUri = Uri.fromFile(desFile);// 拿到目标文件的uri
            File rootFile = new File(getSaveDirectory()); // 根文件夹
            if (!rootFile.exists() && !rootFile.mkdirs()) {// 判断根文件夹是否存在
                return ""; // 不存在，尝试创建，创建失败，返回空字符串
            }
            if (encodeBitmapToFile(srcFile, desFile, type)) {
                // absPath remains empty when encoding fails; a separator is added because the
                // pre-Android 10 directory has no trailing one.
                absPath = getSaveDirectory() + File.separator + imgName;// 指保存文件的路径
            }
            // 目标文件存在时发广播通知更新相册
            if (desFile.exists()) {
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, desUri);
                context.sendBroadcast(intent);
            }
            return absPath;
        }
    }

    /**
     * 复制bitmap到目标file(适用于android9及以下)
     * @param srcFile 原图文件
     * @param desFile 目标文件
     * @param type 媒体类型
     * @return 复制结果
     */
    public static boolean encodeBitmapToFile(File srcFile, File desFile, String type) {
        if (srcFile == null || desFile == null) {
            return false;
        }
        OutputStream out = null;
        // Unlike saveBitmapToUri, this catches every Exception, so any failure while opening,
        // decoding or writing returns false.
        try {
            // FileOutputStream creates or truncates desFile before the source is decoded.
            out = new FileOutputStream(desFile);
            if ("image/gif".equals(type)) {
                return copyGifToStream(srcFile, out);
            }
            Bitmap compressedBitmap = BitmapFactory.decodeFile(srcFile.getAbsolutePath());
            if (compressedBitmap != null) {
                if ("image/jpeg".equals(type)) {
                    compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } else {
                    compressedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } else {
                return false;
            }
            return true;
        } catch (Exception e) {
            LogUtils.logErrorWithThrowable("SaveFileUtils", "图片保存本地失败，I/O异常", e, true);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 复制gif原文件到目标outputStream
     * @param srcFile 原图文件
     * @param out 目标outputStream
     * @return 复制结果
     */
    public static boolean copyGifToStream(File srcFile, OutputStream out) {
        // Returns false without touching either stream when one is null.
        if (srcFile == null || out == null) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(srcFile.getPath());
            byte[] bufferSize = new byte[1444];
            int length;
            // Copies in fixed-size chunks until read returns -1, so files of any length are copied
            // without loading them whole.
            while ((length = in.read(bufferSize)) != -1) {
                out.write(bufferSize, 0, length);
            }
        } catch (Exception e) {
            LogUtils.logErrorWithThrowable("SaveFileUtils", "图片(GIF)保存本地失败，I/O异常", e, true);
            return false;
        } finally {
            try {
                // 仅在输入流已打开时关闭输入流和目标流
                if (in != null) {
                    in.close();
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when the copy loop ended without an exception.
        return true;
    }

    /**
     * 获取当前app保存图片的路径
     * @return 保存路径
     */
    public static String getSaveDirectory() {
        String picPath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and later this is a relative path such as Pictures/<app name>/ with a
            // trailing separator, used as RELATIVE_PATH and joined directly with the file name.
            picPath = Environment.DIRECTORY_PICTURES + File.separator + AppContextHolder.getContext().getString(R.string.app_name) + File.separator;
        } else {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // When external storage is mounted, the result is an absolute path to the app
                // folder under Pictures, with no trailing separator.
                picPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + Environment.DIRECTORY_PICTURES + File.separator + AppContextHolder.getContext().getString(R.string.app_name);
            } else {
                // When external storage is not mounted, this falls back to a Pictures folder
                // inside the app's private files directory, without the app-name subfolder.
                picPath = AppContextHolder.getContext().getFilesDir().getAbsolutePath() +
                        File.separator + Environment.DIRECTORY_PICTURES;
            }
        }
        return picPath;
    }

}
