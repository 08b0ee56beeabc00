package de.zendefen.app.garbage.dal;

public interface GarbageAuthService {

  /**
   * Sends the credentials as form fields named email and password.
   */
  @i.q.l("/api/user/login")
  @i.q.d_2
  i.b<TokenResponse> getToken(@i.q.b("email") final String email, @i.q.b("password") final String password);
}
