/*
 * Plain holder of server name, region, token and url, each defaulting to empty.
 */
package app.shop;

public final class ServerInfo {
    public String name = "";
    public String region = "";
    public String token = "";
    public String url = "";
}
