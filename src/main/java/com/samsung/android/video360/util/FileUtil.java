package com.samsung.android.video360.util;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.URI;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Utility Class with method to handle files
 */

public class FileUtil {
  /** Returns true if any line inside the file has the "s" string */
  public static boolean contains(File file, final String s) {
    boolean contains = false;
    // Reads line by line, so a string spanning a line break is never found; read errors leave the
    // result false.
    if (file != null && file.exists() && file.isFile() && !TextUtils.isEmpty(s)) {
      String line;
      try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
        while ((line = reader.readLine()) != null) {
          if (line.contains(s)) {
            contains = true;
            break;
          }
        }
      } catch (IOException ignore) {

      }
    }
    return contains;
  }

  /** Creates a new file with the content given if it doesn't exist yet. Always returns true */
  public static boolean create(File file, final String content) {
    // An existing file is never overwritten; the content is written with the platform default
    // charset.
    if (file != null && !file.exists() && !file.isDirectory() && content != null) {
      try (FileOutputStream outputStream = new FileOutputStream(file)) {
        outputStream.write(content.getBytes());
      } catch (IOException ignore) {
      }
    }
    // Write failures are swallowed, so true does not mean the file was written.
    return true;
  }

  /**
   * Deletes the given file.
   * @return true if the file was deleted or false if it wasn't successfully deleted
   */
  public static boolean delete(File file) {
    if (file != null && file.exists() && !file.isDirectory()) {
      return file.delete();
    }
    return false;
  }

  public static void deleteDirectory(File path) {
    // Recurses depth-first so children are removed before their directory; listFiles can return
    // null for unreadable directories.
    File[] files = path.isDirectory() ? path.listFiles() : null;
    if (files != null) {
      for (File f : files) {
        deleteDirectory(f);
      }
    }
    // The delete result is ignored; a failure leaves the path in place silently.
    path.delete();
  }

  /**
   * Returns whether the device should use sensor navigation, as read from the
   * config file on external storage. Always returns true if anything about
   * the configuration can't be found
   */
  public static boolean deviceUsesSensorNavigation() {
    final String CONFIG_PATH = "SamsungVRmobile/config.json";
    final String SENSOR_MODE_KEY = "enableSensorMode";
    try {
      File externalStorage = Environment.getExternalStorageDirectory();
      File file = new File(externalStorage, CONFIG_PATH);

      String configJson;
      try (FileInputStream stream = new FileInputStream(file)) {
        FileChannel fc = stream.getChannel();
        // Maps the whole file read-only and decodes it with the platform default charset.
        MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
        configJson = Charset.defaultCharset().decode(bb).toString();
      }

      // Missing file, bad JSON or a missing key all fall through to the true default below.
      return new JSONObject(configJson).getBoolean(SENSOR_MODE_KEY);
    } catch (Exception ignore) {}
    return true;
  }

  /**
   * Given a file object, ensures that all of the parent directories are actually generated
   * and exist within the file system.
   * @param file The file object who's parents' directories are to be created
   * @param skipTarget When true the creation of the actual file named by 'file' is skipped.
   * @return true if the directories (excluding the actual expected file name) have been created.
   * Otherwise returns false.
   */
  public static boolean ensureParentFoldersCreated(File file, final boolean skipTarget) {
    boolean ok = false;
    // Skipping the target means only the parent chain is created; a null file here throws because
    // its parent is requested.
    if (skipTarget) {
      ok = ensureParentFoldersCreated(file.getParentFile(), false);
    } else if (file != null) {
      // Any existing path counts as success, even a regular file.
      if (file.exists()) {
        ok = true;
      } else {
        // Parents are created first, from the root down, because mkdir creates only one level.
        ok = ensureParentFoldersCreated(file.getParentFile(), false);
        if (ok) {
          ok = file.mkdir();
        }
        if (!ok) {
          Timber.e("Could not create directory: " + file.getAbsolutePath());
        }
      }
    }
    return ok;
  }

  public static String getAbsolutePath(String fileUri) {
    String absPath = null;
    if (!TextUtils.isEmpty(fileUri)) {
      Uri uri = Uri.parse(fileUri);
      // Only file URIs yield a path; content and other schemes return null.
      if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
        absPath = uri.getPath();
      }
    }
    return absPath;
  }

  public static String getDownloadedVideoDirectoryPath() {
    File dir = Video360Application.getApplication().getApplicationContext().getExternalFilesDir(null);
    String dirPath = dir.getAbsolutePath();
    // Rewrites the package name in the path so it points at another app's files directory of the
    // same layout.
    return dirPath.replace(Video360Application.getApplication().getPackageName(), "com.samsung.vrvideo");
  }

  public static String getExternalDataDirectoryPath() {
    File dir = Environment.getExternalStorageDirectory();
    return dir.getAbsolutePath();
  }

  public static String getFileExtension(String fileName) {
    int dot = fileName.lastIndexOf(".");
    // Without a dot the whole name is returned, not an empty string.
    return dot >= 0 ? fileName.substring(dot + 1) : fileName;
  }

  public static String getFileNameAndExtension(String absPath) {
    int sep = absPath.lastIndexOf(File.separatorChar);
    return sep >= 0 ? absPath.substring(sep + 1) : absPath;
  }

  public static String getFileSize(double sizeInBytes, Resources res) {
    if (res == null) {
      return "0 MB";
    }
    String string;
    // Uses decimal units, 1000 based, matching the numeric overload below; e.g. 2500000 bytes
    // gives 2.5 with the MB string.
    if(sizeInBytes >= 1000000000) {
      string = res.getString(R.string.file_size_gb, (getFileSize(sizeInBytes)));
    } else if(sizeInBytes >= 1000000) {
      string = res.getString(R.string.file_size_mb, (getFileSize(sizeInBytes)));
    } else {
      string = res.getString(R.string.file_size_kb, (getFileSize(sizeInBytes)));
    }
    return string;
  }

  public static long getSize(String fileUri) {
    long fileSize = 0;
    try {
      if (!TextUtils.isEmpty(fileUri)) {
        // Throws for non-file or relative URIs; the catch turns that into a size of 0.
        URI uri = URI.create(fileUri);
        File file = new File(uri);
        if (file.isFile()) {
          fileSize = file.length();
        }
      }
    } catch (Exception e) {
      Timber.e(e, "getSize: Error fetching file size for uri " + fileUri);
    }
    return fileSize;
  }

  /**
   * Checks if external storage is available for at least reading.
   * @return true if the external storage is mounted read-write or read-only.
   * Otherwise returns false.
   */
  public static boolean isExternalStorageReadable() {
    String state = Environment.getExternalStorageState();
    return Environment.MEDIA_MOUNTED.equals(state) ||
        Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
  }

  /**
   * Checks if external storage is available for read and write.
   * @return true if the external storage is available for read and write.
   * Otherwise returns false.
   */
  public static boolean isExternalStorageWritable() {
    String state = Environment.getExternalStorageState();
    return Environment.MEDIA_MOUNTED.equals(state);
  }

  public static boolean isFileScheme(String uri) {
    boolean fileScheme = false;
    if (!TextUtils.isEmpty(uri)) {
      fileScheme = ContentResolver.SCHEME_FILE.equals(Uri.parse(uri).getScheme());
    }
    return fileScheme;
  }

  public static String removeExtension(String fileName) {
    final int indexOfDot = fileName.lastIndexOf('.');
    return indexOfDot >= 0 ? fileName.substring(0, indexOfDot) : fileName;
  }

  public static double getFileSize(final double sizeInBytes) {
    double fileSize;
    if(sizeInBytes >= 1000000000) {
      // e.g. 3200000000 bytes gives 3.2; values under 1000 bytes give fractions of a KB.
      fileSize = sizeInBytes / 1000000000;
    } else if(sizeInBytes >= 1000000) {
      fileSize = sizeInBytes / 1000000;
    } else {
      fileSize = sizeInBytes / 1000;
    }
    return fileSize;
  }
}
