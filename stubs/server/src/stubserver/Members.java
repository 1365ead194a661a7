package stubserver;

import java.nio.file.Path;

public class Members {
    static void load(Path project) {
    }

    static void routes() {
    }
}
