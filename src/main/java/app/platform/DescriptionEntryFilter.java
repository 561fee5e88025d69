package app.platform;

import java.util.zip.ZipEntry;

import kotlin.jvm.functions.Function1;

/** Accepts the archive entries that can hold the skin description, named skin.json. */
public final class DescriptionEntryFilter implements Function1 {
  public final int kind;

  public DescriptionEntryFilter(int kind) {
    this.kind = kind;
  }

  @Override
  public Object invoke(Object entry) {
    String name = ((ZipEntry) entry).getName();
    return name.equals("skin.json") || name.endsWith("/skin.json");
  }
}
