// Stand-in for the Facebook SDK, whose servers can't be reached here: the app only holds one.
package com.facebook.login;

public class LoginManager {
}
