/*
 * Turns an Android skin APK into a folder of exported files and a description map. loadSkin first
 * checks the archive and the target directory and runs checkZipLimits. It then opens the APK's
 * resource table through a separately built AssetManager and parses an optional JSON description
 * with jsonToMap. Next it gathers theme colors, exports aliased drawables through exportNavIcon
 * and exportDrawable, and copies files named in the description with copyDeclaredResources. The
 * fields warnings, iconSizes and totalBytes hold per-import state: loadSkin resets them first, and
 * the static helpers update them through their importer argument, so an instance carries the state
 * of one import at a time.
 */
package app.platform;

import app.media.Notifier;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

/** Imports skin resource packages (APK archives) into an app-private directory. */
public final class SkinImporter {

  /**
   * Color resource names probed in the skin's package. Each one found is read with getColor and
   * stored under the same name in the colors map, replacing any value the JSON description gave
   * for that name.
   */
  public static final List THEME_KEYS =
      CollectionsKt.listOf(
          new String[] {
            "themeColor",
            "t_themeColor",
            "t_windowBackground",
            "t_windowBg",
            "t_cardBackground",
            "t_cardBg",
            "t_dialogBackground",
            "t_textColor",
            "t_textPrimary",
            "t_miniPlayBarTitle",
            "t_miniPlayBarSubtitle",
            "t_miniPlayBarBackground",
            "t_navTextColor",
            "t_navSelectedTextColor",
            "t_miniPlayBarIcon",
            "t_bubbleBg",
            "t_link",
            "primary",
            "background",
            "textColor"
          });

  /**
   * Maps skin drawable names to description image keys. Several names share a key, and exports put
   * into one map in this table's order, so the last name present in the skin wins. For example, if
   * both t_play_bg and t_playback_bg exist, playerBackground ends up holding t_playback_bg.
   */
  public static final Map IMAGE_ALIASES =
      MapsKt.mapOf(
          new Pair[] {
            new Pair("t_window_bg", "background"),
            new Pair("t_play_bg", "playerBackground"),
            new Pair("t_player_bg", "playerBackground"),
            new Pair("t_playback_bg", "playerBackground"),
            new Pair("t_play_disc", "disc"),
            new Pair("t_play_disc_background", "disc"),
            new Pair("t_play_needle", "tonearm"),
            new Pair("t_play_tonearm", "tonearm"),
            new Pair("avatar_frame", "avatarFrame"),
            new Pair("skin_preview", "preview")
          });

  /**
   * Maps skin drawable names to icon keys. Keys starting with nav_ are cropped to their visible
   * area by exportNavIcon, and the crop size is recorded in iconSizes under the alias value.
   */
  public static final Map ICON_ALIASES =
      MapsKt.mapOf(
          new Pair[] {
            new Pair("cm2_play_btn_play", "play"),
            new Pair("t_play_btn_play", "play"),
            new Pair("cm2_play_btn_pause", "pause"),
            new Pair("t_play_btn_pause", "pause"),
            new Pair("cm2_play_btn_prev", "previous"),
            new Pair("t_play_btn_prev", "previous"),
            new Pair("cm2_play_btn_next", "next"),
            new Pair("t_play_btn_next", "next"),
            new Pair("cm2_play_icn_list", "queue"),
            new Pair("cm2_topbar_icn_back", "back"),
            new Pair("cm2_topbar_icn_menu", "menu"),
            new Pair("cm4_btm_icn_discovery", "nav_discover"),
            new Pair("cm4_btm_icn_discovery_prs", "nav_discover_selected"),
            new Pair("cm2_btm_icn_discovery", "nav_discover"),
            new Pair("cm2_btm_icn_discovery_prs", "nav_discover_selected"),
            new Pair("cm4_btm_icn_video", "nav_search"),
            new Pair("cm4_btm_icn_video_prs", "nav_search_selected"),
            new Pair("cm4_btm_icn_music", "nav_explore"),
            new Pair("cm4_btm_icn_music_prs", "nav_explore_selected"),
            new Pair("cm4_btm_icn_account", "nav_library"),
            new Pair("cm4_btm_icn_account_prs", "nav_library_selected"),
            new Pair("cm2_btm_bg", "navigation_background"),
            new Pair("cm2_btm_icn_music", "nav_library"),
            new Pair("cm2_btm_icn_music_prs", "nav_library_selected")
          });

  /**
   * Lower-case extensions that are copied byte for byte instead of being rendered. They are
   * compared against the text after the last dot, lowered with Locale.ROOT.
   */
  public static final Set IMAGE_EXTENSIONS =
      SetsKt.setOf(new String[] {"png", "jpg", "jpeg", "webp", "gif", "mp4"});

  /**
   * Supplies the package manager, the app's files and cache directories, and the display metrics
   * and configuration applied to the skin's Resources.
   */
  public final Context context;
  /**
   * Messages collected during one import through addWarning. loadSkin clears the list at the start
   * and appends it to the description's warnings at the end.
   */
  public final ArrayList warnings = new ArrayList<>();
  /**
   * Visible icon sizes keyed by icon alias, filled by exportNavIcon and copied into the
   * description's iconSizes entry.
   */
  public final LinkedHashMap iconSizes = new LinkedHashMap<>();
  /**
   * Running count of bytes written by this import. trackBytes checks it against the 104857600-byte
   * (100 MB) limit, and copyDeclaredResources embeds it in generated file names.
   */
  public long totalBytes;

  public SkinImporter(final Context context) {
    this.context = context;
  }

  /** Copies the files a skin description declares into the import directory. */
  public static final void copyDeclaredResources(
      final SkinImporter importer,
      final ZipEntry descriptionEntry,
      final ZipFile zipFile,
      final File destination,
      final Object declared,
      final LinkedHashMap target)
      throws IOException {
    // Only a JSON object arrives here as a map, because jsonToMap turns objects into maps. A
    // missing key, a string or an array leaves nothing to copy.
    final Map declaredMap;
    if (declared instanceof Map) {
      declaredMap = (Map) declared;
    } else {
      declaredMap = null;
    }
    if (declaredMap == null) {
      return;
    }
    for (final Object item : declaredMap.entrySet()) {
      final Map.Entry declaredEntry = (Map.Entry) item;
      final Object key = declaredEntry.getKey();
      final Object value = declaredEntry.getValue();
      // A non-string value cannot name a file, so it is reported with its key cut to 80 characters
      // and skipped.
      if (!(value instanceof String)) {
        importer.addWarning(
            "\u672a\u8f6c\u6362\u7684\u4e13\u5c5e\u8d44\u6e90\uff1a"
                .concat(StringsKt.take(String.valueOf(key), 80)));
        continue;
      }
      // Backslashes become slashes, and absolute, escaping or malformed paths are refused before
      // the path reaches the archive.
      final String path = normalizePath((String) value);
      // Declared paths are resolved relative to the folder holding the description file.
      String descriptionName;
      int slash;
      final String folder;
      // Example: a description at skins/dark/skin.json with the value bg/main.png gives the folder
      // skins/dark, so skins/dark/bg/main.png is tried first and bg/main.png second. A description
      // at the archive root gives an empty folder, and only the bare path is tried.
      if (descriptionEntry != null
          && (descriptionName = descriptionEntry.getName()) != null
          && (slash =
                  StringsKt.lastIndexOf(
                      descriptionName, '/', StringsKt.getLastIndex(descriptionName), false))
              != -1) {
        folder = descriptionName.substring(0, slash);
      } else {
        folder = "";
      }
      ZipEntry resourceEntry = zipFile.getEntry(folder.length() == 0 ? path : folder + "/" + path);
      if (resourceEntry == null) {
        resourceEntry = zipFile.getEntry(path);
      }
      // Directories, entries found under neither name, and files whose extension is not in
      // IMAGE_EXTENSIONS all fall through to the warning at the end of the loop.
      if (resourceEntry != null && !resourceEntry.isDirectory()) {
        final String extension =
            StringsKt.substringAfterLast(path, '.', "").toLowerCase(Locale.ROOT);
        if (IMAGE_EXTENSIONS.contains(extension)) {
          final String suffix =
              StringsKt.substringAfterLast(path, '.', path).toLowerCase(Locale.ROOT);
          // The copy gets a generated name instead of its archive name. Example: with totalBytes
          // at 5000 and three entries already in target, a declared foo.PNG is written as
          // declared/5000_3.png.
          final String relativePath =
              "declared/" + importer.totalBytes + "_" + target.size() + "." + suffix;
          final File output = new File(destination, relativePath);
          final File parentFile = output.getParentFile();
          if (parentFile != null) {
            parentFile.mkdirs();
          }
          final InputStream input = zipFile.getInputStream(resourceEntry);
          try {
            final FileOutputStream stream = new FileOutputStream(output);
            try {
              final byte[] buffer = new byte[ConstantsKt.DEFAULT_BUFFER_SIZE];
              while (true) {
                final int read = input.read(buffer);
                if (read < 0) {
                  break;
                }
                // Each chunk counts toward the import-wide byte total before it is written.
                importer.trackBytes(read);
                stream.write(buffer, 0, read);
              }
            } catch (final Throwable e) {
              // closeFinally closes the stream while keeping the original exception as the one
              // rethrown.
              CloseableKt.closeFinally(stream, e);
              throw e;
            }
            stream.close();
          } catch (final Throwable e) {
            CloseableKt.closeFinally(input, e);
            throw e;
          }
          input.close();
          // The value stored under the key's text is the output path relative to destination with
          // forward slashes, such as declared/5000_3.png. A later copy for the same key replaces
          // it.
          target.put(
              String.valueOf(key),
              FilesKt.getInvariantSeparatorsPath(FilesKt.relativeTo(output, destination)));
          continue;
        }
      }
      importer.addWarning(
          "\u58f0\u660e\u7684\u8d44\u6e90\u7f3a\u5931\u6216\u683c\u5f0f\u4e0d\u652f\u6301\uff1a"
              .concat(path));
    }
  }

  /** Exports a named drawable, mipmap or raw resource and records it under the given key. */
  public static final void exportNavIcon(
      final SkinImporter importer,
      final Resources resources,
      final String packageName,
      final File destination,
      final String resourceName,
      final LinkedHashMap target,
      final String key)
      throws IOException {
    // The name is looked up as a drawable, then a mipmap, then a raw resource. If none exists, the
    // alias is skipped silently and target is left unchanged.
    final int drawableId = resources.getIdentifier(resourceName, "drawable", packageName);
    final int resId;
    if (drawableId != 0) {
      resId = drawableId;
    } else {
      final int mipmapId = resources.getIdentifier(resourceName, "mipmap", packageName);
      if (mipmapId != 0) {
        resId = mipmapId;
      } else {
        resId = resources.getIdentifier(resourceName, "raw", packageName);
      }
    }
    if (resId == 0) {
      return;
    }
    Object result;
    // Any failure while exporting is captured as a failure result, so it ends in a warning instead
    // of aborting the import.
    try {
      result = importer.exportDrawable(resources, resId, resourceName, destination);
    } catch (final Throwable e) {
      result = ResultKt.createFailure(e);
    }
    if (!(result instanceof Result.Failure)) {
      String path = (String) result;
      if (key.startsWith("nav_")) {
        // Navigation icons are downsampled and cropped to their visible (non-transparent) area.
        final File file = new File(destination, path);
        // inJustDecodeBounds reads only the dimensions, so the size is known before any pixels are
        // allocated.
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
          final BitmapFactory.Options options = new BitmapFactory.Options();
          // inSampleSize doubles until the longer side divided by it is at most 1024. Example: a
          // 3000×2000 image starts at 0 (treated as 1), then 2 gives 1500, then 4 gives 750, so it
          // is decoded at 750×500.
          while (true) {
            final int max = Math.max(bounds.outWidth, bounds.outHeight);
            int inSampleSize = options.inSampleSize;
            if (max / (inSampleSize < 1 ? 1 : inSampleSize) <= 1024) {
              break;
            }
            if (inSampleSize < 1) {
              inSampleSize = 1;
            }
            options.inSampleSize = inSampleSize * 2;
          }
          final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
          if (bitmap != null) {
            try {
              // Only a bitmap with an alpha channel can have transparent borders, so an opaque one
              // keeps its exported file unchanged.
              if (bitmap.hasAlpha()) {
                final int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(
                    pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                // The bounds start inverted (left at the width, right at -1) so the first visible
                // pixel sets all four. If no pixel is visible they stay inverted.
                int left = bitmap.getWidth();
                int top = bitmap.getHeight();
                final int bitmapHeight = bitmap.getHeight();
                int right = -1;
                int bottom = -1;
                for (int y = 0; y < bitmapHeight; y++) {
                  final int bitmapWidth = bitmap.getWidth();
                  for (int x = 0; x < bitmapWidth; x++) {
                    // The top byte of a packed ARGB pixel is its alpha, and any nonzero alpha
                    // counts as visible.
                    if (pixels[bitmap.getWidth() * y + x] >>> 24 != 0) {
                      left = Math.min(left, x);
                      right = Math.max(right, x);
                      top = Math.min(top, y);
                      bottom = Math.max(bottom, y);
                    }
                  }
                }
                // Cropping is skipped when nothing is visible or when the visible box already
                // covers the whole bitmap.
                if (!(right < left
                    || bottom < top
                    || left == 0
                        && top == 0
                        && right == bitmap.getWidth() - 1
                        && bottom == bitmap.getHeight() - 1)) {
                  final int cropWidth = right - left + 1;
                  final int cropHeight = bottom - top + 1;
                  final String sizeKey = (String) ICON_ALIASES.get(resourceName);
                  if (sizeKey != null) {
                    // Both recorded sizes are scaled by 80 over the decoded bitmap's width.
                    // Example: a 160-pixel-wide bitmap whose visible box is 120×60 records [60.0,
                    // 30.0].
                    importer.iconSizes.put(
                        sizeKey,
                        CollectionsKt.listOf(
                            new Double[] {
                              cropWidth * 80.0 / bitmap.getWidth(),
                              cropHeight * 80.0 / bitmap.getWidth()
                            }));
                  }
                  final Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, cropWidth, cropHeight);
                  try {
                    // The crop is saved beside the export as resources/<name>_visible.png, in the
                    // directory exportDrawable already created, and the stored path switches to
                    // it.
                    final File visibleFile =
                        new File(destination, "resources/" + resourceName + "_visible.png");
                    final FileOutputStream stream = new FileOutputStream(visibleFile);
                    try {
                      cropped.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    } catch (final Throwable e) {
                      CloseableKt.closeFinally(stream, e);
                      throw e;
                    }
                    stream.close();
                    importer.trackBytes(visibleFile.length());
                    path =
                        FilesKt.getInvariantSeparatorsPath(
                            FilesKt.relativeTo(visibleFile, destination));
                  } finally {
                    // createBitmap can return the source bitmap itself, which the outer finally
                    // recycles, so only a distinct copy is recycled here.
                    if (cropped != bitmap) {
                      cropped.recycle();
                    }
                  }
                }
              }
            } finally {
              bitmap.recycle();
            }
          }
        }
      }
      // On success the key maps to the exported path, or to the cropped file when cropping took
      // place.
      target.put(key, path);
    }
    if (q4.e_2.a(result) != null) {
      importer.addWarning("\u65e0\u6cd5\u8f6c\u6362\u56fe\u7247\u8d44\u6e90\uff1a" + resourceName);
    }
  }

  /** Returns the normalized relative path, rejecting absolute, escaping or malformed paths. */
  public static String normalizePath(final String value) {
    // Backslashes are turned into slashes before any check. Example: skin\bg.png becomes
    // skin/bg.png and is returned that way, because the segments are only checked, never altered,
    // before being joined again.
    final String path = value.replace('\\', '/');
    final List segments = StringsKt.split(path, new char[] {'/'}, false, 0);
    // The whole path is refused when it is empty, starts with a slash or contains a colon
    // anywhere. This covers absolute paths, drive letters and scheme prefixes such as http:.
    if (path.length() > 0
        && (path.length() <= 0 || !CharsKt.equals(path.charAt(0), '/', false))
        && StringsKt.indexOf(path, ':', 0, false) < 0) {
      for (int i = 0; i < path.length(); i++) {
        final char character = path.charAt(i);
        // Any control character below space, or DEL, also causes rejection.
        if (character < ' ' || character == '\u007f') {
          Notifier.reportError(
              "\u76ae\u80a4\u5305\u5305\u542b\u8d8a\u754c\u3001\u7edd\u5bf9\u8def\u5f84\u6216\u5916\u90e8\u94fe\u63a5\uff0c\u5df2\u505c\u6b62\u5bfc\u5165");
          return null;
        }
      }
      for (final Object item : segments) {
        final String segment = (String) item;
        // Each segment must be non-empty, so a//b or a trailing slash fails. It also must not be .
        // or .., and must not end with a dot.
        if (segment.length() != 0
            && !segment.equals(".")
            && !segment.equals("..")
            && !StringsKt.endsWith(segment, '.', false)) {
          // A segment must not carry leading or trailing blanks.
          int start = 0;
          int end = segment.length() - 1;
          boolean startFound = false;
          // The scan moves forward past leading blanks, then backward past trailing ones, as a
          // trim would. Comparing the trimmed text with the segment then detects blanks at either
          // end.
          while (start <= end) {
            final char c = segment.charAt(startFound ? end : start);
            final boolean blank = Character.isWhitespace(c) || Character.isSpaceChar(c);
            if (!startFound) {
              if (!blank) {
                startFound = true;
                continue;
              }
              start++;
              continue;
            }
            if (!blank) {
              break;
            }
            end--;
          }
          if (Intrinsics.areEqual(segment.subSequence(start, end + 1).toString(), segment)) {
            continue;
          }
        }
        Notifier.reportError(
            "\u76ae\u80a4\u5305\u5305\u542b\u8d8a\u754c\u3001\u7edd\u5bf9\u8def\u5f84\u6216\u5916\u90e8\u94fe\u63a5\uff0c\u5df2\u505c\u6b62\u5bfc\u5165");
        return null;
      }
      // When every segment is valid, joining with a slash rebuilds the slash-normalized input
      // unchanged. Each rejection above returns null after the error report.
      return CollectionsKt.joinToString(segments, "/", "", "", -1, "...", null);
    }

    Notifier.reportError(
        "\u76ae\u80a4\u5305\u5305\u542b\u8d8a\u754c\u3001\u7edd\u5bf9\u8def\u5f84\u6216\u5916\u90e8\u94fe\u63a5\uff0c\u5df2\u505c\u6b62\u5bfc\u5165");
    return null;
  }

  /**
   * Keys keep the object's iteration order in a LinkedHashMap. Each value passes through
   * unwrapJson, so the whole tree becomes plain maps, lists and scalars.
   */
  public static LinkedHashMap jsonToMap(final JSONObject object) {
    final Iterator<String> iterator = object.keys();
    final Sequence keys = SequencesKt.asSequence(iterator);
    final LinkedHashMap map = new LinkedHashMap<>();
    for (final Iterator keyIterator = keys.iterator(); keyIterator.hasNext(); ) {
      final Object key = keyIterator.next();
      map.put(key, unwrapJson(object.opt((String) key)));
    }
    return map;
  }

  public static Object unwrapJson(final Object object) {
    // JSONObject.NULL becomes a Java null, so get() on the result returns null both for a JSON
    // null and for a missing key.
    if (Intrinsics.areEqual(object, JSONObject.NULL)) {
      return null;
    }
    if (object instanceof JSONObject) {
      return jsonToMap((JSONObject) object);
    }
    if (object instanceof JSONArray) {
      final JSONArray array = (JSONArray) object;
      final int length = array.length();
      final j5.a_2 range;
      if (length <= Integer.MIN_VALUE) {
        range = j5.c_2.j;
      } else {
        range = new j5.c_2(0, length - 1, 1);
      }
      final ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
      final j5.b_2 indices = (j5.b_2) range.iterator();
      while (true) {
        final boolean hasNext = indices.i;
        if (!hasNext) {
          return list;
        }
        final int index = indices.j;
        if (index == indices.h) {
          if (!hasNext) {
            throw new NoSuchElementException();
          }
          indices.i = false;
        } else {
          indices.j = indices.g + index;
        }
        // Each element is unwrapped recursively, so nested objects and arrays inside an array
        // become maps and lists too.
        list.add(unwrapJson(array.opt(index)));
      }
    }
    // Strings, numbers and booleans are returned as they are.
    return object;
  }

  /** Rejects archives with too many entries, duplicate names or too much unpacked data. */
  public static void checkZipLimits(final ZipFile zipFile) throws IOException {
    // Names are stored lower-cased after normalizing, so A.png and a.png count as duplicates. A
    // directory name loses its trailing slash first, because that slash would leave an empty
    // segment that normalizePath rejects.
    final Set names = new LinkedHashSet<>();
    final byte[] buffer = new byte[ConstantsKt.DEFAULT_BUFFER_SIZE];
    final Enumeration entries = zipFile.entries();
    int count = 0;
    long declaredBytes = 0L;
    long readBytes = 0L;
    for (final Iterator iterator =
            SequencesKt.asSequence(CollectionsKt.iterator(entries)).iterator();
        iterator.hasNext(); ) {
      final ZipEntry entry = (ZipEntry) iterator.next();
      // The 2001st entry triggers an error report and ends the scan.
      if (++count > 2000) {
        Notifier.reportError("\u76ae\u80a4\u5305\u6700\u591a\u5305\u542b 2000 \u4e2a\u8d44\u6e90");
        break;
      }
      final String name = entry.getName();
      final String lowerName =
          normalizePath(StringsKt.removeSuffix(name, "/")).toLowerCase(Locale.ROOT);
      if (!names.add(lowerName)) {
        Notifier.reportError("\u76ae\u80a4\u5305\u5305\u542b\u91cd\u540d\u8d44\u6e90");
        return;
      }
      // Declared sizes are summed, with an unknown size (-1) counted as zero. A total above
      // 104857600 bytes (100 MB) is reported and ends the check.
      declaredBytes += Math.max(0L, entry.getSize());
      if (declaredBytes > 104857600L) {
        Notifier.reportError("\u76ae\u80a4\u5305\u5c55\u5f00\u540e\u4e0d\u80fd\u8d85\u8fc7 100 MB");
        return;
      }
      // Each file is also read in full and the actual bytes summed, so the same limit applies to
      // real decompressed data, not only to declared sizes. Going past it throws
      // IllegalArgumentException after the stream is closed.
      if (!entry.isDirectory()) {
        final InputStream input = zipFile.getInputStream(entry);
        try {
          while (true) {
            final int read = input.read(buffer);
            if (read < 0) {
              break;
            }
            readBytes += read;
            if (readBytes > 104857600L) {
              throw new IllegalArgumentException(
                  "\u76ae\u80a4\u5305\u5c55\u5f00\u540e\u4e0d\u80fd\u8d85\u8fc7 100 MB");
            }
          }
        } catch (final Throwable e) {
          CloseableKt.closeFinally(input, e);
          throw e;
        }
        input.close();
      }
    }
  }

  /**
   * Adds count to totalBytes. Once the total passes 104857600 bytes (100 MB) it reports an error
   * through Notifier.reportError, and the total keeps growing after that.
   */
  public final void trackBytes(final long count) {
    if ((this.totalBytes += count) <= 104857600L) {
      return;
    }
    Notifier.reportError("\u76ae\u80a4\u8d44\u6e90\u5c55\u5f00\u540e\u4e0d\u80fd\u8d85\u8fc7 100 MB");
  }

  /**
   * Copies a resource file as is when it is a supported image, otherwise renders the drawable to
   * a PNG. Returns the path relative to the destination directory.
   */
  public final String exportDrawable(
      final Resources resources, final int resId, final String assetName, final File destination)
      throws IOException {
    final TypedValue value = new TypedValue();
    // With resolveRefs set to true, references are followed. For a file-based resource,
    // value.string holds the file's path in the APK, and its extension decides between copying and
    // rendering.
    resources.getValue(resId, value, true);
    final CharSequence charSequence = value.string;
    final String sourceName;
    if (charSequence != null) {
      sourceName = charSequence.toString();
    } else {
      sourceName = null;
    }

    final String extension;
    if (sourceName != null) {
      extension = StringsKt.substringAfterLast(sourceName, '.', "").toLowerCase(Locale.ROOT);
    } else {
      extension = null;
    }

    // Nine-patch files are not copied. They go through the rendering path below and get a warning
    // there.
    if (sourceName != null
        && CollectionsKt.contains(IMAGE_EXTENSIONS, extension)
        && !sourceName.endsWith(".9.png")) {
      // Copied files keep their real extension. Example: a drawable whose source is
      // res/drawable/t_window_bg.jpg is saved as resources/t_window_bg.jpg.
      final File file =
          new File(
              destination,
              "resources/" + assetName + "." + extension);
      final File parent = file.getParentFile();
      if (parent != null) {
        parent.mkdirs();
      }

      final InputStream input = resources.openRawResource(resId);
      try {
        final FileOutputStream outputStream = new FileOutputStream(file);
        try {
          final byte[] buffer = new byte[ConstantsKt.DEFAULT_BUFFER_SIZE];
          while (true) {
            final int read = input.read(buffer);
            if (read < 0) {
              break;
            }
            trackBytes(read);
            outputStream.write(buffer, 0, read);
          }
        } catch (final Throwable e) {
          CloseableKt.closeFinally(outputStream, e);
          throw e;
        }
        outputStream.close();
      } catch (final Throwable e) {
        CloseableKt.closeFinally(input, e);
        throw e;
      }
      input.close();
      return FilesKt.getInvariantSeparatorsPath(FilesKt.relativeTo(file, destination));
    }

    // mutate gives the drawable its own state, so setting bounds and drawing it here does not
    // touch other users of the same resource.
    final Drawable resource = resources.getDrawable(resId, null).mutate();
    // An animated drawable is drawn once in its initial state, which is why it gets a warning.
    if (resource instanceof Animatable) {
      this.addWarning(
          "\u590d\u6742\u52a8\u753b\u4ec5\u5bfc\u51fa\u521d\u59cb\u9759\u6001\u753b\u9762\uff1a"
              + assetName);
    }
    if (sourceName != null && sourceName.endsWith(".9.png")) {
      this.addWarning("\u4e5d\u5bab\u683c\u8d44\u6e90\u5df2\u5e73\u9762\u5316\uff1a" + assetName);
    }
    // A drawable without an intrinsic size reports -1 and is rendered at 256 pixels on that side.
    final int intrinsicWidth = resource.getIntrinsicWidth();
    final int width = Math.max(1, intrinsicWidth > 0 ? intrinsicWidth : 256);
    final int intrinsicHeight = resource.getIntrinsicHeight();
    final int height = Math.max(1, intrinsicHeight > 0 ? intrinsicHeight : 256);
    // Rendered bitmaps are limited to 1536 pixels on their longer side.
    final double scale = Math.min(1.0, 1536.0 / Math.max(width, height));
    // Example: 3072×1024 gives a scale of 0.5 and a 1536×512 bitmap, while 800×600 keeps a scale
    // of 1.0.
    final Bitmap bitmap =
        Bitmap.createBitmap(
            Math.max(1, MathKt.roundToInt(width * scale)),
            Math.max(1, MathKt.roundToInt(height * scale)),
            Bitmap.Config.ARGB_8888);

    try {
      // The bounds match the bitmap, so the drawable fills the whole canvas.
      resource.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
      resource.draw(new Canvas(bitmap));

      final File result = new File(destination, "resources/" + assetName + ".png");
      final File parentFile = result.getParentFile();
      if (parentFile != null) {
        parentFile.mkdirs();
      }

      final FileOutputStream outputStream = new FileOutputStream(result);
      try {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
      } catch (final Throwable e) {
        CloseableKt.closeFinally(outputStream, e);
        throw e;
      }
      outputStream.close();
      // Rendered output counts toward the byte total by its compressed file size.
      trackBytes(result.length());
      return FilesKt.getInvariantSeparatorsPath(FilesKt.relativeTo(result, destination));
    } finally {
      // The bitmap is recycled even when writing fails.
      bitmap.recycle();
    }
  }

  /**
   * Reads the skin package at {@code path} and exports its resources into the directory {@code
   * directory}, which must lie inside the app's files or cache directory. Returns the skin
   * description.
   */
  public final LinkedHashMap loadSkin(final String path, final String directory)
      throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException,
          InvocationTargetException, JSONException {
    // Resetting the per-import state here keeps warnings, icon sizes and byte counts from an
    // earlier call out of this one.
    this.warnings.clear();
    this.iconSizes.clear();
    this.totalBytes = 0L;
    final File source = new File(path);
    // The source must be a regular file of at most 83886080 bytes (80 MB). Otherwise an error is
    // reported and null returned.
    if (!(source.isFile() && source.length() <= 83886080L)) {
      Notifier.reportError("\u76ae\u80a4\u5305\u4e0d\u5b58\u5728\u6216\u8d85\u8fc7 80 MB");
      return null;
    }
    // Canonicalizing resolves .. and symbolic links before the containment test.
    final File destination = new File(directory).getCanonicalFile();

    boolean insideAppStorage = false;

    final Iterator iterator =
        CollectionsKt.listOf(
                new File[] {
                  this.context.getFilesDir().getCanonicalFile(),
                  this.context.getCacheDir().getCanonicalFile()
                })
            .iterator();

    while (iterator.hasNext()) {
      final String destinationPath = destination.getPath();
      final String rootPath = ((File) iterator.next()).getPath();

      // Requiring the root plus a separator as prefix excludes the root itself and sibling
      // directories. With the files dir at /data/app/files, /data/app/files/skins passes while
      // /data/app/files2 does not.
      if (destinationPath.startsWith(rootPath + File.separator)) {
        insideAppStorage = true;
        break;
      }
    }

    if (!insideAppStorage) {
      Notifier.reportError("\u76ae\u80a4\u5bfc\u5165\u76ee\u5f55\u65e0\u6548");
      return null;
    }
    if (!(destination.exists() && destination.isDirectory())) {
      Notifier.reportError("\u76ae\u80a4\u5bfc\u5165\u76ee\u5f55\u4e0d\u5b58\u5728");
      return null;
    }

    // The archive is closed at the end on success, or through closeFinally when anything throws.
    final ZipFile zipFile = new ZipFile(source);
    final LinkedHashMap description;
    try {
      checkZipLimits(zipFile);
      // Reading the component lists lets the code below tell a runnable app from a pure resource
      // package.
      final PackageInfo archiveInfo =
          this.context.getPackageManager().getPackageArchiveInfo(
              source.getPath(),
              PackageManager.GET_ACTIVITIES
                  | PackageManager.GET_RECEIVERS
                  | PackageManager.GET_SERVICES
                  | PackageManager.GET_PROVIDERS);
      if (archiveInfo == null) {
        throw new IllegalArgumentException(
            "\u8fd9\u4e0d\u662f\u6709\u6548\u7684 Android \u76ae\u80a4\u8d44\u6e90\u5305");
      }

      // Packages carrying one fixed package name, or this app's own package name, are refused.
      if (Intrinsics.areEqual(archiveInfo.packageName, "com.netease.cloudmusic")
          || Intrinsics.areEqual(archiveInfo.packageName, this.context.getPackageName())) {
        throw new IllegalArgumentException(
            "\u8fd9\u662f\u97f3\u4e50\u5e94\u7528\u5b89\u88c5\u5305\uff0c\u8bf7\u9009\u62e9\u5b98\u65b9\u6216\u7b2c\u4e09\u65b9\u76ae\u80a4\u8d44\u6e90\u5305");
      }

      // A new AssetManager given only the skin's path resolves the skin's resources without
      // installing it. An addAssetPath result of 0 means the path could not be added.
      final AssetManager assetManager = AssetManager.class.getDeclaredConstructor().newInstance();

      try {
        final Method method = AssetManager.class.getMethod("addAssetPath", String.class);
        final Object cookie = method.invoke(assetManager, source.getPath());
        if (((Integer) cookie).intValue() == 0) {
          throw new IllegalArgumentException(
              "\u65e0\u6cd5\u8bfb\u53d6\u76ae\u80a4 APK \u8d44\u6e90\u8868");
        }

        final DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        final Configuration configuration = this.context.getResources().getConfiguration();
        // Using this device's display metrics and configuration makes density and other qualifiers
        // resolve as they would for the app.
        final Resources resources = new Resources(assetManager, displayMetrics, configuration);
        final String packageName = archiveInfo.packageName;

        // The skin description is the matching entry with the shortest path.
        final Enumeration entries = zipFile.entries();
        final Sequence entrySequence = SequencesKt.asSequence(CollectionsKt.iterator(entries));
        final Iterator candidates =
            SequencesKt.filter(entrySequence, new DescriptionEntryFilter(0)).iterator();
        Object skinEntry;
        if (!candidates.hasNext()) {
          skinEntry = null;
        } else {
          skinEntry = candidates.next();
          // Only a strictly shorter name replaces the current pick, so on equal lengths the first
          // entry in archive order stays.
          if (candidates.hasNext()) {
            int shortestLength = ((ZipEntry) skinEntry).getName().length();
            do {
              final Object candidate = candidates.next();
              final int length = ((ZipEntry) candidate).getName().length();
              if (shortestLength > length) {
                shortestLength = length;
                skinEntry = candidate;
              }
            } while (candidates.hasNext());
          }
        }
        final ZipEntry descriptionEntry = (ZipEntry) skinEntry;

        final int skinNameId = resources.getIdentifier("skinName", "string", packageName);
        final ActivityInfo[] activities = archiveInfo.activities;
        final ServiceInfo[] services = archiveInfo.services;
        final ActivityInfo[] receivers = archiveInfo.receivers;
        final ProviderInfo[] providers = archiveInfo.providers;
        // An APK with any activity, service, receiver or provider is refused only when it also has
        // neither a skinName string resource nor a description file.
        final boolean hasComponents =
            activities != null && activities.length != 0
                || services != null && services.length != 0
                || receivers != null && receivers.length != 0
                || providers != null && providers.length != 0;
        if (hasComponents && skinNameId == 0 && descriptionEntry == null) {
          throw new IllegalArgumentException(
              "\u8fd9\u662f\u53ef\u8fd0\u884c\u5e94\u7528\u5b89\u88c5\u5305\uff0c\u672a\u627e\u5230\u72ec\u7acb\u76ae\u80a4\u63cf\u8ff0\uff0c\u4e0d\u80fd\u4f5c\u4e3a\u76ae\u80a4\u5bfc\u5165");
        }

        final ApplicationInfo applicationInfo = archiveInfo.applicationInfo;
        final int flags;
        if (applicationInfo != null) {
          flags = applicationInfo.flags;
        } else {
          flags = 0;
        }
        // For a package flagged as having code, one warning is added if any classes*.dex sits at
        // the archive root. Nothing here loads that code.
        if ((flags & ApplicationInfo.FLAG_HAS_CODE) != 0) {
          final Enumeration codeEntries = zipFile.entries();
          for (final Iterator entryIterator =
                  SequencesKt.asSequence(CollectionsKt.iterator(codeEntries)).iterator();
              entryIterator.hasNext(); ) {
            final String name = ((ZipEntry) entryIterator.next()).getName();
            // matches() needs the whole name to fit, so classes.dex and classes2.dex match, but
            // lib/classes.dex does not.
            final Pattern pattern = Pattern.compile("classes[0-9]*\\.dex");
            if (pattern.matcher(name).matches()) {
              this.addWarning(
                  "\u5305\u5185\u542b\u6709\u4ee3\u7801\uff0c\u5bfc\u5165\u4ec5\u4fdd\u7559\u8d44\u6e90\uff1b\u4ee3\u7801\u548c\u5e94\u7528\u7ec4\u4ef6\u5747\u4e0d\u4f1a\u52a0\u8f7d");
              break;
            }
          }
        }

        if (descriptionEntry != null) {
          // The 524288-byte (512 KB) cap uses the declared size, so an unknown size (-1) passes
          // this check.
          if (descriptionEntry.getSize() > 524288L) {
            throw new IllegalArgumentException(
                "\u76ae\u80a4\u63cf\u8ff0\u6587\u4ef6\u4e0d\u80fd\u8d85\u8fc7 512 KB");
          }
          final InputStream input = zipFile.getInputStream(descriptionEntry);
          final LinkedHashMap parsed;
          try {
            final ByteArrayOutputStream stream =
                new ByteArrayOutputStream(
                    Math.max(ConstantsKt.DEFAULT_BUFFER_SIZE, input.available()));
            ByteStreamsKt.copyTo(input, stream, ConstantsKt.DEFAULT_BUFFER_SIZE);
            final byte[] bytes = stream.toByteArray();
            // The text is decoded as UTF-8. Malformed JSON throws JSONException out of loadSkin
            // after the stream, the AssetManager and the archive are closed.
            parsed = jsonToMap(new JSONObject(new String(bytes, Charsets.UTF_8)));
          } catch (final Throwable e) {
            CloseableKt.closeFinally(input, e);
            throw e;
          }
          input.close();
          // The parsed map is copied into a new LinkedHashMap, and the rest of the method adds and
          // removes keys on the copy.
          description = new LinkedHashMap<>(parsed);
        } else {
          description = new LinkedHashMap<>();
        }

        final Map colors = new LinkedHashMap<>();
        // Colors from the description are taken first, and colors read from the APK below
        // overwrite entries with the same name.
        final Object declaredColors = description.get("colors");
        final Map declaredColorMap;
        if (declaredColors instanceof Map) {
          declaredColorMap = (Map) declaredColors;
        } else {
          declaredColorMap = null;
        }
        if (declaredColorMap != null) {
          for (final Object item : declaredColorMap.entrySet()) {
            final Map.Entry colorEntry = (Map.Entry) item;
            colors.put(String.valueOf(colorEntry.getKey()), colorEntry.getValue());
          }
        }
        for (final Iterator keyIterator = THEME_KEYS.iterator(); keyIterator.hasNext(); ) {
          final String themeKey = (String) keyIterator.next();
          final int colorId = resources.getIdentifier(themeKey, "color", packageName);
          if (colorId == 0) {
            continue;
          }
          Object result;
          try {
            // The mask turns the signed ARGB int into an unsigned long. For example, 0xFF112233
            // becomes 4279312947 instead of a negative number.
            colors.put(themeKey, resources.getColor(colorId, null) & 0xffffffffL);
            result = Unit.INSTANCE;
          } catch (final Throwable e) {
            result = ResultKt.createFailure(e);
          }
          if (q4.e_2.a(result) != null) {
            this.addWarning("\u65e0\u6cd5\u8f6c\u6362\u989c\u8272\u8d44\u6e90\uff1a" + themeKey);
          }
        }

        final LinkedHashMap images = new LinkedHashMap<>();
        final LinkedHashMap icons = new LinkedHashMap<>();
        // Aliased images are exported first, then icons. The declared files copied afterwards go
        // into the same maps and replace exports that share a key.
        for (final Object item : IMAGE_ALIASES.entrySet()) {
          final Map.Entry alias = (Map.Entry) item;
          exportNavIcon(
              this,
              resources,
              packageName,
              destination,
              (String) alias.getKey(),
              images,
              (String) alias.getValue());
        }
        for (final Object item : ICON_ALIASES.entrySet()) {
          final Map.Entry alias = (Map.Entry) item;
          exportNavIcon(
              this,
              resources,
              packageName,
              destination,
              (String) alias.getKey(),
              icons,
              (String) alias.getValue());
        }
        // Files named under resources, assets and images all land in images, while icons go to
        // icons. Each later call can overwrite keys set by an earlier one.
        copyDeclaredResources(
            this, descriptionEntry, zipFile, destination, description.get("resources"), images);
        copyDeclaredResources(
            this, descriptionEntry, zipFile, destination, description.get("assets"), images);
        copyDeclaredResources(
            this, descriptionEntry, zipFile, destination, description.get("images"), images);
        copyDeclaredResources(
            this, descriptionEntry, zipFile, destination, description.get("icons"), icons);

        // Top-level image keys of the description are treated as declared images.
        final List namedKeys =
            CollectionsKt.listOf(
                new String[] {
                  "background", "playerBackground", "disc", "tonearm", "avatarFrame", "preview"
                });
        final ArrayList pairs = new ArrayList<>();
        // Only string values of these keys are taken, and each is then copied like a declared
        // image.
        for (final Object item : namedKeys) {
          final String namedKey = (String) item;
          final Object namedValue = description.get(namedKey);
          final String namedPath;
          if (namedValue instanceof String) {
            namedPath = (String) namedValue;
          } else {
            namedPath = null;
          }
          final Pair pair;
          if (namedPath != null) {
            pair = new Pair(namedKey, namedPath);
          } else {
            pair = null;
          }
          if (pair != null) {
            pairs.add(pair);
          }
        }
        final Map namedImages = MapsKt.toMap(pairs);
        copyDeclaredResources(this, descriptionEntry, zipFile, destination, namedImages, images);
        // The top-level keys just copied are removed, so the description no longer holds their
        // archive paths. The copies are listed under images instead.
        final Iterator namedIterator = namedImages.keySet().iterator();
        while (namedIterator.hasNext()) {
          description.remove(namedIterator.next());
        }

        // Names already covered by the alias tables are not reported again.
        final Set imageNames = IMAGE_ALIASES.keySet();
        final Collection iconNames = ICON_ALIASES.keySet();
        final LinkedHashSet knownNames =
            new LinkedHashSet<>(MapsKt.mapCapacity(imageNames.size() + iconNames.size()));
        knownNames.addAll(imageNames);
        CollectionsKt.addAll(knownNames, iconNames);
        final Enumeration drawableEntries = zipFile.entries();
        for (final Iterator entryIterator =
                SequencesKt.asSequence(CollectionsKt.iterator(drawableEntries)).iterator();
            entryIterator.hasNext(); ) {
          final ZipEntry entry = (ZipEntry) entryIterator.next();
          final String name = entry.getName();
          if (!name.startsWith("res/drawable")) {
            continue;
          }
          final String entryName = entry.getName();
          // Example: res/drawable-xhdpi/t_foo.9.png gives t_foo.9 once the extension is cut, then
          // t_foo once .9 is removed. It is warned about because it is in neither table and starts
          // with t_.
          String baseName = StringsKt.substringAfterLast(entryName, '/', entryName);
          final int dot =
              StringsKt.lastIndexOf(baseName, '.', StringsKt.getLastIndex(baseName), false);
          if (dot != -1) {
            baseName = baseName.substring(0, dot);
          }
          final String resourceName = StringsKt.removeSuffix(baseName, ".9");
          if (knownNames.contains(resourceName)) {
            continue;
          }
          if (!resourceName.startsWith("t_") && !resourceName.startsWith("cm")) {
            continue;
          }
          this.addWarning("\u672a\u786e\u8ba4\u7528\u9014\u7684\u8d44\u6e90\uff1a" + resourceName);
        }
        // Throws when the package yields no colors, no images and no icons at all.
        if (colors.isEmpty() && images.isEmpty() && icons.isEmpty()) {
          throw new IllegalArgumentException(
              "\u5305\u5185\u6ca1\u6709\u53ef\u6620\u5c04\u7684\u76ae\u80a4\u8d44\u6e90\uff0c\u8bf7\u9009\u62e9\u517c\u5bb9\u7684\u76ae\u80a4\u8d44\u6e90\u5305");
        }
        // Optional boolean flags are copied into the description when present. A resource that
        // cannot be read as a boolean is ignored.
        final int lightThemeId = resources.getIdentifier("t_isLightTheme", "bool", packageName);
        if (lightThemeId != 0) {
          try {
            description.put("isLightTheme", resources.getBoolean(lightThemeId));
          } catch (final Throwable ignored) {
          }
        }
        final int darkTokenId = resources.getIdentifier("isDarkToken", "bool", packageName);
        if (darkTokenId != 0) {
          try {
            description.put("isDarkToken", resources.getBoolean(darkTokenId));
          } catch (final Throwable ignored) {
          }
        }
        // The skinName string resource gives the name only when the description has neither name
        // nor skinName.
        if (description.get("name") == null
            && description.get("skinName") == null
            && skinNameId != 0) {
          description.put("name", resources.getString(skinNameId));
        }
        // These entries replace whatever the JSON gave for colors, images and icons with the
        // merged results.
        description.put("colors", colors);
        description.put("images", images);
        description.put("icons", icons);

        // The sizes are copied out of iconSizes, so the description keeps them after the next
        // loadSkin clears the field.
        final int sizeCount = this.iconSizes.size();
        final Map emptyMap = MapsKt.emptyMap();
        final Map sizes;
        if (sizeCount == 0) {
          sizes = emptyMap;
        } else if (sizeCount == 1) {
          final Map.Entry entry = (Map.Entry) this.iconSizes.entrySet().iterator().next();
          sizes = Collections.singletonMap(entry.getKey(), entry.getValue());
        } else {
          sizes = new LinkedHashMap<>(this.iconSizes);
        }
        description.put("iconSizes", sizes);
        // Files listed under resources and assets were copied into images, so these entries are
        // emptied.
        description.put("resources", emptyMap);
        description.put("assets", emptyMap);

        // Warnings from the JSON come first, with a list's items turned into text. This import's
        // warnings follow, then a fixed closing note that every successful result carries.
        final Object declaredWarnings = description.get("warnings");
        final Iterable warningItems;
        if (declaredWarnings instanceof List) {
          warningItems = (List) declaredWarnings;
        } else {
          warningItems = null;
        }
        final Collection packageWarnings;
        if (warningItems != null) {
          final ArrayList converted =
              new ArrayList<>(CollectionsKt.collectionSizeOrDefault(warningItems, 10));
          for (final Object warning : warningItems) {
            converted.add(String.valueOf(warning));
          }
          packageWarnings = converted;
        } else {
          packageWarnings = CollectionsKt.emptyList();
        }
        final ArrayList merged = new ArrayList<>(packageWarnings.size() + this.warnings.size());
        merged.addAll(packageWarnings);
        merged.addAll(this.warnings);
        final ArrayList list = new ArrayList<>(merged.size() + 1);
        list.addAll(merged);
        list.add(
            "APK \u4ec5\u52a0\u8f7d\u8d44\u6e90\uff0c\u672a\u5b89\u88c5\u6216\u6267\u884c\u5176\u4ee3\u7801\uff1b\u590d\u6742\u52a8\u753b\u4e0e\u4e13\u5c5e\u5e03\u5c40\u53ef\u80fd\u65e0\u6cd5\u8fd8\u539f");
        description.put("warnings", list);
      } catch (final Throwable e) {
        // The AssetManager is closed on both failure and success, before the archive itself.
        assetManager.close();
        throw e;
      }
      assetManager.close();
    } catch (final Throwable e) {
      CloseableKt.closeFinally(zipFile, e);
      throw e;
    }
    zipFile.close();
    return description;
  }

  /**
   * Keeps at most 60 messages, skips a message that is already present, and stores each cut to 240
   * characters.
   */
  public final void addWarning(final String message) {
    final ArrayList warnings = this.warnings;
    if (warnings.size() < 60 && !warnings.contains(message)) {
      warnings.add(StringsKt.take(message, 240));
    }
  }
}
