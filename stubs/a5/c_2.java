// Stand-in for a minified Kotlin runtime class (file paths), written on the JDK.
package a5;

import java.io.File;

/** Relative file paths. */
public final class c_2 {
  public static File G(File file, File base) {
    return base.toPath().relativize(file.toPath()).toFile();
  }

  public static String E(File file) {
    return file.getPath().replace(File.separatorChar, '/');
  }
}
