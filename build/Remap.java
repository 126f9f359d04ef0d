// Build step: moves android.support.* class references of the old-support-library AARs (material-dialogs,
// materialprogressbar) to their androidx names, since the support libraries aren't served.
// Run: java -cp <asm jars> build/Remap.java IN.jar OUT.jar
import java.io.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Rewrites one jar: each class entry is parsed with ASM, passed through a ClassRemapper built on
 * the prefix table, and written back, while every other entry is copied as read.
 */
public class Remap {
    /**
     * Checked top to bottom, and the first matching prefix wins, so exact names come before wider
     * prefixes. For example, android/support/v4/app/FragmentManager matches the Fragment row and
     * becomes androidx/fragment/app/FragmentManager. Inner classes follow their outer class, so
     * RecyclerView$Adapter becomes androidx/recyclerview/widget/RecyclerView$Adapter.
     */
    static final String[][] MAP = {
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
        {"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/app/DialogFragment", "androidx/fragment/app/DialogFragment"},
        {"android/support/v4/app/", "androidx/core/app/"},
        {"android/support/v4/content/res/", "androidx/core/content/res/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/graphics/", "androidx/core/graphics/"},
        {"android/support/v4/text/", "androidx/core/text/"},
        {"android/support/v4/util/", "androidx/core/util/"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v7/app/", "androidx/appcompat/app/"},
        {"android/support/v7/content/res/", "androidx/appcompat/content/res/"},
        {"android/support/v7/graphics/drawable/", "androidx/appcompat/graphics/drawable/"},
        {"android/support/v7/widget/", "androidx/appcompat/widget/"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] m : MAP) {
                    // ClassRemapper also sends the class names inside descriptors and signatures
                    // through this method, so field and method types are moved too; a name with no
                    // matching prefix is returned unchanged.
                    if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                }
                return name;
            }
        };
        // args[0] is the input jar and args[1] the output jar.
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Reads the current entry to its end, so data holds exactly that entry's bytes.
                byte[] data = in.readAllBytes();
                // Only .class entries are rewritten; text that names a support class in any other
                // entry is copied unchanged.
                if (e.getName().endsWith(".class")) {
                    // Flags 0 recompute neither frames nor max stack sizes; renaming types leaves
                    // those sizes as they were, and the frames read in are remapped along with the
                    // code.
                    ClassWriter w = new ClassWriter(0);
                    new ClassReader(data).accept(new ClassRemapper(w, remapper), 0);
                    data = w.toByteArray();
                }
                // Only the entry name is carried over; other entry fields take the output stream's
                // defaults.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
            }
        }
    }
}
