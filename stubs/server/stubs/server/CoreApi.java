/* Stand-in server (not part of the app): the users, the login and the tokens it issues. */
package stubs.server;

final class CoreApi {
    CoreApi(StandInServer server) {
    }
}
