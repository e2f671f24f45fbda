/*
 * Takes one permission round's outcome as four lists: granted, denied, denied for good, and asked.
 */
package com.selvaria.mobrecharge;

import java.util.ArrayList;

public interface FullCallback {
    void result(ArrayList<PermissionEnum> permissionsGranted, ArrayList<PermissionEnum> permissionsDenied,
                ArrayList<PermissionEnum> permissionsDeniedForever, ArrayList<PermissionEnum> permissionsAsked);
}
