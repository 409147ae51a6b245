/*
 * MainActivity names the phone-remote web server InlineScanWebServer; it is RemoteServer.
 */
package webserver

typealias InlineScanWebServer = app.webserver.RemoteServer
