// Stand-in for the settings of the ad SDK initialiser that DashActivity calls (setup.AdManager).
package setup;

public class SdkConfig {

    public static class Builder {
        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
