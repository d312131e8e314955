// Stand-in for the ad SDK's video request (an ad service, not served here): its waterfall entries,
// the entry in use (jsonData), a status (1 while an entry's ad is showing) and a pause flag.
package unnamed;

import com.appodeal.ads.AdType;
import com.appodeal.ads.j;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoRequest extends j<NetworkAdWrapper> {
    public final VideoAdManager.VideoRequestParams params;
    public final List<JSONObject> waterfall = new ArrayList<>();
    public JSONObject jsonData;
    public int status;
    public boolean paused;

    public VideoRequest(VideoAdManager.VideoRequestParams params) {
        super(AdType.Video);
        this.params = params;
    }

    public boolean isPaused() {
        return paused;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    public void setJsonData(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    public JSONObject getAdAt(int index) {
        return index >= 0 && index < waterfall.size() ? waterfall.get(index) : null;
    }

    public int getStatus() {
        return status;
    }
}
