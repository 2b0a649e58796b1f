package unnamed;

// Thread that AppConfig2.loadAndRun() starts once the settings are read. The application it
// launched is not known from the code, so it launches nothing and ends at once.
public class AppLauncher extends Thread {
}
