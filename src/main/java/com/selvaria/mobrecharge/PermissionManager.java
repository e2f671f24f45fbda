/*
 * Runs one runtime-permission round. with creates a manager and stores it in a static field, the
 * chained setters configure it, and ask either reports at once or calls requestPermissions. The
 * platform's answer comes back through the static handleResult, which routes it to the last
 * manager created. sort then splits the results, and deliver passes them to the FullCallback.
 * Calling with again before a result arrives replaces the manager that will receive it.
 */
package com.selvaria.mobrecharge;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;

// Asks the activity's runtime permissions and hands the outcome to a FullCallback
public class PermissionManager {
    private static final int REQUEST_CODE = 100;
    private static PermissionManager instance;

    private final Activity activity;
    /**
     * The list defaults to empty, so ask without permissions reports at once with nothing granted.
     */
    private ArrayList<PermissionEnum> permissions = new ArrayList<PermissionEnum>();
    private boolean askagain;
    private AskagainCallback askagainCallback;
    private FullCallback callback;

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        instance = new PermissionManager(activity);
        return instance;
    }

    public PermissionManager permissions(ArrayList<PermissionEnum> permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionManager askagain(boolean askagain) {
        this.askagain = askagain;
        return this;
    }

    public PermissionManager askagainCallback(AskagainCallback askagainCallback) {
        this.askagainCallback = askagainCallback;
        return this;
    }

    public PermissionManager callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void ask() {
        final ArrayList<PermissionEnum> pending = new ArrayList<PermissionEnum>();
        boolean rationale = false;
        // Below Build.VERSION_CODES.M, isGranted is always true, so nothing is pending and the
        // rationale check and requestPermissions are never reached.
        for (PermissionEnum permission : permissions) {
            if (!PermissionUtils.isGranted(activity, permission)) {
                pending.add(permission);
                // A single such permission is enough to send the whole pending list down the
                // explanation path.
                rationale |= activity.shouldShowRequestPermissionRationale(permission.toString());
            }
        }
        if (pending.isEmpty()) {
            // When everything is granted, the same empty pending list is passed as denied,
            // denied-forever and asked, so asked is empty here rather than the requested list.
            deliver(new ArrayList<PermissionEnum>(permissions), pending, pending, pending);
        } else if (askagain && rationale && askagainCallback != null) {
            // the user refused before: explain, then ask again only if allowed
            askagainCallback.showRequestPermission(new AskagainCallback.UserResponse() {
                @Override
                public void result(boolean allow) {
                    if (allow) {
                        request(pending);
                    } else {
                        // When the user declines, sort gets no results, so every pending
                        // permission counts as denied. Those whose rationale check is now false
                        // also count as denied forever.
                        sort(pending, new int[0]);
                    }
                }
            });
        } else {
            request(pending);
        }
    }

    private void request(ArrayList<PermissionEnum> pending) {
        String[] names = new String[pending.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = pending.get(i).toString();
        }
        // The answer arrives asynchronously through handleResult, so ask returns before the
        // callback runs.
        activity.requestPermissions(names, REQUEST_CODE);
    }

    public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are dropped if with has never been called or if the code differs from the one
        // request sends.
        if (instance == null || requestCode != REQUEST_CODE) {
            return;
        }
        ArrayList<PermissionEnum> asked = new ArrayList<PermissionEnum>();
        for (String permission : permissions) {
            asked.add(PermissionEnum.fromManifestPermission(permission));
        }
        instance.sort(asked, grantResults);
    }

    // Splits the asked permissions by their results (missing results count as denied)
    private void sort(ArrayList<PermissionEnum> asked, int[] grantResults) {
        ArrayList<PermissionEnum> granted = new ArrayList<PermissionEnum>();
        ArrayList<PermissionEnum> denied = new ArrayList<PermissionEnum>();
        ArrayList<PermissionEnum> deniedForever = new ArrayList<PermissionEnum>();
        for (int i = 0; i < asked.size(); i++) {
            PermissionEnum permission = asked.get(i);
            // Example: asked [SEND_SMS, READ_CONTACTS] with results [GRANTED] gives granted
            // [SEND_SMS]. READ_CONTACTS has no result, so it lands in denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (!activity.shouldShowRequestPermissionRationale(permission.toString())) {
                    deniedForever.add(permission);
                }
            }
        }
        deliver(granted, denied, deniedForever, asked);
    }

    private void deliver(ArrayList<PermissionEnum> granted, ArrayList<PermissionEnum> denied,
                         ArrayList<PermissionEnum> deniedForever, ArrayList<PermissionEnum> asked) {
        if (callback != null) {
            callback.result(granted, denied, deniedForever, asked);
        }
    }
}
