// Stand-in for the ad SDK's full-screen show state (an ad service, not served here): whether an ad
// is on screen.
package unnamed;

public class AdShowState {
    public static boolean showing;

    public static void reset() {
        showing = false;
    }
}
