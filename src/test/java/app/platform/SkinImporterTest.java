package app.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinImporterTest {
  final Context context = RuntimeEnvironment.getApplication();
  final String skins = System.getProperty("skin.dir");
  final File folder = new File(context.getFilesDir(), "skins/ocean");

  File zip(String... names) throws Exception {
    File file = new File(context.getCacheDir(), "test.zip");
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
      for (String name : names) {
        out.putNextEntry(new ZipEntry(name));
        out.write(1);
      }
    }
    return file;
  }

  @Test
  public void exportsColoursImagesIconsAndDeclaredFiles() throws Exception {
    folder.mkdirs();
    Map skin = new SkinImporter(context).loadSkin(skins + "/skin.apk", folder.getPath());

    assertEquals(Map.of("themeColor", 0xFF336699L, "t_textColor", 0x80FFFFFFL, "accent", "#FF0000"),
        skin.get("colors"));
    assertEquals(false, skin.get("isLightTheme"));
    assertEquals(true, skin.get("isDarkToken"));
    assertFalse(skin.containsKey("background"));
    assertEquals(Map.of(), skin.get("resources"));

    Map images = (Map) skin.get("images");
    assertEquals("resources/t_player_bg.png", images.get("playerBackground"));
    Bitmap rendered = BitmapFactory.decodeFile(new File(folder, "resources/t_player_bg.png").getPath());
    assertEquals(256, rendered.getWidth());
    assertEquals(0xFF204060, rendered.getPixel(5, 5));
    // Declared files are named from the byte count so far and the number of images before them.
    String background = (String) images.get("background");
    assertTrue(background, background.matches("declared/\\d+_2\\.png"));
    assertArrayEquals(Files.readAllBytes(new File("src/test/skin/skin/img/bg.png").toPath()),
        Files.readAllBytes(new File(folder, background).toPath()));
    // "images" is copied after "resources", so its file wins for the same key.
    assertArrayEquals(Files.readAllBytes(new File("src/test/skin/skin/img/fg.png").toPath()),
        Files.readAllBytes(new File(folder, (String) images.get("logo")).toPath()));

    // The 40 px icon's visible area is 20 x 30 px, recorded scaled to a width of 80.
    assertEquals("resources/cm4_btm_icn_discovery_visible.png",
        ((Map) skin.get("icons")).get("nav_discover"));
    Bitmap visible = BitmapFactory.decodeFile(
        new File(folder, "resources/cm4_btm_icn_discovery_visible.png").getPath());
    assertEquals(20, visible.getWidth());
    assertEquals(30, visible.getHeight());
    assertEquals(Map.of("nav_discover", List.of(40.0, 60.0)), skin.get("iconSizes"));

    List warnings = (List) skin.get("warnings");
    assertEquals(3, warnings.size());
    assertEquals("made for test", warnings.get(0));
    assertTrue(((String) warnings.get(1)).endsWith("t_extra"));
  }

  @Test
  public void refusesBadPackagesAndDestinations() throws Exception {
    SkinImporter importer = new SkinImporter(context);
    folder.mkdirs();
    File sibling = new File(context.getFilesDir().getParentFile(), "files2");
    sibling.mkdirs();
    String[][] calls = {
      {skins + "/none.apk", folder.getPath()},
      {skins + "/skin.apk", sibling.getPath()},
      {skins + "/skin.apk", new File(folder, "missing").getPath()},
      {zip("readme.txt").getPath(), folder.getPath()},
      {skins + "/same-name.apk", folder.getPath()},
    };
    for (String[] call : calls) {
      assertThrows(call[0], IllegalArgumentException.class, () -> importer.loadSkin(call[0], call[1]));
    }
    assertEquals(0, folder.list().length);
  }

  @Test
  public void normalizesOnlySafeRelativePaths() {
    assertEquals("img/bg.png", SkinImporter.normalizePath("img/bg.png"));
    assertEquals("img/bg.png", SkinImporter.normalizePath("img\\bg.png"));
    for (String path : new String[] {"", "../x.png", "/x.png", "a/../x.png", "./x.png", "a//x.png",
        "x.", "c:x.png", " x.png", "x.png ", "x\u0001.png", "a\\..\\x.png"}) {
      assertThrows(path, IllegalArgumentException.class, () -> SkinImporter.normalizePath(path));
    }
  }

  @Test
  public void refusesUnsafeArchivesAndDeclaredPaths() throws Exception {
    assertThrows(IllegalArgumentException.class,
        () -> SkinImporter.checkZipLimits(new ZipFile(zip("res/a.png", "RES/A.png"))));
    String[] many = new String[2001];
    for (int i = 0; i < many.length; i++) {
      many[i] = "f" + i;
    }
    assertThrows(IllegalArgumentException.class,
        () -> SkinImporter.checkZipLimits(new ZipFile(zip(many))));
    SkinImporter.checkZipLimits(new ZipFile(zip(List.of(many).subList(0, 2000).toArray(new String[0]))));

    ZipFile skin = new ZipFile(skins + "/skin.apk");
    for (String path : new String[] {"../img/bg.png", "/skin/img/bg.png"}) {
      assertThrows(IllegalArgumentException.class, () -> SkinImporter.copyDeclaredResources(
          new SkinImporter(context), skin.getEntry("skin/skin.json"), skin, folder,
          Map.of("x", path), new LinkedHashMap()));
    }
  }
}
