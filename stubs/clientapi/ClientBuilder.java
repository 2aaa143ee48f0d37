package clientapi;

/** Stand-in for the sign-in library's client builder, numbered by its kind. */
public final class ClientBuilder {
	public final int kind;

	public ClientBuilder(final int kind) {
		this.kind = kind;
	}
}
