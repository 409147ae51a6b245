/*
 * The web server's event bus carries bare signals (the phone's "immersive" command emits Unit).
 */
package app.webserver

typealias WebEvent = Unit
