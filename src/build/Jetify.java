/*
 * Rewrites a list of AAR files from a Maven-style repository with Jetifier and unpacks each
 * rewritten AAR into its own folder. Arguments are read by index: a[0] is the repository root,
 * a[1] the AAR paths joined by the path separator, a[2] the output folder. Every input is mapped
 * to an output name first, all are transformed in one Processor call, and only then is each output
 * extracted.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/** Usage: java -cp JETIFIER_CP Jetify.java AAR_PATH_LIST OUT_DIR
 *  Rewrites android.support references in every AAR to AndroidX (what Gradle's android.enableJetifier
 *  does) and unpacks each result into OUT_DIR/groupId.artifactId-version/. */
class Jetify {
  public static void main(String[] a) throws Exception {
    Path repo = Paths.get(a[0]).toAbsolutePath(), out = Paths.get(a[2]);
    Files.createDirectories(out);
    // The insertion-ordered set keeps the command-line order through transform and extraction.
    Set<FileMapping> map = new LinkedHashSet<>();
    for (String aar : a[1].split(File.pathSeparator)) {
      Path rel = repo.relativize(Paths.get(aar).toAbsolutePath()); // g/r/o/u/p/artifact/version/file.aar
      // Example: com/example/lib/1.0/lib-1.0.aar loses three parents to leave com/example, giving
      // com.example.lib-1.0.aar.
      String name = rel.getParent().getParent().getParent().toString().replace(File.separatorChar, '.') + "." + rel.getFileName();
      map.add(new FileMapping(new File(aar), out.resolve(name).toFile()));
    }
    // One Processor built from Jetifier's default config rewrites every mapped AAR into its
    // destination file.
    Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null)
        .transform2(map, true, false);
    for (FileMapping m : map) {
      // Stripping the trailing .aar gives the folder, e.g. com.example.lib-1.0.
      Path dir = Paths.get(m.getTo().getPath().replaceAll("\\.aar$", ""));
      try (ZipInputStream in = new ZipInputStream(Files.newInputStream(m.getTo().toPath()))) {
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
          // Directory entries are skipped; each file's parent folders are created just before it
          // is written.
          if (e.isDirectory()) continue;
          Path p = dir.resolve(e.getName());
          Files.createDirectories(p.getParent());
          // REPLACE_EXISTING lets a rerun unpack over an earlier output.
          Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }
}
