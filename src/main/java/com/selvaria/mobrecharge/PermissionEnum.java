/*
 * Maps the four runtime permissions the app requests to their platform permission strings and
 * back.
 */
package com.selvaria.mobrecharge;

import android.Manifest;

public enum PermissionEnum {
    READ_CONTACTS(Manifest.permission.READ_CONTACTS),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
    SEND_SMS(Manifest.permission.SEND_SMS),
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE);

    private final String permission;

    PermissionEnum(String permission) {
        this.permission = permission;
    }

    /**
     * Returns the platform permission string, which PermissionManager passes to the platform for
     * checks and requests.
     */
    @Override
    public String toString() {
        return permission;
    }

    /**
     * Searches values() linearly and returns null for any string that is not among the four.
     */
    public static PermissionEnum fromManifestPermission(String value) {
        for (PermissionEnum permissionEnum : values()) {
            if (permissionEnum.permission.equals(value)) {
                return permissionEnum;
            }
        }
        return null;
    }
}
