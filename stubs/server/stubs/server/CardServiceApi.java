/* Stand-in server (not part of the app): the endpoints of one area, registered on the server. */
package stubs.server;

final class CardServiceApi {
    CardServiceApi(StandInServer server) {
    }
}
