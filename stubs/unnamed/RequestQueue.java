// Stand-in for the ad SDK's show queue of one ad type (an ad service, not served here): a show runs
// at once when the controller holds a loaded ad; otherwise it waits here until the queue is cleared.
package unnamed;

import android.app.Activity;

import com.appodeal.ads.f;
import com.appodeal.ads.j;

import java.util.ArrayList;
import java.util.List;

public class RequestQueue<RequestType extends j, AdObjectType extends f> {
    public final String name;
    public final List<ShowOptions> waiting = new ArrayList<>();

    public RequestQueue(String name) {
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    public boolean show(Activity activity, ShowOptions options, AdController controller) {
        j request = controller.getCurrentRequest();
        if (request != null && request.q0()) {
            return controller.show(request, 0, false, true);
        }
        waiting.add(options);
        return false;
    }

    public void clear() {
        waiting.clear();
    }
}
