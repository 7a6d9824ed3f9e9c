// Stand-in for the OAID helper: this device has no OAID service, so the OAID is always "" (not the real helper).
package device.identifier.oaid.helper;

import android.content.Context;

public class OaidHelper {

    public static String getOaid(Context context) {
        return "";
    }
}
