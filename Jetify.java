// Rewrites the old support-library names (android.support.*) in the AARs named on the command line
// to androidx with Jetifier (classes, layouts, manifest), in place, once per copied file. Run by the
// build before aapt.sh unpacks the AARs: java -cp JETIFIER Jetify.java AAR_DIR NAME...
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) throws Exception {
        File dir = new File(args[0]);
        File work = new File(dir.getParentFile(), "jetified");
        Processor processor = null;
        for (int i = 1; i < args.length; i++) {
            File aar = new File(dir, args[i] + ".aar");
            File stamp = new File(work, args[i] + ".done");
            if (stamp.lastModified() >= aar.lastModified()) {
                continue;
            }
            if (processor == null) {
                processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                        false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
            }
            work.mkdirs();
            File out = new File(work, args[i] + ".aar");
            processor.transform2(Set.of(new FileMapping(aar, out)), true, false);
            Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Files.write(stamp.toPath(), new byte[0]);
            System.out.println("jetified " + aar);
        }
    }
}
