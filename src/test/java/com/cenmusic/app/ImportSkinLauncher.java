/*
 * Starts MainActivity under Robolectric and sends one skin import call for the file named by
 * -Dpath into a folder under the app's files directory, named by -Ddirectory or "skin", then
 * prints the answer.
 */
package com.cenmusic.app;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The README's start: MainActivity under Robolectric answers one import call (-Dpath, -Ddirectory). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImportSkinLauncher {
  @Test
  public void run() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    File folder = new File(activity.getFilesDir(), System.getProperty("directory", "skin"));
    // The result of mkdirs is ignored, so a folder that already exists works as well.
    folder.mkdirs();
    System.out.println("Answer: "
        + MainActivityTest.importSkin(activity, System.getProperty("path"), folder.getPath()));
  }
}
