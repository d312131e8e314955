// Stand-in for the ad SDK's show options (an ad service, not served here): the placement to show in.
package unnamed;

public class ShowOptions {
    public final String placement;

    public ShowOptions(String placement) {
        this.placement = placement;
    }
}
