/* The glass panel's style (app.ui.GlassStyle) as package app.ui.aura names it. */
package app.ui.aura

typealias AuraTone = app.ui.GlassStyle
typealias GlassShape = app.ui.GlassStyle
