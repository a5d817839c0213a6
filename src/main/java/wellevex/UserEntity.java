package wellevex;

/**
 * The user whose records the service page asks for; the request itself names the user by its
 * token (CommonParams), so the entity holds nothing more.
 */
public final class UserEntity {
}
