package app.platform;

import java.util.function.Predicate;
import java.util.zip.ZipEntry;

/** Accepts the archive entries that can hold the skin description, named skin.json. */
public final class DescriptionEntryFilter implements Predicate {
  public final int kind;

  public DescriptionEntryFilter(int kind) {
    this.kind = kind;
  }

  @Override
  public boolean test(Object entry) {
    String name = ((ZipEntry) entry).getName();
    return name.equals("skin.json") || name.endsWith("/skin.json");
  }
}
