package unnamed;

// Thread that AppConfig.loadConfig() starts before it reads the settings. What it watched
// is not known from the code, so it does nothing and ends at once.
public class ConfigWatcher extends Thread {
}
