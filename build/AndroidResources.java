/*
 * Turns the listed Android library archives and this project's resources into inputs a plain Java
 * build can use. main unpacks each archive once, copies its class files into target/classes and
 * runs aapt over the app's and the archives' resources. It then writes R sources and a test
 * config. unzip uses relocateClass and relocate to rename one package prefix inside the copied
 * class files, and relocate is also applied to manifest package names. fixResources must run on
 * the first unpack, before aapt ever reads that archive's XML.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources (JDK only, run as a single source file).
 * Unpacks every resolved AAR under target/aars, copies its classes into target/classes,
 * compiles the app's resources with the AARs' ones by Debian's aapt into target/resources.ap_
 * and writes R for the app and for each library package (their inner classes extend the app's,
 * so ids stay compile-time constants). Finally it writes Robolectric's test_config.properties.
 *
 * Arguments: project root, file listing the AAR paths, framework-res.apk.
 */
public class AndroidResources {
    /**
     * aapt writes the real R with the ids for this package; every other package gets an R that
     * extends it.
     */
    static final String APP = "com.dralario.weilian";
    /**
     * These packages have code that uses R but no archive manifest in the list, so they are seeded
     * here to get an R as well.
     */
    static final String[] OWN_LIBRARIES = {"com.branezo.keyborad"};

    public static void main(String[] args) throws Exception {
        Path root = Paths.get(args[0]);
        Path target = root.resolve("target");
        Path aarDir = target.resolve("aars");
        Path classes = target.resolve("classes");
        Files.createDirectories(aarDir);
        Files.createDirectories(classes);

        // A missing list file gives an empty string; splitting it yields one blank entry, which is
        // skipped, so aapt then sees only the app's resources.
        String list = Files.exists(Paths.get(args[1])) ? Files.readString(Paths.get(args[1])).trim() : "";
        List<Path> resDirs = new ArrayList<>();
        // TreeSet sorts and removes duplicates, so several archives declaring one package still
        // produce a single R.
        Set<String> packages = new TreeSet<>(Arrays.asList(OWN_LIBRARIES));
        for (String entry : list.split(File.pathSeparator)) {
            if (entry.isBlank()) continue;
            Path aar = Paths.get(entry);
            // Only a trailing .aar is stripped, e.g. lib-1.2.aar unpacks into target/aars/lib-1.2.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = aarDir.resolve(name);
            Path stamp = out.resolve(".done");
            // The stamp is written last, so an unpack that stopped halfway is redone on the next
            // run; once it exists, unpacking, class copying and fixResources are skipped.
            if (!Files.exists(stamp)) {
                unzip(aar, out, null);
                Path jar = out.resolve("classes.jar");
                if (Files.exists(jar)) unzip(jar, classes, ".class");
                Path libs = out.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (Stream<Path> s = Files.list(libs)) {
                        for (Path l : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) {
                            unzip(l, classes, ".class");
                        }
                    }
                }
                fixResources(out.resolve("res"));
                Files.writeString(stamp, "");
            }
            // Resource dirs and packages are collected on every run, including runs where the
            // stamp made the unpack step skip.
            if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
            Path manifest = out.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                // The first package attribute in the manifest text is taken, then renamed by
                // relocate like the class files.
                if (m.find()) packages.add(relocate(m.group(1)));
            }
        }
        // Without this, the loop below would write a subclass R over the app's own R.java at the
        // same path.
        packages.remove(APP);

        Path rDir = target.resolve("generated-sources/r");
        // -m places R.java under package directories inside the -J dir, -I adds the framework
        // resources, and the app's res comes first with the archives' res dirs following in list
        // order.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", root.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[2],
                "-S", root.resolve("src/main/res").toString()));
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        if (Files.isDirectory(root.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(root.resolve("src/main/assets").toString());
        }
        Files.createDirectories(rDir);
        cmd.addAll(List.of("-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString()));
        // inheritIO sends aapt's output to the build log; a nonzero exit stops the build before
        // any R is rewritten.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path appR = rDir.resolve(APP.replace('.', '/')).resolve("R.java");
        // Dropping final from the inner classes is what lets the library R classes extend them;
        // their fields stay static final constants.
        String r = Files.readString(appR).replace("public static final class", "public static class");
        Files.writeString(appR, r);
        List<String> inner = new ArrayList<>();
        // Runs on the rewritten text, so it collects every inner class name, e.g. attr, drawable,
        // id, layout.
        Matcher m = Pattern.compile("public static class (\\w+)").matcher(r);
        while (m.find()) inner.add(m.group(1));
        for (String pkg : packages) {
            // For a package p this produces, e.g., "public static final class drawable extends
            // com.dralario.weilian.R.drawable {}", so p.R.drawable.x resolves to the inherited
            // field.
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String c : inner) {
                sb.append("    public static final class ").append(c).append(" extends ").append(APP)
                        .append(".R.").append(c).append(" {}\n");
            }
            sb.append("}\n");
            Path f = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }

        // Robolectric reads this file from the test classpath under com/android/tools.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config,
                "android_merged_manifest=" + root.resolve("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                        + "android_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath() + "\n"
                        + "android_custom_package=" + APP + "\n");
    }

    /**
     * With only == null every file entry is extracted unchanged; with a suffix, only matching
     * entries are kept, and each one is renamed and rewritten.
     */
    static void unzip(Path zip, Path to, String only) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                if (e.isDirectory() || (only != null && !e.getName().endsWith(only))) continue;
                // META-INF entries are skipped in both modes.
                if (e.getName().startsWith("META-INF/")) continue;
                Path out = to.resolve(e.getName()).normalize();
                // An entry whose normalized path falls outside the target directory is not
                // written.
                if (!out.startsWith(to)) continue;
                if (only != null) {
                    // DKPlayer's served successor is relocated into the package the code imports.
                    out = to.resolve(relocate(e.getName())).normalize();
                    Files.createDirectories(out.getParent());
                    // readAllBytes reads only the current entry, not the rest of the archive.
                    Files.write(out, relocateClass(in.readAllBytes()));
                    continue;
                }
                Files.createDirectories(out.getParent());
                // REPLACE_EXISTING lets an unpack that is being redone overwrite files from the
                // attempt that stopped.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** xyz.doikki (DKPlayer 3.3.7, served) becomes com.dueeeke, the package the code imports. */
    static String relocate(String name) {
        // Slash form covers entry paths and internal class names, dot form covers package names
        // and dotted strings, e.g. xyz/doikki/A.class becomes com/dueeeke/A.class.
        return name.replace("xyz/doikki/", "com/dueeeke/").replace("xyz.doikki.", "com.dueeeke.");
    }

    /** Rewrites the names in a class file's constant pool; the rest of the file is copied as is. */
    static byte[] relocateClass(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        // These eight bytes are the magic number plus the minor and major version.
        out.writeLong(in.readLong());
        // The pool count is the number of entries plus one, because index 0 is unused; this is why
        // the loop starts at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // Tag 1 is a Utf8 entry, the only kind rewritten; readUTF and writeUTF use the
                // same length-prefixed modified UTF-8 that class files use, so a renamed string
                // may change length.
                case 1: out.writeUTF(relocate(in.readUTF())); break;
                // Long and double entries take two pool slots, so the index skips one.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                // Class, String, MethodType, Module and Package entries hold one two-byte index.
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                // A MethodHandle holds a one-byte kind and a two-byte index.
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                // The remaining tags (integer, float, member references, name-and-type, dynamic)
                // are four bytes each.
                default: out.writeInt(in.readInt());
            }
        }
        // Everything after the pool refers to it by index, not by byte offset, so copying the rest
        // unchanged stays consistent.
        in.transferTo(out);
        return bytes.toByteArray();
    }

    /** Rewrites what Debian's aapt (API 29) cannot read in newer AAR resources. */
    static void fixResources(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        Pattern styleableAttr = Pattern.compile("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"");
        for (Path f : files) {
            String text = Files.readString(f);
            String fixed;
            // Matches values and any qualified variant such as values-v21.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // E.g. <id name="title"/> becomes <item type="id" name="title"/>.
                fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                fixed = styleableAttr.matcher(fixed).replaceAll("$1");
                fixed = fixed.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
            } else {
                // In layouts and other non-values XML, a reference such as "@id/title" becomes
                // "@+id/title", which declares the id where it is used.
                fixed = text.replace("\"@id/", "\"@+id/");
            }
            // Files that need no change are not rewritten.
            if (!fixed.equals(text)) Files.writeString(f, fixed);
        }
    }
}
