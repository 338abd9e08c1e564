/*
 * Prepares Android resources for a plain Java build. It reads two classpath lists and unpacks each
 * listed AAR: its res folder and manifest go under target/aar, and its jar classes go into the
 * main or test class folder. It then runs aapt once over the app's resources and the runtime
 * libraries' resources. The library manifests' package names go to aapt as extra packages. The
 * test properties file is written last, and only after aapt succeeds. AARs already stamped as
 * unpacked are skipped on later runs.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven at generate-sources: unpacks the AAR dependencies onto the class paths,
 * runs aapt to make R for the app and every library package plus the binary resource apk, and
 * writes the test_config.properties that Robolectric reads.
 * Arguments: the project folder and the folder for the generated R sources.
 */
public class AndroidResources {
    /**
     * Passed to aapt with -I so framework resources can be referenced; its presence is checked
     * before any AAR is unpacked.
     */
    private static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";
    private static final String APP_PACKAGE = "apps.fires.esportlogomaker";

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path rDir = Path.of(args[1]);
        Path target = base.resolve("target");
        Path aarDir = target.resolve("aar");
        // An AAR on both lists counts as runtime, so it is unpacked once, into target/classes; the
        // LinkedHashSet keeps the test list's order and drops repeats. A missing list file gives
        // an empty list.
        List<String> runtime = readClasspath(aarDir.resolve("runtime.txt"));
        Set<String> testOnly = new LinkedHashSet<>(readClasspath(aarDir.resolve("test.txt")));
        testOnly.removeAll(runtime);

        // Exits with status 1 before anything is unpacked when either the aapt binary or the
        // framework apk is absent.
        if (!new File("/usr/bin/aapt").exists() || !new File(FRAMEWORK_RES).exists()) {
            System.err.println("aapt or framework-res.apk is missing: apt-get install -y aapt android-framework-res");
            System.exit(1);
        }

        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (String aar : runtime) {
            // Each AAR gets a folder named by its file name, e.g. /repo/x/lib-1.0.aar unpacks to
            // target/aar/lib-1.0.aar.
            Path unpacked = aarDir.resolve(new File(aar).getName());
            unpackAar(Path.of(aar), unpacked, target.resolve("classes"));
            // Only AARs that ship a res folder add an -S folder; an AAR holding just classes adds
            // none.
            if (Files.isDirectory(unpacked.resolve("res"))) {
                resDirs.add(unpacked.resolve("res").toString());
            }
            String pkg = manifestPackage(unpacked.resolve("AndroidManifest.xml"));
            // Packages keep first-seen order without duplicates; an AAR with no manifest or no
            // package attribute adds none.
            if (pkg != null && !packages.contains(pkg)) {
                packages.add(pkg);
            }
        }
        // Test-only AARs go to test-classes, and their resources and packages are not given to
        // aapt.
        for (String aar : testOnly) {
            unpackAar(Path.of(aar), aarDir.resolve(new File(aar).getName()), target.resolve("test-classes"));
        }

        Files.createDirectories(rDir);
        // -m with -J writes R sources into rDir, -F writes the packaged resources, and -f
        // overwrites earlier output. The app's own res is the first -S folder, ahead of every
        // library folder.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK_RES,
                "-J", rDir.toString(),
                "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) {
            command.add("-S");
            command.add(res);
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            command.add("-A");
            command.add(base.resolve("src/main/assets").toString());
        }
        // The list is colon-joined, e.g. two libraries give com.a:com.b, and aapt writes an R
        // class for each.
        if (!packages.isEmpty()) {
            command.add("--extra-packages");
            command.add(String.join(":", packages));
        }
        // inheritIO sends aapt's output to the build log; a non-zero exit stops the build before
        // the config file is written.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            System.err.println("aapt failed");
            System.exit(1);
        }

        // Placed under test-classes so the file is on the test classpath; the paths in it are
        // built from base, so they are absolute only when the project argument is.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /**
     * Reads a file holding one classpath string and splits it on the platform path separator (':'
     * on Unix), dropping empty parts. A missing file gives an empty list rather than an error.
     */
    private static List<String> readClasspath(Path file) throws IOException {
        List<String> paths = new ArrayList<>();
        if (Files.exists(file)) {
            for (String path : Files.readString(file).trim().split(File.pathSeparator)) {
                if (!path.isEmpty()) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }

    /**
     * Keeps the AAR's res folder and manifest under unpacked, and puts the classes of its
     * classes.jar and libs/*.jar into classesDir.
     */
    private static void unpackAar(Path aar, Path unpacked, Path classesDir) throws IOException {
        // Skipped only when both stamps exist: .done in the unpack folder and .aar-<name> in the
        // class folder. A cleaned class folder therefore triggers a fresh extract even if
        // target/aar survived.
        Path stamp = unpacked.resolve(".done");
        if (Files.exists(stamp) && Files.exists(classesDir.resolve(".aar-" + unpacked.getFileName()))) {
            return;
        }
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                // Directory entries are skipped; each file creates its own parent folders instead.
                if (entry.isDirectory()) {
                    continue;
                }
                if (name.startsWith("res/") || name.equals("AndroidManifest.xml")) {
                    Path out = unpacked.resolve(name);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(entry)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                } else if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(entry)) {
                        unpackJar(in, classesDir);
                    }
                }
            }
        }
        // Stamps are written only after every entry was copied, so an exception midway leaves no
        // stamp and the next run unpacks again. createDirectories also covers an AAR with no res
        // or manifest entries.
        Files.createDirectories(unpacked);
        Files.writeString(stamp, "");
        Files.createDirectories(classesDir);
        Files.writeString(classesDir.resolve(".aar-" + unpacked.getFileName()), "");
    }

    /**
     * Copies each entry of a nested jar into classesDir, overwriting same-named files, so when
     * several jars hold one class the jar unpacked last wins. META-INF entries are left out.
     */
    private static void unpackJar(InputStream jar, Path classesDir) throws IOException {
        // The stream is not closed here; the caller's try-with-resources closes the entry stream
        // it wraps.
        ZipInputStream in = new ZipInputStream(jar);
        ZipEntry entry;
        while ((entry = in.getNextEntry()) != null) {
            if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                continue;
            }
            Path out = classesDir.resolve(entry.getName());
            Files.createDirectories(out.getParent());
            // Files.copy reads only to the end of the current entry, then getNextEntry moves on.
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Finds the first package="..." attribute with a regex, not an XML parser; e.g.
     * package="com.x.lib" yields com.x.lib. A missing file or attribute yields null.
     */
    private static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) {
            return null;
        }
        Matcher matcher = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest, StandardCharsets.UTF_8));
        return matcher.find() ? matcher.group(1) : null;
    }
}
