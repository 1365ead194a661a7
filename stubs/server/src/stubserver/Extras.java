package stubserver;

import java.nio.file.Path;

public class Extras {
    static void load(Path project) {
    }

    static void routes() {
    }
}
