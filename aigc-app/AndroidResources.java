/*
 * Drives aapt2 as a child process in a fixed order. Each library's res/ is compiled to its own zip
 * and the app's res/ to app.zip, then one link call merges them over the framework APK and writes
 * resources.ap_ plus a text symbol table, R.txt. That table is turned straight into R and R$type
 * class files with ASM, one identical set per package name gathered from APP_PACKAGES and the
 * library manifests, so every package's R carries the same ids. Last comes the properties file
 * Robolectric reads. A failing aapt2 run throws and stops every step after it.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import org.objectweb.asm.*;

/**
 * Build helper: compiles every library's res/ and the app's with Debian's aapt2, links them against
 * framework-res.apk into target/resources.ap_ (keeping the numeric ids of stable-ids.txt), writes the R
 * classes of the app's packages and of each library as bytecode into target/classes, and tells
 * Robolectric where the merged manifest and resources are (test_config.properties).
 * Args: aarsDir srcMainDir stableIds targetDir
 */
public class AndroidResources {
    static final String AAPT2 = "/usr/lib/android-sdk/build-tools/debian/aapt2";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /** Packages whose R the app's own code names. */
    static final List<String> APP_PACKAGES = List.of("com.cydalin.aigc", "app", "com.cydalin.common",
            "com.cydelor.cydalin.moblie.login", "com.jalvono.photo.preview", "com.app.aigc",
            "com.cydelor.ui.scaledview", "com.cydelor.editor");

    public static void main(String[] args) throws Exception {
        // Four positional arguments are required; with fewer, an ArrayIndexOutOfBoundsException is
        // thrown before anything is written.
        Path aars = Paths.get(args[0]), main = Paths.get(args[1]), stable = Paths.get(args[2]), target = Paths.get(args[3]);
        Path work = target.resolve("aapt");
        Files.createDirectories(work);
        // A TreeSet, so a package named both in the list and in a library manifest gets one R, and
        // the R classes are written in name order.
        Set<String> packages = new TreeSet<>(APP_PACKAGES);
        // The link command is built up here and run once at the end. --stable-ids pins the ids
        // listed in the given file, and --output-text-symbols produces the R.txt that
        // writeRClasses parses afterwards.
        List<String> link = new ArrayList<>(List.of(AAPT2, "link", "-o", target.resolve("resources.ap_").toString(),
                "-I", FRAMEWORK, "--manifest", main.resolve("AndroidManifest.xml").toString(), "--auto-add-overlay",
                "--stable-ids", stable.toString(), "--output-text-symbols", work.resolve("R.txt").toString()));
        List<Path> libs = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars)) { ds.forEach(libs::add); }
        // Sorting keeps the -R order the same across runs. Under aapt2's overlay semantics a later
        // -R wins a conflicting resource, so library order settles ties between libraries, and the
        // app's zip, added after the loop, overrides them all.
        Collections.sort(libs);
        for (Path lib : libs) {
            Path manifest = lib.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // Takes the first package="..." in the raw manifest text; a library with no
                // manifest or no match gets no R class of its own.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) packages.add(m.group(1));
            }
            Path res = lib.resolve("res");
            // A library without res/ still adds its package name above but contributes nothing to
            // the link.
            if (!Files.isDirectory(res)) continue;
            Path zip = work.resolve("lib-" + lib.getFileName() + ".zip");
            // A library zip is reused if it already exists, so changed library resources are only
            // picked up after deleting its lib-*.zip. The app zip below is instead deleted and
            // rebuilt on every run.
            if (!Files.exists(zip)) run(AAPT2, "compile", "--dir", res.toString(), "-o", zip.toString());
            link.add("-R");
            link.add(zip.toString());
        }
        Path appRes = main.resolve("res");
        if (Files.isDirectory(appRes)) {
            Path zip = work.resolve("app.zip");
            Files.deleteIfExists(zip);
            run(AAPT2, "compile", "--dir", appRes.toString(), "-o", zip.toString());
            link.add("-R");
            link.add(zip.toString());
        }
        if (Files.isDirectory(main.resolve("assets"))) {
            link.add("-A");
            link.add(main.resolve("assets").toString());
        }
        // Must run before writeRClasses, which reads the R.txt this call writes.
        run(link.toArray(new String[0]));
        writeRClasses(Files.readAllLines(work.resolve("R.txt")), packages, target.resolve("classes"));
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Absolute paths keep the file usable whatever directory the tests run from.
        Files.writeString(config, "android_merged_manifest=" + main.resolve("AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath()
                + "\nandroid_custom_package=com.cydalin.aigc\n");
    }

    static void run(String... cmd) throws Exception {
        // inheritIO sends aapt2's output and errors to this process's console; a non-zero exit
        // becomes an exception carrying the full command line.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }

    static void writeRClasses(List<String> lines, Set<String> packages, Path classes) throws IOException {
        // Groups R.txt lines by resource type, the second word, with TreeMap keeping the types
        // sorted. Each line splits into at most four parts (kind, type, name, value), e.g. "int
        // string app_name 0x7f120001" or "int[] styleable Foo { 0x7f040001, 0x7f040002 }", where
        // the fourth part keeps its inner spaces.
        Map<String, List<String[]>> types = new TreeMap<>();
        for (String line : lines) {
            String[] parts = line.split(" ", 4);
            // Blank or short lines are skipped rather than failing the build.
            if (parts.length < 4) continue;
            types.computeIfAbsent(parts[1], k -> new ArrayList<>()).add(parts);
        }
        for (String pkg : packages) {
            String owner = pkg.replace('.', '/') + "/R";
            Path dir = classes.resolve(pkg.replace('.', '/'));
            Files.createDirectories(dir);
            // R itself has no fields or methods, only InnerClasses entries naming each R$type as a
            // public static final member, so Java sources can compile R.string.x against it.
            ClassWriter r = new ClassWriter(0);
            r.visit(Opcodes.V1_8, Opcodes.ACC_PUBLIC | Opcodes.ACC_FINAL | Opcodes.ACC_SUPER, owner, null, "java/lang/Object", null);
            for (String type : types.keySet())
                r.visitInnerClass(owner + "$" + type, owner, type, Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC | Opcodes.ACC_FINAL);
            r.visitEnd();
            Files.write(dir.resolve("R.class"), r.toByteArray());
            // Every package gets every type class with the same entries.
            for (Map.Entry<String, List<String[]>> e : types.entrySet())
                Files.write(dir.resolve("R$" + e.getKey() + ".class"), typeClass(owner, e.getKey(), e.getValue()));
        }
    }

    static byte[] typeClass(String owner, String type, List<String[]> entries) {
        String name = owner + "$" + type;
        // COMPUTE_MAXS lets ASM fill in the stack and local sizes that the visitMaxs(0, 0) calls
        // below leave at zero.
        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        cw.visit(Opcodes.V1_8, Opcodes.ACC_PUBLIC | Opcodes.ACC_FINAL | Opcodes.ACC_SUPER, name, null, "java/lang/Object", null);
        // The nested class records itself in InnerClasses too, matching the entry written into R.
        cw.visitInnerClass(name, owner, type, Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC | Opcodes.ACC_FINAL);
        List<String[]> arrays = new ArrayList<>();
        for (String[] e : entries) {
            if (e[0].equals("int[]")) {
                cw.visitField(Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC | Opcodes.ACC_FINAL, e[2], "[I", null, null).visitEnd();
                arrays.add(e);
            } else {
                // Plain ints get a ConstantValue, so javac inlines them. Integer.decode accepts
                // the 0x prefix but throws for a value that does not fit a signed int, e.g.
                // 0x80000000, which aborts the build.
                cw.visitField(Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC | Opcodes.ACC_FINAL, e[2], "I", null,
                        Integer.decode(e[3].trim())).visitEnd();
            }
        }
        // An int[] field cannot carry a ConstantValue, so a static initializer assigns each one
        // from its own helper method.
        if (!arrays.isEmpty()) {
            MethodVisitor clinit = cw.visitMethod(Opcodes.ACC_STATIC, "<clinit>", "()V", null, null);
            clinit.visitCode();
            int n = 0;
            for (String[] e : arrays) {
                // There is one private helper per array (array$0, array$1, ...). Each array's
                // element stores therefore count against the JVM's 64 KB per-method code limit on
                // their own, rather than all inside <clinit>.
                String helper = "array$" + n++;
                clinit.visitMethodInsn(Opcodes.INVOKESTATIC, name, helper, "()[I", false);
                clinit.visitFieldInsn(Opcodes.PUTSTATIC, name, e[2], "[I");
                // "{ 0x7f040001, 0x7f040002 }" becomes "0x7f040001, 0x7f040002" and then two
                // values. "{ }" becomes empty and yields a zero-length array rather than one empty
                // element.
                String body = e[3].replaceAll("[{}]", "").trim();
                String[] values = body.isEmpty() ? new String[0] : body.split("\\s*,\\s*");
                MethodVisitor m = cw.visitMethod(Opcodes.ACC_PRIVATE | Opcodes.ACC_STATIC, helper, "()[I", null, null);
                m.visitCode();
                // The helper body pushes the length and allocates int[length]. For each index it
                // then DUPs the array, pushes the index and value, and IASTOREs, leaving the array
                // on the stack for ARETURN.
                m.visitLdcInsn(values.length);
                m.visitIntInsn(Opcodes.NEWARRAY, Opcodes.T_INT);
                for (int i = 0; i < values.length; i++) {
                    m.visitInsn(Opcodes.DUP);
                    m.visitLdcInsn(i);
                    m.visitLdcInsn(Integer.decode(values[i].trim()));
                    m.visitInsn(Opcodes.IASTORE);
                }
                m.visitInsn(Opcodes.ARETURN);
                m.visitMaxs(0, 0);
                m.visitEnd();
            }
            clinit.visitInsn(Opcodes.RETURN);
            clinit.visitMaxs(0, 0);
            clinit.visitEnd();
        }
        cw.visitEnd();
        return cw.toByteArray();
    }
}
