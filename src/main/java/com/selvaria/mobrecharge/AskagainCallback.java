/*
 * Declares a two-step callback: showRequestPermission receives a UserResponse, whose result
 * reports whether permission was allowed.
 */
package com.selvaria.mobrecharge;

public interface AskagainCallback {
    void showRequestPermission(UserResponse response);

    interface UserResponse {
        void result(boolean allow);
    }
}
