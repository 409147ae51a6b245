/* The glass panel's style, as package app.style names it. */
package app.style

typealias GlassStyle = app.ui.GlassStyle
