/*
 * Rewrites a jar so its references to the old support-library packages point to their AndroidX and
 * Material names instead. main reads the input jar (args[0]) one entry at a time. Each .class
 * entry goes through ASM's ClassRemapper, driven by a remapper built on MOVED. Every other entry's
 * bytes are copied unchanged into the output jar (args[1]), under the same name and in the same
 * order.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Jetify IN.jar OUT.jar: what Gradle's jetifier does for a library built on the old support
 * library (SmartRefreshLayout's jars on Maven Central): its references move to AndroidX.
 */
@SuppressWarnings("deprecation")
public class Jetify {
    /**
     * Keys are internal-name prefixes, and map picks the longest key that matches. For example,
     * android/support/v4/view/ViewPager$OnPageChangeListener matches both view keys, and the
     * longer ViewPager key wins, giving androidx/viewpager/widget/ViewPager$OnPageChangeListener.
     */
    static final Map<String, String> MOVED = Map.of(
            "android/support/annotation/", "androidx/annotation/",
            "android/support/v4/view/animation/", "androidx/interpolator/view/animation/",
            "android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager",
            "android/support/v4/view/", "androidx/core/view/",
            "android/support/v4/widget/", "androidx/core/widget/",
            "android/support/v4/app/", "androidx/fragment/app/",
            "android/support/v4/content/", "androidx/core/content/",
            "android/support/v4/graphics/", "androidx/core/graphics/",
            "android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView",
            "android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // Only this exact name is moved here. Names that merely start with it go on to the
                // prefix search below.
                if (name.equals("android/support/design/widget/CoordinatorLayout")) {
                    return "androidx/coordinatorlayout/widget/CoordinatorLayout";
                }
                // best stays empty when no key matches, and the return below then gives back the
                // name unchanged.
                String best = "";
                for (String from : MOVED.keySet()) {
                    if (name.startsWith(from) && from.length() > best.length()) best = from;
                }
                // For android/support/v4/content/ContextCompat the key android/support/v4/content/
                // is kept, and its suffix is appended to the new prefix, giving
                // androidx/core/content/ContextCompat.
                return best.isEmpty() ? name : MOVED.get(best) + name.substring(best.length());
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            // getNextEntry positions the stream at the next entry, so readAllBytes reads only up
            // to the end of that entry.
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (entry.getName().endsWith(".class")) {
                    // Flags 0 mean ASM recomputes neither maxs nor frames; both are copied from
                    // the input as remapped.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                // A fresh ZipEntry carries only the name, so size and CRC are computed from the
                // rewritten bytes rather than taken from the input entry.
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(bytes);
            }
        }
    }
}
