// Rewrites a support-library AAR's classes to AndroidX (as Android's build does with
// android.enableJetifier=true): java -cp 'target/jetifier-lib/*' build/Jetify.java IN.aar OUT.aar
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        // Builds the processor from the jetifier's default mapping config.
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        // args[0] is read as the input archive and args[1] as the output; with fewer than two
        // arguments this line throws ArrayIndexOutOfBoundsException.
        processor.transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
