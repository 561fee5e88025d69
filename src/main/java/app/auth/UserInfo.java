package app.auth;

/** User name and password from a URI. */
public final class UserInfo {
  public final String user;
  public final String password;

  public UserInfo(String user, String password) {
    this.user = user;
    this.password = password;
  }
}
