/*
 * Callback through which a collected password string is handed back to its requester.
 */
package com.fendazo.starmf.interfaces;

public interface PasswordListener {
    void onPasswordRecieve(String password);
}
