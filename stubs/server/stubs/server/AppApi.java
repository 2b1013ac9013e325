/* Stand-in server (not part of the app): the endpoints of one area, registered on the server. */
package stubs.server;

final class AppApi {
    AppApi(StandInServer server) {
    }
}
