import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Build helper: unzips each AAR (res/ and manifest kept for aapt2), merges its classes.jar and libs/*.jar
 * into one class folder, rewrites the few android.support references to their androidx names (as Gradle's
 * jetifier does), and makes ARouter's LogisticsCenter.loadRouterMap() register the route tables kapt
 * generated for the given module and arouter-api's own (its interceptor and autowired services), as
 * ARouter's register plugin does on a device.
 * Args: aarDir outDir classesDir arouterModule
 */
public class UnpackAars {
    /**
     * Exact internal-name mappings used by the remapper. Names not listed pass through unchanged,
     * except Fragment's nested classes, which are handled by prefix in rewrite.
     */
    static final Map<String, String> SUPPORT = Map.of(
            "android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat",
            "android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat",
            "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment",
            "android/support/media/ExifInterface", "androidx/exifinterface/media/ExifInterface",
            "android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat",
            "android/support/annotation/NonNull", "androidx/annotation/NonNull",
            "android/support/annotation/Nullable", "androidx/annotation/Nullable");
    static String module;

    public static void main(String[] args) throws Exception {
        Path aars = Paths.get(args[0]), out = Paths.get(args[1]), classes = Paths.get(args[2]);
        module = args[3];
        Files.createDirectories(classes);
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars, "*.aar")) {
            for (Path aar : ds) {
                // E.g. "foo-1.0.aar" unpacks into outDir/foo-1.0.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path dir = out.resolve(name);
                unzip(Files.readAllBytes(aar), dir);
                Path jar = dir.resolve("classes.jar");
                if (Files.exists(jar)) mergeJar(Files.readAllBytes(jar), classes);
                Path libs = dir.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (DirectoryStream<Path> ls = Files.newDirectoryStream(libs, "*.jar")) {
                        for (Path l : ls) mergeJar(Files.readAllBytes(l), classes);
                    }
                }
            }
        }
    }

    static void unzip(byte[] zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                // Entries are written under dir, overwriting existing files, so re-running over
                // the same outDir replaces earlier output.
                Path p = dir.resolve(e.getName()).normalize();
                Files.createDirectories(p.getParent());
                Files.write(p, in.readAllBytes());
            }
        }
    }

    static void mergeJar(byte[] jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Signature files and the jar manifest are dropped because rewritten and merged
                // classes no longer match their digests. module-info.class is dropped because it
                // would describe only one of the merged jars.
                if (e.isDirectory() || n.startsWith("META-INF/") && (n.endsWith(".SF") || n.endsWith(".RSA")
                        || n.endsWith("MANIFEST.MF")) || n.equals("module-info.class")) continue;
                byte[] data = in.readAllBytes();
                if (n.endsWith(".class")) data = rewrite(n, data);
                Path p = classes.resolve(n);
                Files.createDirectories(p.getParent());
                Files.write(p, data);
            }
        }
    }

    static byte[] rewrite(String name, byte[] data) {
        // ISO-8859-1 maps each byte to one char, so this is a plain byte search for the ASCII
        // prefix anywhere in the class. A match only sends the class through ASM; the remapper
        // still changes only the names it maps.
        boolean support = new String(data, java.nio.charset.StandardCharsets.ISO_8859_1).contains("android/support/");
        boolean logistics = name.equals("com/alibaba/android/arouter/core/LogisticsCenter.class");
        if (!support && !logistics) return data;
        ClassReader reader = new ClassReader(data);
        // Flags 0 means no maxs or frames are recomputed. This holds because remapping changes no
        // stack use and the injected code needs a single slot, which visitMaxs below guarantees.
        ClassWriter writer = new ClassWriter(0);
        ClassVisitor cv = writer;
        // Visitors chain as reader → remapper (if any) → this visitor → writer, since the remapper
        // is wrapped around it last.
        if (logistics) cv = new ClassVisitor(Opcodes.ASM9, cv) {
            @Override
            public MethodVisitor visitMethod(int acc, String n, String d, String s, String[] ex) {
                MethodVisitor mv = super.visitMethod(acc, n, d, s, ex);
                if (!n.equals("loadRouterMap")) return mv;
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitInsn(int op) {
                        // Four register calls are inserted before every RETURN in loadRouterMap.
                        // With module "app", the first names
                        // com.alibaba.android.arouter.routes.ARouter$$Root$$app.
                        if (op == Opcodes.RETURN) {
                            for (String kind : new String[]{"Root$$" + module, "Providers$$" + module, "Root$$arouterapi", "Providers$$arouterapi"}) {
                                super.visitLdcInsn("com.alibaba.android.arouter.routes.ARouter$$" + kind);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, "com/alibaba/android/arouter/core/LogisticsCenter",
                                        "register", "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(op);
                    }

                    @Override
                    public void visitMaxs(int stack, int locals) {
                        // Each injected LDC pushes one string that register then consumes, so one
                        // stack slot is enough even if the method declared zero.
                        super.visitMaxs(Math.max(stack, 1), locals);
                    }
                };
            }
        };
        if (support) cv = new ClassRemapper(cv, new Remapper() {
            @Override
            public String map(String internalName) {
                String m = SUPPORT.get(internalName);
                if (m != null) return m;
                // E.g. android/support/v4/app/Fragment$SavedState becomes
                // androidx/fragment/app/Fragment$SavedState.
                if (internalName.startsWith("android/support/v4/app/Fragment$"))
                    return "androidx/fragment/app/Fragment" + internalName.substring("android/support/v4/app/Fragment".length());
                return internalName;
            }
        });
        reader.accept(cv, 0);
        return writer.toByteArray();
    }
}
