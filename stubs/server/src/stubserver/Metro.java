package stubserver;

import java.nio.file.Path;

public class Metro {
    static void load(Path project) {
    }

    static void routes() {
    }
}
