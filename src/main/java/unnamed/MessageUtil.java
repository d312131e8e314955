package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Shows a message as a short toast. */
public class MessageUtil {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
