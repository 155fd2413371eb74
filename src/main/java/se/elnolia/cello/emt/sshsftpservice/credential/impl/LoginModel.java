/*
 * Holds the user name and password typed into the login window as UserCredentials; erase clears
 * the password once the password login is done with it.
 */
package se.elnolia.cello.emt.sshsftpservice.credential.impl;

import java.util.Arrays;

import se.elnolia.cello.emt.sshsftpservice.credential.ifc.UserCredentials;

/**
 * The user name and password given in the login window.
 */
public class LoginModel implements UserCredentials {

    private StringBuilder name;
    private char[] password;

    public LoginModel(String name, char[] password) {
        this.name = new StringBuilder(name);
        this.password = password;
    }

    public StringBuilder getName() {
        return name;
    }

    public char[] getPassword() {
        return password;
    }

    /**
     * Overwrites every character with NUL before dropping the reference. The array is the one
     * passed to the constructor, so the caller's copy is cleared too. Later calls do nothing, and
     * getPassword then returns null.
     */
    public void erase() {
        if (password != null) {
            Arrays.fill(password, '\0');
            password = null;
        }
    }
}
