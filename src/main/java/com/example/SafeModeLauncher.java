package com.example;

/**
 * Launcher that forwards to ExamplePluginTest in safe mode.
 */
public final class SafeModeLauncher {

    private SafeModeLauncher() {
    }

    public static void main(String[] args) throws Exception {
        // The flags are passed straight to ExamplePluginTest.launch; this launcher only sets their
        // values.
        ExamplePluginTest.launch(args, false, true);
    }
}
