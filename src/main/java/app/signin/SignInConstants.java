/*
 * Holds a shared ClientBuilder built with argument 2. It also creates "profile" and "email" scopes
 * when the class is first loaded.
 */
package app.signin;

import clientapi.ClientBuilder;

import com.google.android.gms.common.api.Scope;

public abstract class SignInConstants {

	public static final ClientBuilder CLIENT_BUILDER = new ClientBuilder(2);

	static {
		new Scope("profile");
		new Scope("email");
	}
}
