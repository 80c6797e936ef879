// Stand-in for the settings of the ad SDK initialiser that AppClass calls (ads.AdManager).
package ads;

public class AdConfig {

    public static class AdConfigBuilder {
        public boolean debugMode;
        public int timeout;

        public AdConfig build() {
            return new AdConfig();
        }
    }
}
